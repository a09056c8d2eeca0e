/*
 * Holds one animation per transform property (anchor point, position, scale, rotation, opacity,
 * and optional start and end opacity), each created from the layer's animatable values. Callers
 * register them with a TransformContext through addAnimationsToLayer, subscribe through
 * addListener, and drive them all with setProgress. getMatrix and getMatrixForProgress then turn
 * the current values into a Matrix. The optional start and end opacities are null-checked in every
 * method that touches them.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.annotation.Nullable;

public class AnimatableTransform {

    /**
     * Both matrix methods reset and rebuild this field and return the same instance, so a caller
     * that keeps the result sees it change on the next call.
     */
    public final Matrix matrix = new Matrix();

    public final Animation2<?, PointF> position;
    public final Animation2<PointF, PointF> anchorPoint;
    public final Animation2<ScaleVector, ScaleVector> scale;
    public final Animation2<Float, Float> rotation;
    public final Animation2<Integer, Integer> opacity;
    /**
     * Stays null when the layer supplies no start opacity; endOpacity follows the same rule.
     */
    @Nullable
    public final Animation2<?, Float> startOpacity;
    @Nullable
    public final Animation2<?, Float> endOpacity;

    public AnimatableTransform(ContentShape layer) {
        anchorPoint = layer.getAnchorPoint().createAnimation();
        position = layer.getPosition().createAnimation();
        scale = layer.getScale().createAnimation();
        rotation = layer.getRotation().createAnimation();
        opacity = layer.getSkew().createAnimation();
        if (layer.getStartOpacity() != null) {
            startOpacity = layer.getStartOpacity().createAnimation();
        } else {
            startOpacity = null;
        }
        if (layer.getEndOpacity() != null) {
            endOpacity = layer.getEndOpacity().createAnimation();
        } else {
            endOpacity = null;
        }
    }

    public void addAnimationsToLayer(TransformContext layer) {
        layer.addAnimation(anchorPoint);
        layer.addAnimation(position);
        layer.addAnimation(scale);
        layer.addAnimation(rotation);
        layer.addAnimation(opacity);
        if (startOpacity != null) {
            layer.addAnimation(startOpacity);
        }
        if (endOpacity != null) {
            layer.addAnimation(endOpacity);
        }
    }

    public void addListener(Animation2.AnimationListener listener) {
        anchorPoint.addUpdateListener(listener);
        position.addUpdateListener(listener);
        scale.addUpdateListener(listener);
        rotation.addUpdateListener(listener);
        opacity.addUpdateListener(listener);
        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }
    }

    /**
     * Pushes the same t to every animation, skipping absent optional opacities.
     */
    public void setProgress(float t) {
        anchorPoint.setProgress(t);
        position.setProgress(t);
        scale.setProgress(t);
        rotation.setProgress(t);
        opacity.setProgress(t);
        if (startOpacity != null) {
            startOpacity.setProgress(t);
        }
        if (endOpacity != null) {
            endOpacity.setProgress(t);
        }
    }

    /**
     * The pre-calls stack, so a point is transformed in the reverse order of the code: first by
     * minus the anchor, then scale, then rotation, then position. Identity steps are skipped.
     * Example: anchor (10,10), scale 2, no rotation and position (100,50) map the point (10,10) to
     * (0,0), which stays (0,0) under scale, and then moves to (100,50).
     */
    public Matrix getMatrix() {
        matrix.reset();

        PointF position = this.position.getValue();
        if (position.x != 0 || position.y != 0) {
            matrix.preTranslate(position.x, position.y);
        }

        float rotation = this.rotation.getValue();
        if (rotation != 0) {
            matrix.preRotate(rotation);
        }

        ScaleVector scale = this.scale.getValue();
        if (scale.getScaleX() != 1 || scale.getScaleY() != 1) {
            matrix.preScale(scale.getScaleX(), scale.getScaleY());
        }

        PointF anchorPoint = this.anchorPoint.getValue();
        if (anchorPoint.x != 0 || anchorPoint.y != 0) {
            matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
        }

        return matrix;
    }

    /**
     * Scales the current values by progress instead of using the animations' own progress.
     * Translation is multiplied by progress, scale is raised to the power progress, and rotation
     * is multiplied and turned about the anchor point. Progress 0 gives no translation, scale 1
     * and no rotation. With scale 4 and progress 0.5 the scale is 2.
     */
    public Matrix getMatrixForProgress(float progress) {
        PointF position = this.position.getValue();
        PointF anchorPoint = this.anchorPoint.getValue();
        ScaleVector scale = this.scale.getValue();
        float rotation = this.rotation.getValue();

        matrix.reset();

        matrix.preTranslate(
                position.x * progress,
                position.y * progress);
        matrix.preScale(
                (float) Math.pow(scale.getScaleX(), progress),
                (float) Math.pow(scale.getScaleY(), progress));
        matrix.preRotate(rotation * progress, anchorPoint.x, anchorPoint.y);

        return matrix;
    }

    /**
     * Compares property by reference with the LottieProperty constants and installs callback, even
     * null, on the matching animation. Returns false for any other property, or when the optional
     * start or end opacity is absent. The casts are unchecked, so the callback's type must match
     * the property.
     */
    public <T> boolean applyValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        if (property == LottieProperty.ANCHOR_POINT) {
            anchorPoint.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.POSITION) {
            position.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.SCALE) {
            scale.setValueCallback((LottieValueCallback<ScaleVector>) callback);
        } else if (property == LottieProperty.ROTATION) {
            rotation.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.OPACITY) {
            opacity.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
            if (startOpacity != null) {
                startOpacity.setValueCallback((LottieValueCallback<Float>) callback);
            } else {
                return false;
            }
        } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
            if (endOpacity != null) {
                endOpacity.setValueCallback((LottieValueCallback<Float>) callback);
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public Animation2<?, Integer> getOpacity() {
        return opacity;
    }

    @Nullable
    public Animation2<?, Float> getStartOpacity() {
        return startOpacity;
    }

    @Nullable
    public Animation2<?, Float> getEndOpacity() {
        return endOpacity;
    }
}
