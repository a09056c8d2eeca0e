/*
 * Builds and caches an Android Path for an animated ellipse, driven by size and position keyframe
 * animations owned by the layer. A change in either animation, or in an attached simultaneous trim
 * path, clears the cache flag and asks the drawable to redraw. getPath then rebuilds the outline
 * lazily: four cubic Bezier quarter arcs centred on the origin, shifted to the current position,
 * then trimmed. addValueCallback lets callers override the size or the position value.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class EllipseContent
        implements PathContent, BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {
    public final Path path = new Path();
    public final LottieDrawable drawable;
    public final String contentName;
    public final BaseKeyframeAnimation<?, PointF> positionAnimation;
    public final BaseKeyframeAnimation<?, PointF> sizeAnimation;
    public final CircleShape shape;

    /**
     * Cache flag for path. invalidate clears it, and getPath sets it again after a rebuild.
     */
    public boolean pathValid;
    @Nullable
    public TrimPathContent trimPath;

    public EllipseContent(LottieDrawable drawable, BaseLayer layer, CircleShape ellipseShape) {
        this.contentName = ellipseShape.getName();
        this.drawable = drawable;
        this.sizeAnimation = ellipseShape.getSize().createAnimation();
        this.positionAnimation = ellipseShape.getPosition().createAnimation();
        this.shape = ellipseShape;
        // The layer advances these animations' progress. The listeners below turn each value
        // change into an invalidate.
        layer.addAnimation(sizeAnimation);
        layer.addAnimation(positionAnimation);
        sizeAnimation.addUpdateListener(this);
        positionAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                // Only simultaneous trim paths apply. If several come before this content, the
                // last one is kept, but each one gets this object as a listener.
                if (trimPath.getType() == ShapeTrimPath.Type.Simultaneously) {
                    this.trimPath = trimPath;
                    this.trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public void resolveKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    public final void invalidate() {
        pathValid = false;
        // Requests a redraw, and the redraw calls getPath, which rebuilds because pathValid is now
        // false.
        drawable.invalidateSelf();
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Properties other than size and position are ignored, and the callback cast is unchecked.
        if (property == LottieProperty.ELLIPSE_SIZE) {
            sizeAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.POSITION) {
            positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        }
    }

    @Override
    public String getName() {
        return contentName;
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        PointF size = sizeAnimation.getValue();
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        // 0.55228 is the standard control-point factor for approximating a quarter ellipse with
        // one cubic curve. For a size of 100×60, halfWidth is 50 and halfHeight is 30, so the
        // control offsets are 27.614 and 16.568.
        float cornerRadius = halfWidth * 0.55228f;
        float cornerRadiusY = halfHeight * 0.55228f;

        path.reset();

        // Both branches start at the top point. Reversed goes through the left side first, and
        // normal goes through the right side first, so the direction is opposite, which matters
        // for fill rules and trimming.
        if (shape.isReversed()) {
            // Start at the top point of the ellipse.
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 - cornerRadius, -halfHeight, -halfWidth, 0 - cornerRadiusY, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 + cornerRadiusY, 0 - cornerRadius, halfHeight, 0, halfHeight);
            path.cubicTo(0 + cornerRadius, halfHeight, halfWidth, 0 + cornerRadiusY, halfWidth, 0);
            path.cubicTo(halfWidth, 0 - cornerRadiusY, 0 + cornerRadius, -halfHeight, 0, -halfHeight);
        } else {
            // Start at the top point of the ellipse.
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 + cornerRadius, -halfHeight, halfWidth, 0 - cornerRadiusY, halfWidth, 0);
            path.cubicTo(halfWidth, 0 + cornerRadiusY, 0 + cornerRadius, halfHeight, 0, halfHeight);
            path.cubicTo(0 - cornerRadius, halfHeight, -halfWidth, 0 + cornerRadiusY, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 - cornerRadiusY, 0 - cornerRadius, -halfHeight, 0, -halfHeight);
        }

        // The outline is built around the origin and only then moved to the animated centre
        // position.
        PointF position = positionAnimation.getValue();
        path.offset(position.x, position.y);
        path.close();

        // Trimming is applied to the final, offset and closed outline.
        Utils.applyTrimPathIfNeeded(path, trimPath);

        pathValid = true;
        return path;
    }
}
