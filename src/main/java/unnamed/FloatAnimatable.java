/*
 * Float keyframe value that builds a FloatKeyframeAnimation over its keyframes; the no-argument
 * form starts from 0.
 */
package unnamed;

import java.util.List;

public class FloatAnimatable extends BaseKeyframeAnimation<Float, Float> {

    public FloatAnimatable() {
        super(0F);
    }

    public FloatAnimatable(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public AnimatableValue<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
