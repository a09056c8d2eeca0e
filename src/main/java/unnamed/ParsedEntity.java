/*
 * Keyframe of points that copies a source keyframe and, when start and end differ, precomputes a
 * Path between them from the source's tangents.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;

public class ParsedEntity extends Keyframe<PointF> {
    @Nullable
    public Path path;

    public ParsedEntity(AnimationComposition composition, Keyframe<PointF> keyframe) {
        super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator, keyframe.startFrame, keyframe.endFrame);

        // True only when both points exist and are equal; in that case, or when endValue is null,
        // path stays null.
        boolean hasPathPoints = endValue != null && startValue != null &&
            startValue.equals(
                endValue.x,
                endValue.y);

        if (endValue != null && !hasPathPoints) {
            path = ValueParserFactory.tempPath(startValue, endValue, keyframe.inTangent, keyframe.outTangent);
        }
    }

    @Nullable
    public Path getPath() {
        return path;
    }
}
