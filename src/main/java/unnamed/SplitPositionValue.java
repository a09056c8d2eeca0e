/*
 * Animatable point whose x and y come from two separate float animatables. createAnimation builds
 * one animation per axis and combines them in a PointKeyframeAnimation.
 */
package unnamed;

import android.graphics.PointF;

public class SplitPositionValue implements AnimatableValue<PointF, PointF> {
    public final AnimatableFloat xAnimatable;
    public final AnimatableFloat yAnimatable;

    public SplitPositionValue(AnimatableFloat xAnimatable, AnimatableFloat yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    @Override
    public Animation2<PointF, PointF> createAnimation() {
        return new PointKeyframeAnimation(
            xAnimatable.createAnimation(),
            yAnimatable.createAnimation());
    }
}
