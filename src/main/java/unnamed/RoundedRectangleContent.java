/*
 * Builds a rounded-rectangle Path centred on an animated position, from an animated size and
 * corner radius, and caches it until something changes. The constructor registers all three
 * animations with the layer and listens to them. Any update, including an update of a linked trim
 * path, clears the cache and asks the drawable to redraw. getPath then rebuilds the outline
 * lazily: it clamps the radius, draws the four sides clockwise with an arc at each corner, and
 * applies the trim path before caching.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class RoundedRectangleContent implements Animation2.AnimationListener, KeyPathElement, PathHolder {

    public final DrawContext drawable;
    public final String name;
    public final Path path = new Path();
    public final Animation2<?, PointF> size;
    public final Animation2<?, PointF> position;
    public final Animation2<?, Float> cornerRadius;
    @Nullable
    public TrimPathModel trimPath;
    /**
     * False at the start, so the first getPath call builds the outline.
     */
    public boolean pathValid;
    /**
     * Scratch rectangle, reset before each corner arc.
     */
    public final RectF rect = new RectF();

    public RoundedRectangleContent(DrawContext drawable, TransformContext layer,
                                   ShapeModel roundedRectangle) {
        name = roundedRectangle.getName();
        this.drawable = drawable;
        position = roundedRectangle.getPosition().createAnimation();
        size = roundedRectangle.getSize().createAnimation();
        cornerRadius = roundedRectangle.getCornerRadius().createAnimation();
        layer.addAnimation(this.position);
        layer.addAnimation(this.size);
        layer.addAnimation(this.cornerRadius);
        this.position.addUpdateListener(this);
        this.size.addUpdateListener(this);
        this.cornerRadius.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    @Override
    public void setRelations(List<Content> pathSiblings, List<Content> trimPathSiblings) {
        // Only Simultaneously trim paths are kept. If several siblings qualify, the last one in
        // the list wins, though this listens to each of them.
        for (int i = 0; i < pathSiblings.size(); i++) {
            Content content = pathSiblings.get(i);
            if (content instanceof TrimPathModel) {
                TrimPathModel trimPath = (TrimPathModel) content;
                if (trimPath.getType() == ShapeTrimPath.Type.Simultaneously) {
                    this.trimPath = trimPath;
                    this.trimPath.addUpdateListener(this);
                }
            }
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        PointMath.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueHolder4<T> callback) {
    }

    /**
     * Marks the cached outline stale so the next getPath call rebuilds it.
     */
    public final void invalidatePath() {
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        PointF size = this.size.getValue();
        float halfWidth = size.x / 2;
        float halfHeight = size.y / 2;
        // The radius is capped at half the shorter side. A 100 by 40 size gives halves of 50 and
        // 20, so a radius of 30 becomes 20 and the short ends turn into full semicircles.
        float radius = cornerRadius == null ? 0f : cornerRadius.getValue();
        float maxRoundedness = Math.min(halfWidth, halfHeight);
        if (radius > maxRoundedness) {
            radius = maxRoundedness;
        }

        // Start the rectangle in the top right, right before where the rounded corner is.
        PointF position = this.position.getValue();

        // Position is the centre, so this point lies on the right edge, one radius below the top.
        path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);

        // Bottom right corner
        path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
        // A zero radius skips every arc, leaving a plain rectangle of straight lines.
        if (radius > 0) {
            rect.set(position.x + halfWidth - 2 * radius,
                    position.y + halfHeight - 2 * radius,
                    position.x + halfWidth,
                    position.y + halfHeight);
            // Each arc sweeps 90 degrees inside a box two radii wide in that corner. With
            // forceMoveTo false, the arc joins the preceding line instead of starting a new
            // contour.
            path.arcTo(rect, 0, 90, false);
        }

        // Bottom left corner
        path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
        if (radius > 0) {
            rect.set(position.x - halfWidth,
                    position.y + halfHeight - 2 * radius,
                    position.x - halfWidth + 2 * radius,
                    position.y + halfHeight);
            path.arcTo(rect, 90, 90, false);
        }

        // Top left corner
        path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
        if (radius > 0) {
            rect.set(position.x - halfWidth,
                    position.y - halfHeight,
                    position.x - halfWidth + 2 * radius,
                    position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 180, 90, false);
        }

        // Top right corner
        path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
        if (radius > 0) {
            rect.set(position.x + halfWidth - 2 * radius,
                    position.y - halfHeight,
                    position.x + halfWidth,
                    position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 270, 90, false);
        }
        path.close();

        // Runs on the finished outline with the trim path, which may be null, before the result is
        // cached.
        ValueParserFactory.segmentPath(path, trimPath);

        pathValid = true;
        return path;
    }
}
