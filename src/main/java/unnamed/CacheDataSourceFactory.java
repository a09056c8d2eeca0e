package unnamed;

/** Factory creating {@link ll1} instances over a shared {@link il1}. */
public final class CacheDataSourceFactory implements tk1.a {

    public final il1 cache;
    public final tk1.a upstreamFactory;
    public final tk1.a cacheFactory;
    public final int priority;
    public final ll1.a listener;
    public final sk1.a transformFactory;

    public CacheDataSourceFactory(
            il1 cache,
            tk1.a upstreamFactory,
            tk1.a cacheFactory,
            sk1.a transformFactory,
            int priority,
            ll1.a listener) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.cacheFactory = cacheFactory;
        this.transformFactory = transformFactory;
        this.priority = priority;
        this.listener = listener;
    }

    public CacheDataSourceFactory(il1 cache, tk1.a upstreamFactory, int priority) {
        // The default chunk size is 2 * 1024 * 1024 = 2097152 bytes.
        this(cache, upstreamFactory, priority, /* maxChunkSize= */ 2 * 1024 * 1024L);
    }

    public CacheDataSourceFactory(
            il1 cache, tk1.a upstreamFactory, int priority, long maxChunkSize) {
        this(
                cache,
                upstreamFactory,
                new dl1(),
                new kl1(cache, maxChunkSize),
                priority,
                /* listener= */ null);
    }


    @Override
    public ll1 a() {
        return new ll1(
                cache,
                upstreamFactory.a(),
                cacheFactory.a(),
                transformFactory != null ? transformFactory.a() : null,
                priority,
                listener);
    }
}
