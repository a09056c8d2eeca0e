/*
 * Draws a stroked shape for an animation layer. It configures the shared paint from the stroke's
 * cap, join and other settings, then animates the paint color. The integer animation named
 * opacityAnimation sets the paint color on each draw and receives COLOR value callbacks. An
 * optional color-filter animation is applied on top when one is set. Both animations report their
 * updates to this object.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeStroke;

public class StrokeContent extends BaseContent {
  public final BaseLayer layer;
  public final AnimatableValue<Integer, Integer> opacityAnimation;
  public final String name;

  @Nullable public AnimatableValue<ColorFilter, ColorFilter> colorFilterAnimation;

  public StrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeStroke stroke) {
    super(lottieDrawable, layer, stroke.b().toPaintCap(), stroke.e().toPaintJoin(),
        stroke.h(), stroke.i(), stroke.f(), stroke.d());
    this.layer = layer;
    this.name = stroke.g();

    // Subscribes this object to the animation's updates and hands the animation to the layer.
    opacityAnimation = stroke.c().a();
    opacityAnimation.addUpdateListener(this);
    layer.addAnimation(opacityAnimation);
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // The paint color is taken from this animation's current value on every draw, before the base
    // class draws with that paint.
    paint.setColor(opacityAnimation.getValue());

    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }

    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override public String getName() {
    return name;
  }

  @Override public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
    super.addValueCallback(property, callback);

    // A COLOR callback replaces the value of the same animation that sets the paint color.
    if (property == LottieProperty.COLOR) {
      opacityAnimation.setValueCallback((ValueCallback<Integer>) callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      // A null callback clears the filter, on the paint too.
      if (callback == null) {
        colorFilterAnimation = null;
        paint.setColorFilter(null);
      } else {
        colorFilterAnimation = new LottieValueCallbackWrapper<ColorFilter, ColorFilter>(callback);
        colorFilterAnimation.addUpdateListener(this);
        layer.addAnimation(opacityAnimation);
      }
    }
  }
}
