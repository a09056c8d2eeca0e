/*
 * Immutable holder for a rectangle's name, position, size and corner-radius animations. On request
 * it builds a RoundedRectangleContent for a given drawable and layer.
 */
package unnamed;

import android.graphics.PointF;

/**
 * Data class for building {@link RoundedRectangleContent} objects.
 */
public class ShapeModel implements ShapeItem {
    public final String name;
    public final KeyframeProvider<PointF, PointF> position;
    public final PointFKeyframeAnimation size;
    public final FloatAnimatable cornerRadius;

    public ShapeModel(
            String name,
            KeyframeProvider<PointF, PointF> position,
            PointFKeyframeAnimation size,
            FloatAnimatable cornerRadius) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public TreeNode createContent(
            LottieDrawable drawable, BaseLayer layer) {
        // Passes this model along with the drawable and layer, and makes a new content object on
        // each call.
        return new RoundedRectangleContent(drawable, layer, this);
    }

    public FloatAnimatable getCornerRadius() {
        return cornerRadius;
    }

    public String getName() {
        return name;
    }

    public KeyframeProvider<PointF, PointF> getPosition() {
        return position;
    }

    public PointFKeyframeAnimation getSize() {
        return size;
    }

    @Override
    public String toString() {
        // The text includes only position and size; name and corner radius are left out.
        return "RectangleShape{"
                + "position=" + position
                + ", size=" + size
                + '}';
    }
}
