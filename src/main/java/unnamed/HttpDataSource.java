/*
 * Declares an HTTP DataSource together with its exception types and a factory base. The exceptions
 * carry only a message, a cause, or both, up through IOException. ClientBuilder owns one
 * HeaderStore, and its final create() passes that store to the subclass's create(HeaderStore).
 * Clients built by one factory therefore share headers, which they read as a snapshot through
 * getHeaders.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface HttpDataSource extends DataSource {
    /**
     * Raised for a response code; the headers argument is accepted but not kept.
     */
    public final class ResponseCodeException extends HttpDataSourceException {

        /**
         * For a 404 reply the message reads "Response code: 404".
         */
        public ResponseCodeException(
                int responseCode,
                Map<String, List<String>> headers,
                DataSpec dataSpec
        ) {
            // The type argument is 1 for both subclasses here.
            super("Response code: " + responseCode, dataSpec, 1);
        }

    }

    public final class InvalidContentTypeException
            extends HttpDataSourceException {

        /**
         * The message echoes the content type as given, for example "Invalid content type:
         * text/html"; a null type prints as "null".
         */
        public InvalidContentTypeException(String contentType, DataSpec dataSpec) {
            super("Invalid content type: " + contentType, dataSpec, 1);
        }

    }

    /**
     * The request spec and type are accepted but not stored, so callers only see the message and
     * cause.
     */
    class HttpDataSourceException extends IOException {

        /**
         * Wraps an underlying IOException; as with Throwable(cause), the message becomes the
         * cause's toString.
         */
        public HttpDataSourceException(
                IOException cause,
                DataSpec dataSpec,
                int type) {
            super(cause);
        }

        public HttpDataSourceException(
                String message,
                DataSpec dataSpec,
                int type) {
            super(message);
        }

        /**
         * Keeps both the given message and the cause.
         */
        public HttpDataSourceException(
                String message,
                IOException cause,
                DataSpec dataSpec,
                int type) {
            super(message, cause);
        }

    }


    /**
     * Base factory that hands its shared header store to {@link #create}.
     */
    public abstract class ClientBuilder implements DataSource.Factory {

        /**
         * One store per factory, made at construction and never replaced.
         */
        public final HeaderStore headers;

        public ClientBuilder() {
            headers = new HeaderStore();
        }

        /**
         * Subclasses receive the same store on every build, so header changes made through it are
         * shared by every client built.
         */
        public abstract HttpDataSource create(HeaderStore headerStore);

        @Override
        public final HttpDataSource create() {
            // Final so every client built by this factory shares the one header store.
            return create(headers);
        }

    }


    /**
     * Keeps headers together with a lazily made read-only snapshot.
     */
    final class HeaderStore {

        /**
         * The live, writable map from which the snapshot is copied.
         */
        public final Map<String, String> headers;
        /**
         * Snapshot built on first read; nothing shown resets it, so edits to headers after the
         * first getHeaders call are not seen through it.
         */
        public Map<String, String> cachedHeaders;

        public HeaderStore() {
            this.headers = new HashMap<>();
        }

        /**
         * Synchronized so that two first reads cannot build two snapshots; every call after the
         * first returns the same map object.
         */
        public synchronized Map<String, String> getHeaders() {
            if (cachedHeaders == null) {
                // The copy keeps the snapshot apart from later edits to the live map.
                cachedHeaders = Collections.unmodifiableMap(new HashMap<>(headers));
            }
            return cachedHeaders;
        }
    }

}
