/*
 * Keyframe animation over TextDocument values that ignores progress, so the value jumps from one
 * keyframe's start value to the next.
 */
package unnamed;

import java.util.List;

public class ColorKeyframeAnimation extends
        KeyframeAnimation<TextDocument> {

    public ColorKeyframeAnimation(List<Keyframe<TextDocument>> keyframes) {
        super(keyframes);
    }

    @Override
    public TextDocument getValue(Keyframe<TextDocument> keyframe, float keyframeProgress) {
        // Only the start value is used.
        return keyframe.startValue;
    }
}
