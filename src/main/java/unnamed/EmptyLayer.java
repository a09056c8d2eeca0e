/*
 * Lottie layer that leaves the canvas untouched in m and reports empty bounds from d.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.model.layer.Layer;

public class EmptyLayer extends l4 {
  public EmptyLayer(o1 lottieDrawable, Layer layerModel) {
    super(lottieDrawable, layerModel);
  }

  @Override
  public void m(Canvas canvas, Matrix parentMatrix, int parentAlpha) {

  }

  @Override
  public void d(RectF outBounds, Matrix parentMatrix) {
    super.d(outBounds, parentMatrix);
    // Overwrites whatever the super call set, so the bounds are always empty.
    outBounds.set(0, 0, 0, 0);
  }
}
