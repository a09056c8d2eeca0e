/*
 * Process-wide loader reached through the instance: displayThumb answers from an LRU cache on a
 * hit. On a miss it blanks the view, builds the frame on a single background thread, caches it and
 * posts it back to the main thread. The view's tag holds the key it last asked for, so a late
 * result for a recycled view is dropped instead of shown. Cache size is counted in bitmap bytes,
 * capped at a sixteenth of the maximum heap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a frame of a local video, size by size pixels, in an image view; frames are made off the
 * main thread and kept in memory.
 */
public class VideoThumbLoader {

    public static final VideoThumbLoader instance = new VideoThumbLoader();

    /**
     * For example, a 256 MB maximum heap gives a 16 MB cache; sizeOf counts each bitmap's bytes.
     */
    public final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * One worker thread, so frames are made one at a time, in request order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static VideoThumbLoader getInstance() {
        return instance;
    }

    public void displayThumb(final ImageView imageView, final String videoPath, final int size) {
        // The size is part of the key, so one video at two sizes is cached twice; for example,
        // "/a.mp4@200".
        final String key = videoPath + "@" + size;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            // The tag is set on a hit too, so a slower earlier request for this view won't
            // overwrite the cached image.
            imageView.setTag(key);
            imageView.setImageBitmap(cached);
            return;
        }
        // The view may be recycled for another video before the frame is ready.
        imageView.setTag(key);
        imageView.setImageBitmap(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Returns null for a file that can't be read; a null frame is neither scaled nor
                // cached.
                Bitmap frame = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                // A size of 0 or less keeps the frame as it is. Otherwise extractThumbnail
                // centre-crops and scales it to size by size, and OPTIONS_RECYCLE_INPUT frees the
                // full frame.
                final Bitmap thumb = frame == null || size <= 0 ? frame
                        : ThumbnailUtils.extractThumbnail(frame, size, size, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                if (thumb != null) {
                    // Failures are not cached, so the next request tries again.
                    cache.put(key, thumb);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Applied only if the view still wants this key; a null thumb leaves the
                        // view blank, as it was set before.
                        if (key.equals(imageView.getTag())) {
                            imageView.setImageBitmap(thumb);
                        }
                    }
                });
            }
        });
    }
}
