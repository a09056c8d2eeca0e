/*
 * Adds finish and source-change callbacks, with buffer sizes, to cache listening.
 */
package unnamed;

public interface PlaybackListener extends SimpleCache.CacheListener {
    void onFinish();

    void onSourceChanged(SimpleCache cache, String path, long currentBufferSize, long currentDataSize);
}
