/*
 * Keeps one okhttp web socket per client in a three-state machine: connect moves Offline to
 * Connecting, onOpen moves to Connected, and a close or failure of the current socket moves back
 * to Offline with a reconnect on a new thread. Open, close and failure callbacks for a socket that
 * is no longer current are ignored, which keeps old events from changing the state after
 * disconnect or a replacement. Only the disconnected flag stops reconnecting: connect clears it
 * and disconnect sets it.
 */
package com.baijiahulian.common.networkv2_ws;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * A web socket connection (okhttp) that connects again by itself when the connection fails or
 * the server closes it, until disconnect() is called. Messages sent while not connected are
 * reported back through onSentMessageFailure.
 */
public class BJWebSocketClient {

    public enum State {
        Offline, Connecting, Connected
    }

    public enum LogLevel {
        None, Info, Body
    }

    /**
     * One client shared by every instance and created on first use; its zero read timeout means no
     * read timeout, so an idle socket waiting for messages is not cut off.
     */
    private static OkHttpClient sharedClient;

    private final String name;
    private BJWebSocketListener listener;
    private LogLevel logLevel = LogLevel.None;
    private String address;
    /**
     * volatile because sendMessage and the reconnect thread read state and disconnected without
     * the lock.
     */
    private volatile State state = State.Offline;
    private volatile boolean disconnected;
    private WebSocket webSocket;

    public BJWebSocketClient(String name) {
        this.name = name;
    }

    public void setListener(BJWebSocketListener listener) {
        this.listener = listener;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public State getState() {
        return state;
    }

    /**
     * Clears disconnected even when a connection is already opening or open, so a connect after
     * disconnect turns reconnecting back on; a socket is opened only from Offline. The address
     * must be set first.
     */
    public synchronized void connect() {
        disconnected = false;
        if (state != State.Offline) {
            return;
        }
        setState(State.Connecting);
        log(LogLevel.Info, "connect " + address);
        // Callbacks compare their socket with webSocket to tell whether they belong to the current
        // connection.
        webSocket = client().newWebSocket(new Request.Builder().url(address).build(), new SocketListener());
    }

    /**
     * Closes the connection; no reconnect follows.
     */
    public synchronized void disconnect() {
        // Set before closing, so the onClosed that follows sees disconnected and does not
        // reconnect; clearing webSocket also makes that callback count as stale.
        disconnected = true;
        if (webSocket != null) {
            webSocket.close(1000, "disconnect");
            webSocket = null;
        }
        if (state != State.Offline) {
            setState(State.Offline);
            if (listener != null) {
                listener.onClose(this);
            }
        }
    }

    /**
     * Not synchronized: it works on a snapshot of webSocket and reports failure when the client is
     * not Connected or when okhttp refuses the message, for example while the socket is closing.
     */
    public void sendMessage(String message) {
        BJMessageBody body = new BJMessageBody(message);
        WebSocket socket = webSocket;
        log(LogLevel.Body, "send " + message);
        if (state != State.Connected || socket == null || !socket.send(message)) {
            if (listener != null) {
                listener.onSentMessageFailure(this, body);
            }
        }
    }

    private static synchronized OkHttpClient client() {
        if (sharedClient == null) {
            sharedClient = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        }
        return sharedClient;
    }

    /**
     * When called from connect, disconnect or onLost, the listener is told while the client's lock
     * is held.
     */
    private void setState(State newState) {
        state = newState;
        if (listener != null) {
            listener.onStateChanged(this, newState);
        }
    }

    private void log(LogLevel level, String text) {
        // Levels are ordered None < Info < Body: Info logs only connection events, and Body adds
        // the messages.
        if (logLevel != LogLevel.None && level.ordinal() <= logLevel.ordinal()) {
            Log.d(name, text);
        }
    }

    /**
     * The connection of this socket is lost: go offline and, unless disconnect() was called,
     * connect again on a background thread after the listener's onReconnect.
     */
    private void onLost(WebSocket socket) {
        // The check and the state change share the lock with connect and disconnect, so a late
        // callback from a replaced or closed socket cannot reset a newer connection.
        synchronized (this) {
            if (socket != webSocket || disconnected) {
                return;
            }
            webSocket = null;
            setState(State.Offline);
        }
        // Runs on a new thread, not okhttp's callback thread. disconnected is checked again
        // because disconnect may have been called while onReconnect ran.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReconnect(BJWebSocketClient.this);
                }
                if (!disconnected) {
                    connect();
                }
            }
        }, name + "-reconnect").start();
    }

    private class SocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            // An open for a replaced socket is ignored and does not mark this client Connected.
            if (socket == webSocket) {
                log(LogLevel.Info, "connected");
                setState(State.Connected);
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            log(LogLevel.Body, "receive " + text);
            if (listener != null) {
                listener.onMessage(BJWebSocketClient.this, text);
            }
        }

        /**
         * Binary frames reach the listener as a stream over a copy of the bytes; they are not
         * logged.
         */
        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            if (listener != null) {
                listener.onMessage(BJWebSocketClient.this, new ByteArrayInputStream(bytes.toByteArray()));
            }
        }

        /**
         * Answers the server's close with the same code, so okhttp completes the close handshake
         * and then calls onClosed, which reconnects.
         */
        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(code, reason);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            log(LogLevel.Info, "closed " + code + " " + reason);
            onLost(socket);
        }

        /**
         * okhttp ends a socket with either onClosed or onFailure, so both lead to onLost.
         */
        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            log(LogLevel.Info, "failure " + t);
            onLost(socket);
        }
    }
}
