/*
 * Serves reads of one data spec from a cache where it can and from an upstream source otherwise,
 * switching sources as spans end. open records the request and works out bytesRemaining.
 * openNextSource then picks a source for the current readPosition: the cached file, the upstream
 * source alone, or the write path that holds the span locked. read forwards to the current source
 * and advances readPosition and bytesRemaining. When a source ends, read closes it, opens the next
 * one and calls itself again. close reports cache-read statistics and releases the source and any
 * locked span; a cache I/O error can make later opens skip the cache.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class CacheDataSource implements DataSource {

    /**
     * Listener of {@link CacheDataSource} events.
     */
    public interface CacheListener {
        /**
         * Called when bytes are read from the cache.
         *
         * @param cacheSizeBytes Current cache size in bytes.
         * @param cachedBytesRead Total bytes read from the cache since this method was last called.
         */
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);
    }

    public final boolean blockOnCache;
    public final boolean ignoreCacheOnError;
    public final boolean ignoreCacheForUnset;

    public final SimpleCache cache;
    public final DataSource cacheReadSource;
    public final DataSource cacheWriteSink;
    public final DataSource upstreamSource;
    @Nullable
    public final CacheListener listener;

    /**
     * Per-request state: open sets it, and read advances readPosition and bytesRemaining (-1 means
     * the length is unknown).
     */
    public Uri uri;
    public int flags;
    public String key;
    public long readPosition;
    public long bytesRemaining;

    /**
     * currentSource is compared by identity with the three sources to tell which one is active;
     * unboundedRequest is true when the spec handed to it had length -1.
     */
    public DataSource currentSource;
    public boolean unboundedRequest;
    public boolean ignoreCache;
    public long cachedBytesRead;
    public CacheSpan lockedSpan;
    /**
     * hadCacheIOException is never reset here, so once it is set with ignoreCacheOnError, every
     * later open skips the cache.
     */
    public boolean hadCacheIOException;

    public CacheDataSource(SimpleCache cache, DataSource upstream, DataSource cacheReadSource,
                           DataSink cacheWriteSink, int flags, @Nullable CacheDataSource.CacheListener listener) {
        this.cache = cache;
        this.cacheReadSource = cacheReadSource;

        // flag bits: 1 block on cache, 2 ignore cache on error, 4 ignore cache for unset-length requests
        this.blockOnCache = (flags & 1) != 0;
        this.ignoreCacheOnError = (flags & 2) != 0;
        this.ignoreCacheForUnset = (flags & 4) != 0;

        this.upstreamSource = upstream;

        // When no sink is given, cacheWriteSink stays null, and openNextSource then sends uncached
        // spans to upstream alone.
        if (cacheWriteSink != null) {
            this.cacheWriteSink = new TeeDataSource(upstream, cacheWriteSink);
        } else {
            this.cacheWriteSink = null;
        }
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws DataSourceException {
        try {
            uri = dataSpec.uri;
            flags = dataSpec.flags;
            key = CacheUtil.getKey(dataSpec);
            readPosition = dataSpec.absoluteStreamPosition;
            // The cache is skipped after an earlier cache error when ignoreCacheOnError is set, or
            // for an unset length (-1) when ignoreCacheForUnset is set.
            ignoreCache = (ignoreCacheOnError && hadCacheIOException)
                    || (dataSpec.length == -1 && ignoreCacheForUnset);
            if (dataSpec.length == -1 && !ignoreCache) {
                // For an unset length, bytes left are the cached length minus the start: cached
                // length 1000 at position 200 gives 800; an unknown cached length (-1) leaves the
                // read unbounded.
                bytesRemaining = cache.getCachedLength(key);
                if (bytesRemaining != -1) {
                    bytesRemaining -= dataSpec.absoluteStreamPosition;
                    if (bytesRemaining <= 0) {
                        // requested position lies past the cached content
                        throw new DataSourceException(0);
                    }
                }
            } else {
                bytesRemaining = dataSpec.length;
            }
            openNextSource(true);
            return bytesRemaining;
        } catch (IOException e) {
            // Marks cache errors before rethrowing so that the next open can skip the cache.
            handleException(e);
            throw e;
        }
    }

    /**
     * Closes the current source and releases the locked span, if any.
     */
    public final void closeCurrentSource() throws FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, CacheDataSink.CacheDataSinkException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        if (currentSource == null) {
            return;
        }

        try {
            currentSource.close();
            currentSource = null;
            unboundedRequest = false;
        } finally {
            if (lockedSpan != null) {
                cache.removeSpan(lockedSpan);
                lockedSpan = null;
            }
        }
    }

    /**
     * Opens the next source. If the cache contains data spanning the current read position then
     * {@link #cacheReadSource} is used, otherwise {@link #upstreamSource} or {@link #cacheWriteSink}
     * is used.
     *
     * @param checkCache False when reopening after the previous source ended; an unbounded request
     *     that then fails with reason 0 is not treated as an error.
     * @return False if such a failure was ignored, true otherwise.
     */
    public final boolean openNextSource(boolean checkCache) {
        try {
            CacheSpan disposeSpan2;
            DataSpec targetDataSpec;
            if (ignoreCache) {
                disposeSpan2 = null;
            } else if (blockOnCache) {
                try {
                    disposeSpan2 = cache.startReadWrite(key, readPosition);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            } else {
                disposeSpan2 = cache.peekSpan(key, readPosition);
            }

            if (disposeSpan2 == null) {
                // No span available, read from upstream without cache
                currentSource = upstreamSource;
                targetDataSpec = new DataSpec(uri, readPosition, bytesRemaining, key, flags);
            } else if (disposeSpan2.hasFile) {
                // Data is cached, read from cache
                Uri fileUri = Uri.fromFile(disposeSpan2.file);
                // filePosition is readPosition minus the span's lastModified, and length is what
                // the span holds beyond it: lastModified 1000, span length 500 and readPosition
                // 1200 give filePosition 200 and length 300, then capped by a known
                // bytesRemaining.
                long filePosition = readPosition - disposeSpan2.lastModified;
                long length = disposeSpan2.length - filePosition;
                if (bytesRemaining != -1) {
                    length = Math.min(length, bytesRemaining);
                }
                targetDataSpec = new DataSpec(fileUri, readPosition, filePosition, length, key, flags);
                currentSource = cacheReadSource;
            } else {
                long length;
                // A span of unknown length keeps bytesRemaining, which may be -1 and so unbounded;
                // otherwise the span length caps it.
                if (disposeSpan2.isLengthUnknown()) {
                    length = bytesRemaining;
                } else {
                    length = disposeSpan2.length;
                    if (bytesRemaining != -1) {
                        length = Math.min(length, bytesRemaining);
                    }
                }
                targetDataSpec = new DataSpec(uri, readPosition, length, key, flags);
                if (cacheWriteSink != null) {
                    // Data is not cached, and data is locked, read from upstream and write to cache
                    currentSource = cacheWriteSink;
                    // The span stays locked while the write path runs and is released by
                    // closeCurrentSource.
                    lockedSpan = disposeSpan2;
                } else { // if cacheWriteSink == null
                    // Writing is disabled: release the span and read from upstream without writing to the cache
                    currentSource = upstreamSource;
                    cache.removeSpan(disposeSpan2);
                }
            }
            unboundedRequest = targetDataSpec.length == -1;
            boolean opened = true;
            long position = 0;
            try {
                position = currentSource.open(targetDataSpec);
            } catch (IOException e) {
                IOException error = e;
                // When reopening after a source ended (checkCache false) with an unbounded spec, a
                // reason-0 DataSourceException anywhere in the cause chain is swallowed;
                // openNextSource returns false, and read then returns its end-of-data result.
                if (!checkCache && unboundedRequest) {
                    Throwable cause = e;
                    while (cause != null) {
                        if (cause instanceof DataSourceException
                                && ((DataSourceException) cause).reason == 0) {
                            error = null;
                            break;
                        }
                        cause = cause.getCause();
                    }
                }
                if (error != null) {
                    throw error;
                }
                opened = false;
            }
            // An unbounded open that reports a length sets bytesRemaining, and start plus length
            // is recorded as the content length: start 500 and reported 300 give 800.
            if (unboundedRequest && position != -1) {
                bytesRemaining = position;
                setContentLength(targetDataSpec.absoluteStreamPosition + bytesRemaining);
            }
            return opened;
        } catch (Throwable throwable) {
            // rethrow lets checked exceptions such as IOException leave this method without a
            // throws clause.
            throw rethrow(throwable);
        }
    }

    public final void setContentLength(long length) throws SimpleCache.CacheException {
        // Only the write path releases the key with a length; reads from the cache or from
        // upstream alone record nothing.
        if (currentSource == cacheWriteSink) {
            cache.release(key, length);
        }
    }

    @Override
    public Uri getUri() {
        // Upstream reads report upstream's own URI; the cache and write paths report the URI of
        // the request.
        return currentSource == upstreamSource ? currentSource.getUri() : uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int max) throws FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        // A max of 0 returns 0 before the end check, and bytesRemaining 0 gives -1 without
        // touching the source.
        if (max == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return -1;
        }
        try {
            int bytesRead = currentSource.read(buffer, offset, max);
            if (bytesRead >= 0) {
                if (currentSource == cacheReadSource) {
                    // Only bytes served by the cache-read source count toward what notifyBytesRead
                    // reports.
                    cachedBytesRead += bytesRead;
                }
                readPosition += bytesRead;
                if (bytesRemaining != -1) {
                    bytesRemaining -= bytesRead;
                }
            } else {
                // An unbounded read that reaches the end now knows the total length, which is
                // readPosition; it records it and sets bytesRemaining to 0 so that no further
                // source is opened.
                if (unboundedRequest) {
                    setContentLength(readPosition);
                    bytesRemaining = 0;
                }
                closeCurrentSource();
                // With data left or an unknown length, the next source is opened and the read is
                // retried on it; if that open returns false, the negative count is returned.
                if ((bytesRemaining > 0 || bytesRemaining == -1)
                        && openNextSource(false)) {
                    return read(buffer, offset, max);
                }
            }
            return bytesRead;
        } catch (IOException e) {
            handleException(e);
            throw e;
        }
    }

    @Override
    public void close() throws FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, CacheDataSink.CacheDataSinkException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        uri = null;
        // Statistics are sent before the source is closed, so bytes read so far are not lost from
        // the report.
        notifyBytesRead();
        try {
            closeCurrentSource();
        } catch (IOException e) {
            handleException(e);
            throw e;
        }
    }

    /**
     * The unchecked generic cast lets any Throwable be thrown undeclared; the RuntimeException
     * return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Notifies the {@link CacheListener} with the updated statistics.
     */
    public final void notifyBytesRead() {
        // Only nonzero counts are reported, and the counter then starts again from zero.
        if (listener != null && cachedBytesRead > 0) {
            listener.onCachedBytesRead(cache.getCacheSpace(), cachedBytesRead);
            cachedBytesRead = 0;
        }
    }

    public final void handleException(IOException e) {
        // A failure while reading from the cache, or any cache exception, sets the flag that
        // ignoreCacheOnError checks on the next open.
        if (currentSource == cacheReadSource || e instanceof SimpleCache.CacheException) {
            hadCacheIOException = true;
        }
    }
}
