/*
 * Builds CacheDataSource instances that read through one shared SimpleCache. Each create call
 * pairs fresh upstream and cache-read sources with an optional writer and the fixed priority and
 * listener. The shorter constructors fill in a file-based cache reader, a CacheDataSinkFactory
 * writer and no listener.
 */
package unnamed;

/** Factory creating {@link CacheDataSource} instances over a shared {@link SimpleCache}. */
public final class CacheDataSourceFactory implements DataSource.Factory {

    /**
     * Shared by every source this factory creates, and also handed to the default sink factory.
     */
    public final SimpleCache cache;
    public final DataSource.Factory upstreamFactory;
    public final DataSource.Factory cacheFactory;
    public final int priority;
    public final CacheDataSource.CacheListener listener;
    public final DataSink.WriterFactory transformFactory;

    public CacheDataSourceFactory(
            SimpleCache cache,
            DataSource.Factory upstreamFactory,
            DataSource.Factory cacheFactory,
            DataSink.WriterFactory transformFactory,
            int priority,
            CacheDataSource.CacheListener listener) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.cacheFactory = cacheFactory;
        this.transformFactory = transformFactory;
        this.priority = priority;
        this.listener = listener;
    }

    public CacheDataSourceFactory(SimpleCache cache, DataSource.Factory upstreamFactory, int priority) {
        // Default chunk limit is 2 * 1024 * 1024 = 2,097,152 bytes.
        this(cache, upstreamFactory, priority, /* maxChunkSize= */ 2 * 1024 * 1024L);
    }

    public CacheDataSourceFactory(
            SimpleCache cache, DataSource.Factory upstreamFactory, int priority, long maxChunkSize) {
        this(
                cache,
                upstreamFactory,
                new FileDataSourceFactory(),
                new CacheDataSinkFactory(cache, maxChunkSize),
                priority,
                /* listener= */ null);
    }


    @Override
    public CacheDataSource create() {
        // Each call builds new upstream and cache sources. A null transformFactory passes a null
        // writer instead of failing.
        return new CacheDataSource(
                cache,
                upstreamFactory.create(),
                cacheFactory.create(),
                transformFactory != null ? transformFactory.create() : null,
                priority,
                listener);
    }
}
