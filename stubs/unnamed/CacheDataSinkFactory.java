package unnamed;

/** Stand-in for ExoPlayer 2.x's CacheDataSinkFactory: makes CacheWriters over one cache. */
public final class CacheDataSinkFactory implements StreamWriter.WriterFactory {
    public final SimpleCache cache;
    public final long maxCacheFileSize;

    public CacheDataSinkFactory(SimpleCache cache, long maxCacheFileSize) {
        this.cache = cache;
        this.maxCacheFileSize = maxCacheFileSize;
    }

    @Override
    public StreamWriter create() {
        return new CacheWriter(cache, maxCacheFileSize);
    }
}
