/*
 * Draws one bitmap layer. The bitmap is looked up by the layer's reference id on every bounds or
 * draw call, and a missing bitmap means nothing is measured or drawn. Drawing applies the parent's
 * matrix and alpha and scales the bitmap by the display density. A color filter callback
 * registered through addValueCallback is kept and its current value is set on the shared paint at
 * each draw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.layer.Layer;

public class ImageLayer extends BaseLayer {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Rect src = new Rect();
    public final Rect dst = new Rect();
    @Nullable public AnimatableValue<ColorFilter, ColorFilter> colorFilterAnimation;

    public ImageLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Nullable
    public final Bitmap loadBitmap() {
        String refId = layerModel.getRefId();

        Bitmap bitmap = lottieDrawable.getImageAsset(refId);
        if (bitmap != null) {
            return bitmap;
        }

        return null;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix boundsMatrix) {
        // The parent fills outBounds first, and the result is clipped to the bitmap's pixel size
        // before mapping; bounds 0,0,500,500 with a 200x100 bitmap become 0,0,200,100.
        super.getBounds(outBounds, boundsMatrix);
        Bitmap bitmap = loadBitmap();
        if (bitmap == null) {
            return;
        }
        outBounds.set(outBounds.left, outBounds.top, Math.min(outBounds.right, bitmap.getWidth()), Math.min(outBounds.bottom, bitmap.getHeight()));
        this.boundsMatrix.mapRect(outBounds);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueHolder4<T> callback) {
        super.addValueCallback(property, callback);
        if (property == LottieProperty.COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
                // Removing the callback also clears the filter already on the paint, because
                // drawLayer only sets a filter while an animation exists.
                paint.setColorFilter(null);
            } else {
                colorFilterAnimation = new LottieValueCallbackWrapper<>(callback);
            }
        }
    }

    @Override public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Bitmap bitmap = loadBitmap();
        if (bitmap == null) {
            return;
        }
        float density = DefaultJsonConfig.dpScale();

        paint.setAlpha(parentAlpha);
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
        canvas.save();
        canvas.concat(parentMatrix);
        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // src covers the whole bitmap and dst is that size times the density scale, truncated to
        // int; a 100x50 bitmap at scale 2 fills 200x100.
        dst.set(0, 0, (int) (bitmap.getWidth() * density), (int) (bitmap.getHeight() * density));
        canvas.drawBitmap(bitmap, src, dst, paint);
        canvas.restore();
    }
}
