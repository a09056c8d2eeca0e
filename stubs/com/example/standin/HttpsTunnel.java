/*
 * Stand-in for the https hosts of the app's test environment (LiveLessonApi's, Hubble's, SkyEye's
 * analytics base): not part of the app. A loopback listener that the JVM's https.proxyHost and
 * https.proxyPort point at. It takes the proxy's CONNECT, speaks TLS to the client with the
 * certificate in stubs/standin-https.p12 (made once with keytool, its SAN names those hosts; the
 * JVM trusts it through javax.net.ssl.trustStore=stubs/standin-trust.p12), and passes the
 * decrypted requests to the plain stand-in server, which routes them on their Host header like any
 * other request. The JVM's http.proxyPort points here too: a plain request that asks to upgrade
 * to a WebSocket goes to the handler the endpoints registered for its host and path (the IM
 * socket), every other plain request is relayed to the server as it is.
 */
package com.example.standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

final class HttpsTunnel {
    private static final String KEYSTORE = "standin-https.p12";
    private static final char[] PASSWORD = "standin".toCharArray();

    private final ServerSocket listener;
    private final int plainPort;
    private final SSLContext tls;

    private HttpsTunnel(ServerSocket listener, int plainPort, SSLContext tls) {
        this.listener = listener;
        this.plainPort = plainPort;
        this.tls = tls;
    }

    /** Listens on a loopback port of its own; requests go on to the plain server on plainPort. */
    static HttpsTunnel start(int plainPort) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(find())) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsTunnel tunnel = new HttpsTunnel(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()), plainPort, tls);
        daemon("stand-in-https", tunnel::accept);
        return tunnel;
    }

    int port() {
        return listener.getLocalPort();
    }

    void stop() {
        try {
            listener.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket client = listener.accept();
                daemon("stand-in-https-conn", () -> tunnel(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** CONNECT host:443, then TLS on the same socket, its plain bytes relayed to the server. */
    private void tunnel(Socket client) {
        try {
            String head = readHead(client.getInputStream());
            OutputStream out = client.getOutputStream();
            if (!head.startsWith("CONNECT ")) {
                plain(client, head);
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(Charset.forName("US-ASCII")));
            out.flush();
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, "127.0.0.1", client.getPort(), true);
            secure.setUseClientMode(false);
            Socket server = new Socket(InetAddress.getLoopbackAddress(), plainPort);
            daemon("stand-in-https-up", () -> relay(secure, server));
            relay(server, secure);
        } catch (IOException e) {
            close(client);
        }
    }

    /** A plain proxied request: a WebSocket upgrade goes to its handler, the rest to the server. */
    private void plain(Socket client, String head) throws IOException {
        StandInServer.Call call = new StandInServer.Call();
        String[] lines = head.split("\r\n");
        String[] request = lines[0].split(" ");
        call.method = request[0];
        URI uri = URI.create(request.length > 1 ? request[1] : "/");
        call.path = uri.getRawPath();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                call.headers.put(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
            }
        }
        String host = uri.getHost() != null ? uri.getHost() : String.valueOf(call.header("Host")).split(":")[0];
        call.host = host.toLowerCase();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                call.params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        StandInServer server = StandInServer.get();
        StandInServer.Upgrade upgrade = server == null ? null : server.upgradeFor(call.host, call.path);
        if (upgrade != null && "websocket".equalsIgnoreCase(call.header("Upgrade"))) {
            upgrade.open(call, client);
            return;
        }
        Socket upstream = new Socket(InetAddress.getLoopbackAddress(), plainPort);
        upstream.getOutputStream().write(head.getBytes(Charset.forName("US-ASCII")));
        daemon("stand-in-plain-up", () -> relay(client, upstream));
        relay(upstream, client);
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            head.write(b);
            if (head.toString("US-ASCII").endsWith("\r\n\r\n")) {
                break;
            }
        }
        return head.toString("US-ASCII");
    }

    private static void relay(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side closed
        }
        close(from);
        close(to);
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static File find() throws IOException {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/" + KEYSTORE);
            if (f.isFile()) {
                return f;
            }
        }
        throw new IOException("stubs/" + KEYSTORE + " not found from " + System.getProperty("user.dir"));
    }
}
