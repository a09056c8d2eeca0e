/*
 * Builds blur requests for views. builder creates a Builder that holds a context and a
 * ViewSettings; enableBlur and setRadius configure it, and load wraps a target view into a
 * LoadRequest. LoadRequest.into then fills an ImageView, either through ViewBlurLoader in the
 * background or directly with BlurUtil.blurView.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

public class BlurBuilder {

    public static final String TAG = "b22";

    public static String getTag() {
        return TAG;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        public Context context;
        public View view;
        /**
         * The same ViewSettings instance is handed to every LoadRequest this builder creates, so
         * values later written by setRadius or into are shared by all of them.
         */
        public ViewSettings options;
        public LoadRequest.Callback callback;
        public boolean blur;

        public Builder(Context context) {
            this.context = context;
            view = new View(context);
            view.setTag(getTag());
            options = new ViewSettings();

        }

        public Builder enableBlur() {
            blur = true;
            return this;
        }

        public LoadRequest load(View view) {
            return new LoadRequest(context, view, options, blur, callback);
        }

        /**
         * Stores radius in the sortOrder field of options, from where it reaches the blur code
         * through the shared ViewSettings.
         */
        public Builder setRadius(int radius) {
            options.sortOrder = radius;
            return this;
        }
    }

    public static class LoadRequest {

        public Context context;
        public View target;
        public ViewSettings options;
        public boolean blur;
        public Callback callback;

        public LoadRequest(Context context, View target, ViewSettings options, boolean blur, Callback callback) {
            this.context = context;
            this.target = target;
            this.options = options;
            this.blur = blur;
            this.callback = callback;
        }

        /**
         * Copies the target's measured size into options, so the target must already be measured;
         * an unmeasured view gives 0 x 0. With blur enabled, the result goes to callback when one
         * is set, otherwise to imageView. Without it, BlurUtil.blurView runs on the calling
         * thread.
         */
        public void into(final ImageView imageView) {
            options.value = target.getMeasuredWidth();
            options.limit = target.getMeasuredHeight();

            if (blur)
                new ViewBlurLoader(target, options, new ViewBlurLoader.DrawableCallback() {
                    @Override
                    public void onDrawableReady(BitmapDrawable bitmapDrawable) {
                        if (callback == null)
                            imageView.setImageDrawable(bitmapDrawable);
                        else
                            callback.onDrawableReady(bitmapDrawable);
                    }
                }).blurInBackground();
            else
                imageView.setImageDrawable(new BitmapDrawable(context.getResources()
                        , BlurUtil.blurView(target, options)));
        }

        public interface Callback {

            void onDrawableReady(BitmapDrawable bitmapDrawable);
        }
    }
}
