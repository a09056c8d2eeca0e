/*
 * Produces the Integer value of one keyframe at a given progress for the s2 base class, either
 * from the value callback in field e or by passing the progress, start and end to e6.c.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimator extends s2<Integer> {

    public IntegerKeyframeAnimator(List<j6<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer i(j6<Integer> keyframe, float keyframeProgress) {
        Object startObject = keyframe.b;
        // Both ends must be present; a keyframe that lacks either one throws.
        if (startObject == null || keyframe.c == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        int startValue = (Integer) startObject;
        int endValue = keyframe.c.intValue();
        // A value callback, when set, supplies the value instead of the interpolation
        l6<Integer> valueCallback = this.e;
        if (valueCallback != null) {
            return valueCallback.b(keyframe.e, keyframe.f, startValue, endValue, keyframeProgress, e(), f());
        }
        return e6.c(keyframeProgress, startValue, endValue);
    }
}
