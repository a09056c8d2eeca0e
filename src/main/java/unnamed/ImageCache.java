/*
 * Wraps an LruCache of bitmaps keyed by string. Once the total byte size passes the bound, it
 * evicts the least recently used bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The image picker's memory cache of decoded pictures, bounded to an eighth of the heap.
 */
public class ImageCache {

    /**
     * The bound is in bytes, for example 32 MB on a 256 MB heap.
     */
    public final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counts each bitmap by its bytes, so entries are measured in the same unit as the
            // bound.
            return value.getByteCount();
        }
    };

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
