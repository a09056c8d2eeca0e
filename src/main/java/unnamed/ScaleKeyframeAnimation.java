/*
 * Animates scale vectors over keyframes; the no-argument form starts from a 1-by-1 scale, and
 * createAnimation wraps the inherited keyframes in a ValueAnimation.
 */
package unnamed;

import java.util.List;

public class ScaleKeyframeAnimation extends BaseKeyframeAnimation<ScaleVector, ScaleVector> {

  public ScaleKeyframeAnimation() {
    this(new ScaleVector(1f, 1f));
  }

  public ScaleKeyframeAnimation(ScaleVector emptyValue) {
    super(emptyValue);
  }

  public ScaleKeyframeAnimation(List<Keyframe<ScaleVector>> keyframes) {
    super(keyframes);
  }

  @Override public AnimatableValue<ScaleVector, ScaleVector> createAnimation() {
    return new ValueAnimation(keyframes);
  }
}
