/*
 * Keyframe animation over PointF whose createAnimation wraps the keyframes in a
 * PointKeyframeInterpolator.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointFKeyframeAnimation extends BaseKeyframeAnimation<PointF, PointF> {
  public PointFKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public AnimatableValue<PointF, PointF> createAnimation() {
    return new PointKeyframeInterpolator(keyframes);
  }

}
