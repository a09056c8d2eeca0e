/*
 * Produces the ScaleXY value at a point inside one keyframe, either from an installed value
 * callback or by blending the keyframe's start and end.
 */
package unnamed;

import java.util.List;

public class ValueAnimation extends AbstractKeyframeAnimation<ScaleXY> {

    public ValueAnimation(List<Keyframe<ScaleXY>> keyframes) {
        super(keyframes);
    }


    @Override
    public ScaleXY getValue(Keyframe<ScaleXY> keyframe, float keyframeProgress) {
        // Both end values are required, because each axis needs a start and an end to blend.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        ScaleXY startValue = keyframe.startValue;
        ScaleXY endValue = keyframe.endValue;

        // When a callback is set, its return value replaces the interpolation, and it receives the
        // frame range, both ends and the eased, linear and overall progress.
        if (valueCallback != null) {
            return valueCallback.updateValue(keyframe.startFrame, keyframe.endFrame, startValue, endValue,
                    keyframeProgress, getLinearCurrentKeyframeProgress(), getProgress());
        }

        // X and Y are blended separately with the same progress value.
        return new ScaleXY(MiscUtils.lerp(startValue.getScaleX(), endValue.getScaleX(), keyframeProgress),
                MiscUtils.lerp(startValue.getScaleY(), endValue.getScaleY(), keyframeProgress));
    }
}
