/*
 * Fills the combined paths of sibling path contents with an animated color and opacity.
 * setContents gathers the path holders that follow this fill, and both mapBounds and drawContent
 * rebuild one shared Path from them under the parent matrix. The color, opacity and optional
 * color-filter animations are registered with the layer, and an update from any of them
 * invalidates the drawable so it redraws. Value callbacks can override color or opacity, or
 * install or remove a color filter.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ShapeFillContent implements ContentLayer, AnimatableValue.AnimationListener, KeyPathElement {
    public final LottieDrawable drawable;
    public final BaseLayer layer;
    public final Path path = new Path();
    public final Paint fillPaint;
    public final String name;
    public final List<PathHolder> pathHolders = new ArrayList<PathHolder>();
    public final AnimatableValue<Integer, Integer> colorAnimation;
    public final AnimatableValue<Integer, Integer> opacityAnimation;


    public ShapeFillContent(LottieDrawable drawable, BaseLayer layer, ShapeFill fill) {
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.layer = layer;
        this.name = fill.getName();
        this.drawable = drawable;

        // A fill without a color or an opacity leaves both animations null; drawContent then draws
        // nothing, and the fill type is never set.
        if (fill.getColor() == null || fill.getOpacity() == null) {
            colorAnimation = null;
            opacityAnimation = null;
            return;
        }

        path.setFillType(fill.getFillType());

        colorAnimation = fill.getColor().createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);

        opacityAnimation = fill.getOpacity().createAnimation();
        opacityAnimation.addUpdateListener(this);
        layer.addAnimation(opacityAnimation);
    }

    @Override
    public void onAnimationUpdate() {
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
        // Only contents after this fill are collected, and only those that hold a path; the before
        // list is ignored.
        for (int i = 0; i < contentsAfter.size(); i++) {
            TreeNode content = contentsAfter.get(i);
            if (content instanceof PathHolder) {
                pathHolders.add((PathHolder) content);
            }
        }
    }

    @Override
    public void resolveKeypath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void mapBounds(RectF rect, Matrix parentMatrix) {
        path.reset();

        for (int i = 0; i < pathHolders.size(); i++) {
            path.addPath(pathHolders.get(i).getPath(), parentMatrix);
        }

        path.computeBounds(rect, false);

        // Bounds grow by one pixel on every side; for example, 10,10,50,50 becomes 9,9,51,51.
        rect.set(rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1);
    }

    @Override
    public void drawContent(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (colorAnimation == null || opacityAnimation == null) {
            return;
        }
        Trace.beginSection("FillContent#draw");
        fillPaint.setColor(colorAnimation.getValue());

        // Opacity runs from 0 to 100 and scales the parent alpha; for example, parentAlpha 255
        // with opacity 50 gives 127.5, truncated to 127, and the clamp keeps the result within 0
        // to 255.
        int alpha = (int) ((parentAlpha / 255f * opacityAnimation.getValue() / 100f) * 255);
        fillPaint.setAlpha(MiscUtils.clamp(alpha, 0, 255));

        if (colorFilterAnimation != null) {
            fillPaint.setColorFilter(colorFilterAnimation.getValue());
        }

        // reset drops the previous frame's geometry before the holders' paths are added again
        // under the current matrix.
        path.reset();
        for (int i = 0; i < pathHolders.size(); i++) {
            path.addPath(pathHolders.get(i).getPath(), parentMatrix);
        }

        canvas.drawPath(path, fillPaint);
        Trace.endSection("FillContent#draw");
    }

    @Nullable
    public AnimatableValue<ColorFilter, ColorFilter> colorFilterAnimation;

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        if (property == LottieProperty.COLOR) {
            colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // A null callback removes the filter from the paint at once; a non-null one is wrapped
            // as an animation, so its updates trigger redraws like the others.
            if (callback == null) {
                colorFilterAnimation = null;
                fillPaint.setColorFilter(null);
            } else {
                colorFilterAnimation = new LottieValueCallbackWrapper<>((ValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }
}
