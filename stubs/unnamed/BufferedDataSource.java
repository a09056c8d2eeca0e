package unnamed;

import java.io.IOException;

/**
 * Stand-in: the decompiled ExoPlayer copies list {@code BufferedDataSource.BufferedDataSourceException}
 * among the IOException subclasses opening or closing a cached source may throw (CacheDataSource's
 * close passes it through read too); no such class is in the tree. It is a cache exception.
 */
public final class BufferedDataSource {
    private BufferedDataSource() {
    }

    public static class BufferedDataSourceException extends SpanCache.CacheException {
        public BufferedDataSourceException(IOException cause) {
            super(cause);
        }
    }
}
