/*
 * Opens HttpURLConnection objects from URL strings with 15-second connect and read timeouts,
 * through one shared instance that the Companion class also returns.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

public final class HttpConnectionFactory {
    /**
     * 15 seconds becomes 15000, since the timeout setters take milliseconds.
     */
    public static final int CONNECT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(15L);
    public static final int READ_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(15L);
    public static final HttpConnectionFactory INSTANCE = new HttpConnectionFactory();
    public static final HttpConnectionFactory.Companion Companion = new HttpConnectionFactory.Companion();

    public static final HttpConnectionFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Only http and https URLs yield an HttpURLConnection; other schemes throw
     * IllegalArgumentException, while a malformed string already fails in the URL constructor. The
     * connection is returned unconnected, so callers can still set headers.
     */
    public HttpURLConnection openConnection2(String url) throws IOException {
        URLConnection connection = (new URL(url)).openConnection();
        HttpURLConnection conn = connection instanceof HttpURLConnection ? (HttpURLConnection) connection : null;
        if (conn != null) {
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            return conn;
        }
        throw new IllegalArgumentException("url is null or is not http");
    }

    public static final class Companion {
        public final HttpConnectionFactory getInstance() {
            return HttpConnectionFactory.getInstance();
        }

        public Companion() {
        }
    }
}
