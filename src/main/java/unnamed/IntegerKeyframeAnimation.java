/*
 * Keyframe animation over Integer values. createValue wraps the keyframes list passed to the
 * constructor in an IntegerAnimation.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {

  public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  public AnimatableValue<Integer, Integer> createValue() {
    return new IntegerAnimation(keyframes);
  }
}
