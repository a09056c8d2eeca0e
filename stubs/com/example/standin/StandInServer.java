/*
 * Stand-in for the app's back-end servers (every API host of the test environment,
 * http://test-*.example and the other test hosts). Not part of the app: a small HTTP server on
 * 127.0.0.1 that tests and the start command run in the same JVM. It sets the JVM's http.proxyHost
 * and http.proxyPort, so okhttp (which asks ProxySelector.getDefault()) sends every plain-http
 * request here; routes are looked up by the request's host and path and answered in the app's
 * envelope (see Reply). Endpoint files named *Endpoints in this package register their routes.
 * https.proxyHost/https.proxyPort point at HttpsTunnel beside it, which hands the https hosts'
 * requests, decrypted, to the same routes.
 */
package com.example.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class StandInServer {

    /** Answers one request; returns null for "no such record" (sent as an error envelope). */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** What an endpoint file implements; its register method adds routes. */
    public interface Endpoints {
        void register(StandInServer server);
    }

    /**
     * Takes over the connection of a WebSocket upgrade request (its head already read into call):
     * the handler answers the handshake and talks on the socket until it closes.
     */
    public interface Upgrade {
        void open(Call call, java.net.Socket socket) throws IOException;
    }

    /** One request as the handlers see it: host, path, the merged query/form/JSON parameters. */
    public static final class Call {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** The body when it was a JSON object, else null. */
        public JsonObject json;
        public String body;
        /** The body as sent (an upload's bytes). */
        public byte[] bytes;

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public long longParam(String name, long def) {
            try {
                return Long.parseLong(param(name, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public int intParam(String name, int def) {
            return (int) longParam(name, def);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** The port of the running server, JVM-wide, so another class loader can stop it. */
    private static final String PORT_PROPERTY = "standin.port";
    private static final String STOP_PATH = "/__standin/stop";

    private static StandInServer instance;

    private final HttpServer http;
    private HttpsTunnel tunnel;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Upgrade> upgrades = new ConcurrentHashMap<>();

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /**
     * Starts the server and points http.proxyHost/http.proxyPort at it; later calls return the
     * same port. A second class loader (another Robolectric sandbox, a fresh app) stops the server
     * of the first and starts its own, seeded afresh; the first, back, does the same.
     */
    public static synchronized int start() {
        if (instance != null) {
            int port = instance.http.getAddress().getPort();
            if (String.valueOf(port).equals(System.getProperty(PORT_PROPERTY))) {
                setProxy(port, instance.tunnel.port());
                return port;
            }
            // another class loader's server stopped this one: start again
            instance = null;
        }
        stopOther(System.getProperty(PORT_PROPERTY));
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            StandInServer server = new StandInServer(http);
            Store.get().seed(Seed.load());
            server.loadEndpoints();
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    server.serve(exchange);
                }
            });
            http.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes the daemon flag of the thread that starts it, so a JVM
            // whose own work is done can still exit.
            Thread starter = new Thread(http::start, "stand-in-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            instance = server;
            int port = http.getAddress().getPort();
            server.tunnel = HttpsTunnel.start(port);
            System.setProperty(PORT_PROPERTY, String.valueOf(port));
            setProxy(port, server.tunnel.port());
            return port;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Asks the server of another class loader (on that port) to stop. */
    private static void stopOther(String port) {
        if (port == null) {
            return;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + STOP_PATH).openConnection(Proxy.NO_PROXY);
            c.getResponseCode();
            c.disconnect();
        } catch (IOException ignored) {
            // already gone
        }
    }

    /** The running server of this class loader (null before start). */
    public static StandInServer get() {
        return instance;
    }

    /** The records as seeded again, whatever was changed since (the endpoint files set theirs up again). */
    public static synchronized void reseed() throws IOException {
        Store.get().seed(Seed.load());
        instance.loadEndpoints();
    }

    private static void setProxy(int port, int httpsPort) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Plain requests pass the tunnel's listener too, which hands WebSocket upgrades to their
        // handler and relays everything else to the server.
        System.setProperty("http.proxyPort", String.valueOf(httpsPort));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(httpsPort));
        // Loopback itself never goes through the proxy; every other host does.
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
    }

    /** Registers the handler of WebSocket upgrade requests to host and path. */
    public void upgrade(String host, String path, Upgrade handler) {
        upgrades.put(host + path, handler);
    }

    Upgrade upgradeFor(String host, String path) {
        return upgrades.get(host + path);
    }

    /** Registers a route; host "*" answers that path on any host; a path ending in "/*" answers every path under it. */
    public void route(String host, String path, Handler handler) {
        routes.put(host + path, handler);
    }

    /** The same route on several hosts. */
    public void route(String[] hosts, String path, Handler handler) {
        for (String host : hosts) {
            route(host, path, handler);
        }
    }

    private void loadEndpoints() {
        String pkg = StandInServer.class.getPackage().getName();
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> dirs = StandInServer.class.getClassLoader().getResources(pkg.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] files = new File(url.toURI()).list();
                    if (files != null) {
                        for (String f : files) {
                            if (f.endsWith("Endpoints.class") && !f.contains("$")) {
                                names.add(pkg + "." + f.substring(0, f.length() - ".class".length()));
                            }
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    String prefix = pkg.replace('.', '/') + "/";
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        if (n.startsWith(prefix) && n.endsWith("Endpoints.class") && n.indexOf('/', prefix.length()) < 0 && !n.contains("$")) {
                            names.add(n.substring(0, n.length() - ".class".length()).replace('/', '.'));
                        }
                    }
                }
            }
            for (String name : names) {
                Class<?> c = Class.forName(name);
                if (Endpoints.class.isAssignableFrom(c) && !c.isInterface()) {
                    ((Endpoints) c.getDeclaredConstructor().newInstance()).register(this);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in endpoints did not load", e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call();
        Reply reply;
        int status = 200;
        try {
            read(exchange, call);
            if (STOP_PATH.equals(call.path)) {
                send(exchange, 200, Reply.ok());
                tunnel.stop();
                new Thread(() -> http.stop(0), "stand-in-server-stop").start();
                return;
            }
            Handler handler = routes.get(call.host + call.path);
            if (handler == null) {
                handler = routes.get("*" + call.path);
            }
            for (int slash = call.path.lastIndexOf('/'); handler == null && slash >= 0; slash = call.path.lastIndexOf('/', slash - 1)) {
                handler = routes.get(call.host + call.path.substring(0, slash + 1) + "*");
            }
            if (handler == null) {
                System.err.println("stand-in: no route for " + call.method + " " + call.host + call.path + " " + call.params);
                status = 404;
                reply = Reply.error(404, "stand-in server: no route for " + call.host + call.path);
            } else {
                reply = handler.handle(call);
                if (reply == null) {
                    reply = Reply.error(404, "not found");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = Reply.error(500, "stand-in server: " + e);
        }
        send(exchange, status, reply);
    }

    private static void send(HttpExchange exchange, int status, Reply reply) throws IOException {
        byte[] out = reply.bytes != null ? reply.bytes : reply.toJson().getBytes(Charset.forName("UTF-8"));
        exchange.getResponseHeaders().set("Content-Type", reply.bytes != null ? reply.contentType : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void read(HttpExchange exchange, Call call) throws IOException {
        URI uri = exchange.getRequestURI();
        call.method = exchange.getRequestMethod();
        // Through a proxy the request line holds the absolute URL; otherwise the Host header names it.
        String host = uri.getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.indexOf(':') > 0) {
                host = host.substring(0, host.indexOf(':'));
            }
        }
        call.host = host == null ? "" : host.toLowerCase();
        call.path = uri.getRawPath();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        parseForm(uri.getRawQuery(), call.params);
        call.bytes = readAll(exchange.getRequestBody());
        call.body = new String(call.bytes, Charset.forName("UTF-8"));
        String type = call.header("Content-Type");
        if (type == null) {
            type = "";
        }
        if (type.contains("json") || call.body.trim().startsWith("{")) {
            try {
                JsonElement e = new JsonParser().parse(call.body);
                if (e.isJsonObject()) {
                    call.json = e.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> f : call.json.entrySet()) {
                        JsonElement v = f.getValue();
                        call.params.put(f.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: left in body
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(call.body, call.params);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
