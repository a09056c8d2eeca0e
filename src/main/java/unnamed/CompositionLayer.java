/*
 * Draws a composition layer by building a child layer for each layer model and drawing them as one
 * group. The constructor walks the models backwards so the list keeps model order, hands some
 * layers to their neighbour instead of listing them, then links parents by id in a second pass.
 * Drawing, bounds and progress all go from the last list entry to the first. Progress may be
 * replaced by a time-remap value, then scaled and shifted before each child gets it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.airbnb.lottie.model.layer.Layer;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayer extends BaseLayer {

  /**
   * Only children that were not handed to a neighbour are listed; index 0 is drawn last.
   */
  public final List<BaseLayer> layers = new ArrayList<>();

  /**
   * Reused on each call instead of allocating new rects.
   */
  public final RectF rect = new RectF();
  public final RectF newClipRect = new RectF();
  /**
   * Null when the model has no remapping or a TIME_REMAP callback was cleared.
   */
  @Nullable public n2<Float, Float> timeRemapping;

  public CompositionLayer(LottieDrawable lottieDrawable, Layer layerModel,
      List<Layer> layerModels, ParseContext composition) {
    super(lottieDrawable, layerModel);

    // Time remapping animation of this layer, if it has one.
    FloatAnimatable timeRemapping = layerModel.s();
    if (timeRemapping != null) {
      this.timeRemapping = timeRemapping.createAnimation();
      addAnimation(this.timeRemapping);
      this.timeRemapping.a(this);
    } else {
      this.timeRemapping = null;
    }

    // Keys come from o().b() of every built layer, including those kept out of the list, so
    // parents can be found among all of them.
    LongSparseArray<BaseLayer> layerMap =
        new LongSparseArray<>(composition.getLayers().size());

    // Iterate backwards, inserting each layer at the front of the list.
    // A layer with an Add or Invert matte takes the next layer built as its matte.
    BaseLayer mattedLayer = null;
    for (int i = layerModels.size() - 1; i >= 0; i--) {
      Layer lm = layerModels.get(i);
      BaseLayer layer = BaseLayer.n(lm, lottieDrawable, composition);
      if (layer == null) {
        continue;
      }
      layerMap.put(layer.o().b(), layer);
      // For models [M, A] where A has an Add matte, A is built first and listed, and M is then
      // passed to A through w instead of being listed.
      if (mattedLayer != null) {
        mattedLayer.w(layer);
        mattedLayer = null;
      } else {
        layers.add(0, layer);
        switch (lm.f()) {
          case Add:
          case Invert:
            mattedLayer = layer;
            break;
          default:
            break;
        }
      }
    }

    // Parents are linked only after every layer exists, because a parent may appear anywhere in
    // the model order.
    for (int i = 0; i < layerMap.size(); i++) {
      BaseLayer layer = layerMap.get(layerMap.keyAt(i));
      if (layer == null) continue;
      BaseLayer parentLayer = layerMap.get(layer.o().h());
      if (parentLayer != null) {
        layer.x(parentLayer);
      }
    }
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix) {
    super.getBounds(outBounds, parentMatrix);

    rect.set(0, 0, 0, 0);

    // Grows outBounds to the union of each child's bounds; an empty outBounds simply takes the
    // first child's rect.
    for (int i = layers.size() - 1; i >= 0; i--) {
      BaseLayer layer = layers.get(i);
      layer.getBounds(rect, m);
      if (outBounds.isEmpty()) {
        outBounds.set(rect);
      } else {
        outBounds.set(
            Math.min(outBounds.left, rect.left),
            Math.min(outBounds.top, rect.top),
            Math.max(outBounds.right, rect.right),
            Math.max(outBounds.bottom, rect.bottom));
      }
    }
  }

  @Override public void m(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    LottieTrace.beginSection("CompositionLayer#draw");
    canvas.save();
    // The clip is an o.j() by o.i() rect mapped through parentMatrix; when it is empty no clip is
    // applied and every child draws.
    newClipRect.set(0, 0, o.j(), o.i());
    parentMatrix.mapRect(newClipRect);

    // Drawing from the end means index 0 is painted last and ends up on top.
    for (int i = layers.size() - 1; i >= 0; i--) {
      boolean nonEmptyClip = true;
      if (!newClipRect.isEmpty()) {
        nonEmptyClip = canvas.clipRect(newClipRect);
      }
      if (nonEmptyClip) {
        BaseLayer layer = layers.get(i);
        layer.f(canvas, parentMatrix, parentAlpha);
      }
    }
    canvas.restore();
    LottieTrace.endSection("CompositionLayer#draw");
  }

  @Override public void v(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    for (int i = 0; i < layers.size(); i++) {
      BaseLayer layer = layers.get(i);
      layer.c(keyPath, depth, accumulator, currentPartialKeyPath);
    }
  }

  @Override public <T> void g(T property, @Nullable ValueHolder4<T> callback) {
    super.g(property, callback);
    // A null callback drops remapping, so setProgress then uses the progress it is given.
    if (property == LottieProperty.TIME_REMAP) {
      if (callback == null) {
        timeRemapping = null;
      } else {
        timeRemapping = new LottieValueCallbackWrapper<>(callback);
        addAnimation(timeRemapping);
      }
    }
  }

  @Override public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    super.setProgress(progress);
    if (timeRemapping != null) {
      float durationMs = n.k().d();

      // Remap the time ms period to a remapped progress position.
      long remappedMs = (long) (timeRemapping.h() * 1000);
      progress = remappedMs / durationMs;
    }

    // The result is divided by o.t() when that is non-zero, then shifted by o.p(), so 0.5 / 2 -
    // 0.1 gives 0.15; the value passed to children can fall outside 0 to 1.
    if (o.t() != 0) {
      progress /= o.t();
    }
    progress -= o.p();
    for (int i = layers.size() - 1; i >= 0; i--) {
      layers.get(i).setProgress(progress);
    }
  }
}
