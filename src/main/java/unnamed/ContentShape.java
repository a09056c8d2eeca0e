/*
 * Holds a shape's transform properties as final public fields: anchor, position, scale, rotation,
 * skew and optional start and end opacity. createNode wraps the instance in an
 * AnimatableTransform. createContent returns null, so the shape draws nothing of its own and
 * serves only as a transform description.
 */
package unnamed;

import android.graphics.PointF;
import android.support.annotation.Nullable;

public class ContentShape implements ShapeItem {

    public final AnchorValue anchorPoint;
    public final KeyframeProvider<PointF, PointF> position;
    public final ScaleKeyframeAnimation scale;
    public final FloatAnimatable rotation;
    public final AnimatableIntegerValue skew;

    @Nullable
    public final FloatAnimatable startOpacity;
    @Nullable
    public final FloatAnimatable endOpacity;

    public ContentShape() {
        // Every slot is filled with a default-constructed value, with a second AnchorValue
        // standing in as position, so none of these fields is null.
        this(new AnchorValue(), new AnchorValue(), new ScaleKeyframeAnimation(), new FloatAnimatable(), new AnimatableIntegerValue(), new FloatAnimatable(), new FloatAnimatable());
    }

    public AnchorValue getAnchorPoint() {
        return anchorPoint;
    }

    public KeyframeProvider<PointF, PointF> getPosition() {
        return position;
    }

    public ScaleKeyframeAnimation getScale() {
        return scale;
    }

    public FloatAnimatable getRotation() {
        return rotation;
    }

    public AnimatableIntegerValue getSkew() {
        return skew;
    }

    @Nullable
    public FloatAnimatable getStartOpacity() {
        return startOpacity;
    }

    @Nullable
    public FloatAnimatable getEndOpacity() {
        return endOpacity;
    }

    /**
     * A new AnimatableTransform is built on each call, and all of them share this object's fields.
     */
    public AnimatableTransform createNode() {
        return new AnimatableTransform(this);
    }

    @Nullable
    @Override
    public TreeNode createContent(LottieDrawable drawable, BaseLayer layer) {
        return null;
    }

    /**
     * Arguments are stored as given, and only the two opacities are annotated as possibly null.
     */
    public ContentShape(
            AnchorValue anchorPoint,
            KeyframeProvider<PointF, PointF> position,
            ScaleKeyframeAnimation scale,
            FloatAnimatable rotation,
            AnimatableIntegerValue skew,
            @Nullable FloatAnimatable startOpacity,
            @Nullable FloatAnimatable endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.skew = skew;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }
}
