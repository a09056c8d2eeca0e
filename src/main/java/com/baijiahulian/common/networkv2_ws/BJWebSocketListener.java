/*
 * Callbacks a BJWebSocketClient makes: text and stream payloads arrive through the two onMessage
 * overloads, a failed send hands back its BJMessageBody, and each change of State reaches
 * onStateChanged.
 */
package com.baijiahulian.common.networkv2_ws;

import java.io.InputStream;

/**
 * Events of a BJWebSocketClient, delivered on its network threads.
 */
public interface BJWebSocketListener {

    void onClose(BJWebSocketClient client);

    void onMessage(BJWebSocketClient client, String message);

    void onMessage(BJWebSocketClient client, InputStream stream);

    void onSentMessageFailure(BJWebSocketClient client, BJMessageBody body);

    /**
     * Called on a background thread before the client connects again after losing the
     * connection; the listener may block here to hold the retry off.
     */
    void onReconnect(BJWebSocketClient client);

    void onStateChanged(BJWebSocketClient client, BJWebSocketClient.State state);
}
