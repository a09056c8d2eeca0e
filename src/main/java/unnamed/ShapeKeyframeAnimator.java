/*
 * Keyframes of shape data that produce Path values. createAnimation wraps the same keyframe list
 * in a new ShapeKeyframeAnimation each time it is called.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class ShapeKeyframeAnimator extends BaseKeyframeAnimation<ShapeData, Path> {
    public ShapeKeyframeAnimator(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public AnimatableValue<ShapeData, Path> createAnimation() {
        return new ShapeKeyframeAnimation(keyframes);
    }
}
