/*
 * Builds an animated point from two separate float animations, one per axis, and keeps no
 * keyframes of its own.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Collections;

public class CombinedPointValue extends AnimatableValue<PointF, PointF> {
  public final AnimatableValue<Float, Float> xAnimation;
  public final AnimatableValue<Float, Float> yAnimation;
  public final PointF point = new PointF();

  public CombinedPointValue(
      AnimatableValue<Float, Float> xAnimation, AnimatableValue<Float, Float> yAnimation) {
    super(Collections.<Keyframe<PointF>>emptyList());
    this.xAnimation = xAnimation;
    this.yAnimation = yAnimation;
    // Runs once here so that point holds the current x and y before anyone reads it.
    setProgress(getProgress());
  }

  @Override
  public void setProgress(float progress) {
    xAnimation.setProgress(progress);
    yAnimation.setProgress(progress);
    // getValue returns this same PointF, which is updated in place, so callers see later changes
    // through it.
    point.set(xAnimation.getValue(), yAnimation.getValue());

    // Listeners are told only after both axes have been written into point.
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  @Override
  public PointF getValue() {
    return getValue(null, 0f);
  }

  @Override
  public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    return point;
  }
}
