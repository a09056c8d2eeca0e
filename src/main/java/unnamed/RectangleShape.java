/*
 * Immutable shape description holding a name, a position keyframe provider, a size animation and a
 * hidden flag, all fixed at construction. createContent turns it into drawable content for a given
 * layer and passes the shape itself, so the content can read these values.
 */
package unnamed;

import android.graphics.PointF;

public class RectangleShape implements ShapeItem {


    public final String name;
    public final KeyframeProvider<PointF, PointF> position;
    public final PointFKeyframeAnimation size;
    public final boolean hidden;

    public RectangleShape(String name, KeyframeProvider<PointF, PointF> position,
                   PointFKeyframeAnimation size, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.hidden = hidden;
    }

    @Override
    public TreeNode createContent(LottieDrawable drawable, BaseLayer layer) {
        return new EllipseContent(drawable, layer, this);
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



    public boolean isHidden() {
        return hidden;
    }
}
