/*
 * Interpolates PointF keyframes. A set valueCallback supplies the point; otherwise x and y are
 * interpolated linearly by progress.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeInterpolator extends AbstractKeyframeAnimation<PointF> {

    public PointKeyframeInterpolator(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    /**
     * This one instance is reused for every linear result, so a returned point is overwritten by
     * the next getValue call.
     */
    public final PointF tempPoint = new PointF();

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float progress) {
        final PointF startPoint = keyframe.startValue;
        final PointF endPoint = keyframe.endValue;

        if (startPoint == null || endPoint == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        // Delegate to the value callback when one is set
        final ValueHolder4<PointF> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            return valueCallback.updateValue(
                    keyframe.startFrame,
                    keyframe.endFrame,
                    startPoint,
                    endPoint,
                    progress,
                    getLinearProgress(),
                    getProgress());
        }

        // Example: start (0, 0), end (10, 20) and progress 0.25 give (2.5, 5).
        tempPoint.set(
                startPoint.x + (endPoint.x - startPoint.x) * progress,
                startPoint.y + (endPoint.y - startPoint.y) * progress
        );
        return tempPoint;
    }
}
