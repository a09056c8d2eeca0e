/*
 * Hands out CacheDataSink writers. The constructors fix a cache, a key and a buffer size once.
 * Every create() call then builds a new sink from those three values, so all sinks from one
 * factory get the same key.
 */
package unnamed;

/**
 * Makes a new CacheDataSink for each create() call, all sharing the same cache and key.
 */
public final class CacheDataSinkFactory implements DataSink.WriterFactory {

    /**
     * 20 KiB, used when no buffer size is given.
     */
    private static final int DEFAULT_BUFFER_SIZE = 20 * 1024;

    private final SimpleCache cache;
    private final int bufferSize;
    private final long key;

    public CacheDataSinkFactory(SimpleCache cache, long key) {
        this(cache, key, DEFAULT_BUFFER_SIZE);
    }

    public CacheDataSinkFactory(SimpleCache cache, long key, int bufferSize) {
        this.cache = cache;
        this.key = key;
        this.bufferSize = bufferSize;
    }

    @Override
    public DataSink create() {
        return new CacheDataSink(cache, key, bufferSize);
    }
}
