/*
 * Holds one segment of an animated value: start and end values, an easing interpolator, and start
 * and end frames. It converts those frames into a 0..1 progress within the owning composition and
 * caches each result after the first computation. A keyframe built from a single value has no
 * composition, so it spans progress 0 to 1 and counts as a hold because its interpolator is null.
 */
package unnamed;

import android.graphics.PointF;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.view.animation.Interpolator;

public class Keyframe<T> {
    @Nullable public final AnimationComposition composition;
    public final float         startFrame;
    @Nullable public final  T           startValue;
    @Nullable public final  T           endValue;
    @Nullable public final  Interpolator interpolator;

    public PointF inTangent       = null;
    public PointF outTangent      = null;

    /**
     * Float.MIN_VALUE marks each progress cache as not yet computed.
     */
    public float startProgressCache = Float.MIN_VALUE;
    public float endProgressCache = Float.MIN_VALUE;

    @Nullable public Float endFrame;

    public Keyframe(
            AnimationComposition composition, @Nullable T startValue, @Nullable T endValue,
            @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Return true if the start progress time has been reached (inclusive) and less than the end time.
     */
    public boolean containsFrame(@FloatRange(from = 0f, to = 1f) float progress) {
        // The range is half-open: a keyframe covering 0.25 to 0.5 contains 0.25 but not 0.5, so
        // adjacent keyframes never both match.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    /**
     * Get the start progress value of this keyframe in the overall animation.
     */
    public float getStartProgress() {
        if (composition == null) {
            return 0;
        }
        if (startProgressCache == Float.MIN_VALUE) {
            float startFrame = this.startFrame;
            // For example, composition start 10, duration 100 and startFrame 35 give (35 - 10) /
            // 100 = 0.25.
            startProgressCache =
                    (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgressCache;
    }

    /**
     * Note: the end progress is 1 when this keyframe has no end frame.
     */
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgressCache == Float.MIN_VALUE) {
            // A missing end frame makes the keyframe run to the end of the animation.
            if (endFrame == null) {
                endProgressCache = 1f;
            } else {
                float endProgress = getStartProgress();
                // Continuing the example, endFrame 60 adds (60 - 35) / 100, giving 0.5. Once
                // cached, the result ignores later assignments to the public endFrame.
                float durationFrames = (endFrame - startFrame) / composition.getDurationFrames();
                endProgressCache = endProgress + durationFrames;
            }
        }
        return endProgressCache;
    }

    public boolean isHold() {
        // Hold means no easing, which here means the interpolator is null.
        return interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
                       + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }

    /**
     * A constant keyframe: start and end share the value, and the frames are set to float
     * extremes. Progress ignores those frames because composition is null.
     */
    public Keyframe(T value) {
        composition = null;
        this.startValue = value;
        endValue = value;
        interpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

}
