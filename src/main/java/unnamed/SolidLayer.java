/*
 * Draws a layer that is a single filled rectangle with the model's solid width, height and color.
 * drawLayer maps the rectangle's corners through the parent matrix, and its opacity combines the
 * parent alpha, the color's alpha and the layer's opacity percentage. A COLOR_FILTER value
 * callback can add a color filter.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.layer.Layer;

public class SolidLayer extends BaseLayer {
  public final RectF rect = new RectF();
  public final Paint paint = new Paint();
  public final float[] points = new float[8];
  public final Path path = new Path();
  public final Layer layer;

  @Nullable public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  public SolidLayer(LottieDrawable lottieDrawable, Layer layerModel) {
    super(lottieDrawable, layerModel);
    this.layer = layerModel;

    // Starts transparent; drawLayer sets the real alpha on every draw.
    paint.setAlpha(0);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(layerModel.getSolidColor());
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix) {
    super.getBounds(outBounds, parentMatrix);
    rect.set(0, 0, layer.getSolidWidth(), layer.getSolidHeight());
    // The rectangle is mapped through boundsMatrix before being copied to outBounds.
    boundsMatrix.mapRect(rect);
    outBounds.set(rect);
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    super.addValueCallback(property, callback);

    if (property == LottieProperty.COLOR_FILTER) {
      if (callback == null) {
        // A null callback must also clear the paint's filter, because drawLayer only sets a filter
        // when an animation exists.
        colorFilterAnimation = null;
        paint.setColorFilter(null);
      } else {
        colorFilterAnimation = new ValueCallbackKeyframeAnimation<>(callback);
      }
    }
  }

  @Override
  public void drawLayer(Canvas canvas, Matrix parentMatrix, int alpha) {
    int color = Color.alpha(layer.getSolidColor());
    // A fully transparent solid color draws nothing.
    if (color == 0) {
      return;
    }

    // Combined opacity of parent alpha, color alpha and the layer's opacity percentage
    int opacity = (int) (alpha / 255f * (color / 255f * transform.getOpacity().getValue() / 100f) * 255f);
    // Example: parent alpha 255, color alpha 255 and opacity 50 give 255 × 0.5 = 127.5, truncated
    // to 127.
    paint.setAlpha(opacity);
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }
    if (opacity > 0) {
      points[0] = 0;
      points[1] = 0;
      points[2] = layer.getSolidWidth();
      points[3] = 0;
      points[4] = layer.getSolidWidth();
      points[5] = layer.getSolidHeight();
      points[6] = 0;
      points[7] = layer.getSolidHeight();
      // The four corners are mapped one by one and drawn as a path, so a rotated or skewed matrix
      // gives the true shape instead of an axis-aligned box.
      parentMatrix.mapPoints(points);

      path.reset();
      path.moveTo(points[0], points[1]);
      path.lineTo(points[2], points[3]);
      path.lineTo(points[4], points[5]);
      path.lineTo(points[6], points[7]);
      path.lineTo(points[0], points[1]);
      path.close();
      canvas.drawPath(path, paint);
    }
  }
}
