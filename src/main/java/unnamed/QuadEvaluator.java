/*
 * Animator evaluator that linearly interpolates the four float components of a QuadPoint between a
 * start and an end value.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class QuadEvaluator implements TypeEvaluator<QuadPoint> {

    public QuadPoint cachedResult;

    @Override
    public QuadPoint evaluate(float fraction, QuadPoint startValue, QuadPoint endValue) {
        // Example: start x 0, end x 10, fraction 0.3 gives x 3; y, z and w follow the same
        // formula.
        float x = startValue.x + fraction * (endValue.x - startValue.x);
        float y = startValue.y + fraction * (endValue.y - startValue.y);
        float z = startValue.z + fraction * (endValue.z - startValue.z);
        float w = startValue.w + fraction * (endValue.w - startValue.w);
        // Every call after the first returns the same cached object, so a caller that keeps a
        // value across frames must copy it.
        if (cachedResult == null) {
            cachedResult = new QuadPoint(x, y, z, w);
        } else {
            cachedResult.set(x, y, z, w);
        }
        return cachedResult;
    }
}
