package unnamed;

/** Stand-in for ExoPlayer's CacheEvictor: a cache listener that is also told before a file is written. */
public interface CacheEvictor extends Cache.CacheListener {
    void onCacheInitialized();

    void onStartFile(Cache cache, String key, long position, long length);
}
