/*
 * Produces the Integer value of a keyframe at a given progress. It rejects keyframes missing a
 * start or end value, lets a set valueCallback supply the value from frame bounds and progress,
 * and otherwise interpolates from start to end with PointMath.lerp.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation2 extends AbstractKeyframeAnimation<Integer> {
    public IntegerKeyframeAnimation2(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        if (valueCallback != null) {
            return (Integer) valueCallback.updateValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue,
                    keyframeProgress, getLinearProgress(), getProgress());
        }

        return PointMath.lerp((Integer) keyframe.startValue, (int) keyframe.endValue,
                keyframeProgress);
    }
}
