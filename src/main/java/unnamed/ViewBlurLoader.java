/*
 * Snapshots a view's drawing cache when constructed and blurs it on a shared cached thread pool,
 * delivering the result as a BitmapDrawable on the main thread. blurInBackground reuses the same
 * snapshot on every call.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ViewBlurLoader {
    public static ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public Resources resources;
    public ViewSettings options;
    public WeakReference<Context> contextRef;
    public DrawableCallback callback;
    public Bitmap bitmap;

    public ViewBlurLoader(View aView, ViewSettings options, DrawableCallback callback) {
        this.resources = aView.getResources();
        this.options = options;
        this.callback = callback;
        this.contextRef = new WeakReference<>(aView.getContext());
        // The old cache is destroyed before reading, so getDrawingCache captures the view's
        // current contents.
        aView.setDrawingCacheEnabled(true);
        aView.destroyDrawingCache();
        aView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        this.bitmap = aView.getDrawingCache();
    }

    public void blurInBackground() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The context may already be collected and is then passed to BlurUtil as null.
                Context context = ViewBlurLoader.this.contextRef.get();
                final BitmapDrawable drawable = new BitmapDrawable(ViewBlurLoader.this.resources, BlurUtil.blur(context, ViewBlurLoader.this.bitmap, ViewBlurLoader.this.options));
                if (ViewBlurLoader.this.callback != null) {
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            ViewBlurLoader.this.callback.onDrawableReady(drawable);
                        }
                    });
                }

            }
        });
    }

    public interface DrawableCallback {
        void onDrawableReady(BitmapDrawable drawable);
    }
}
