/*
 * Fills the paths of the PathHolder contents that follow it with a linear or radial gradient whose
 * color stops, opacity and start and end points are animations. The constructor creates each
 * animation, subscribes this object to it and registers it with the layer, so any value change
 * calls invalidateSelf on the DrawContext. Drawing merges the content paths under the parent
 * matrix, takes a shader from a per-type cache keyed by getGradientHash, and sets the alpha from
 * parent alpha and opacity. addValueCallback can attach a color filter.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.airbnb.lottie.model.content.GradientType;

import java.util.ArrayList;
import java.util.List;

public class GradientFillContent2 implements ContentLayer, Animation2.AnimationListener, KeyPathElement {

    /**
     * Shaders keyed by getGradientHash, one cache per gradient type; entries are only ever added.
     */
    public final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    public final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();

    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    /**
     * Filled by setContents with the PathHolder entries of contentsAfter; each call appends to it.
     */
    public final List<PathHolder> contents = new ArrayList<>();
    public final GradientType gradientType;
    public final Animation2<GradientColor, GradientColor> colorStops;
    public final Animation2<Integer, Integer> opacity;
    public final Animation2<PointF, PointF> startPoint;
    public final Animation2<PointF, PointF> endPoint;

    @NonNull
    public final String name;
    public final int cacheSteps;
    public final DrawContext lottieDrawable;

    public final TransformContext layer;

    /**
     * Null until a COLOR_FILTER callback is added, and set back to null when that callback is
     * removed.
     */
    @Nullable
    public Animation2<ColorFilter, ColorFilter> colorFilterAnimation;

    public GradientFillContent2(DrawContext drawContext, TransformContext layer,
                                GradientFillData fillData) {
        this.layer = layer;
        name = fillData.getName();
        lottieDrawable = drawContext;
        gradientType = fillData.getGradientType();
        path.setFillType(fillData.getFillType());
        // Duration in frames divided by 32, then truncated; for example, 96 frames gives 3. Under
        // 32 frames it is 0, so every progress rounds to 0, the hash is always 17, and one shader
        // per type is reused.
        cacheSteps = (int) (drawContext.getComposition().getDurationFrames() / 32f);
        colorStops = fillData.getGradientColor().createAnimation();
        colorStops.addUpdateListener(this);
        layer.addAnimation(colorStops);
        opacity = fillData.getOpacity().createAnimation();
        opacity.addUpdateListener(this);
        layer.addAnimation(opacity);
        startPoint = fillData.getStartPoint().createAnimation();
        startPoint.addUpdateListener(this);
        layer.addAnimation(startPoint);
        endPoint = fillData.getEndPoint().createAnimation();
        endPoint.addUpdateListener(this);
        layer.addAnimation(endPoint);

    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathHolder) {
                contents.add((PathHolder) content);
            }
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        PointMath.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    /**
     * Bounds come from the content paths transformed by parentMatrix, rebuilt into the same path
     * field that drawContent uses.
     */
    @Override
    public void mapBounds(RectF outGradientBounds, Matrix parentMatrix) {
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }
        path.computeBounds(outGradientBounds, false);
        // Pad the bounds by one pixel on each side.
        outGradientBounds.set(outGradientBounds.left - 1, outGradientBounds.top - 1,
                outGradientBounds.right + 1, outGradientBounds.bottom + 1);
    }

    /**
     * Rounds each animation's progress to one of cacheSteps steps and multiplies the non-zero
     * results into the hash. Example: cacheSteps 10, start progress 0.5, end progress 0 and color
     * progress 0.2 give 5, 0 and 2, so hash = 17 * 31 * 5 * 31 * 2 = 163370.
     */
    public final int getGradientHash() {
        int startPointProgress = Math.round(startPoint.getProgress() * cacheSteps);
        int endPointProgress = Math.round(endPoint.getProgress() * cacheSteps);
        int colorStopsProgress = Math.round(colorStops.getProgress() * cacheSteps);
        int hash = 17;
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorStopsProgress != 0) {
            hash = hash * 31 * colorStopsProgress;
        }
        return hash;
    }

    @Override
    public void drawContent(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Trace.beginSection("GradientFillContent#draw");
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }

        path.computeBounds(bounds, false);

        Shader shader;
        if (gradientType == GradientType.Linear) {
            shader = getLinearGradient();
        } else {
            shader = getRadialGradient();
        }
        // The shader gets the parent matrix as its local matrix, so the gradient is transformed
        // the same way as the path it fills.
        matrix.set(parentMatrix);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
        // opacity is a percentage. Parent alpha 255 with opacity 50 gives 0.5 * 255 = 127.5, which
        // truncates to 127 before the clamp to 0..255.
        int alpha = (int) ((parentAlpha / 255f * opacity.getValue() / 100f) * 255);
        paint.setAlpha(PointMath.clamp(alpha, 0, 255));

        canvas.drawPath(path, paint);

        Trace.endSection("GradientFillContent#draw");
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        if (property == LottieProperty.COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
                paint.setColorFilter(null);
            } else {
                colorFilterAnimation = new LottieValueCallbackWrapper<>(callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * On a cache hit, returns the stored shader; on a miss, builds one from the current points and
     * stops and caches it. Values that change within one hash bucket therefore reuse the first
     * shader built for it.
     */
    public final LinearGradient getLinearGradient() {
        int hash = getGradientHash();
        LinearGradient gradient = linearGradientCache.get(hash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        GradientColor gradientColor = colorStops.getValue();
        int[] colors = gradientColor.getColors();
        float[] positions = gradientColor.getPositions();
        LinearGradient gradient1 = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y,
                colors, positions, Shader.TileMode.CLAMP);
        linearGradientCache.put(hash, gradient1);
        return gradient1;
    }

    public final RadialGradient getRadialGradient() {
        int hash = getGradientHash();
        RadialGradient gradient = radialGradientCache.get(hash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        GradientColor gradientColor = colorStops.getValue();
        int[] colors = gradientColor.getColors();
        float[] positions = gradientColor.getPositions();
        float x0 = startPoint.x;
        float y0 = startPoint.y;
        // The radius is the distance from the start point to the end point; for example, start
        // (0,0) and end (30,40) give 50.
        float radius = (float) Math.hypot(endPoint.x - x0, endPoint.y - y0);
        RadialGradient gradient1 = new RadialGradient(x0, y0, radius, colors, positions, Shader.TileMode.CLAMP);
        radialGradientCache.put(hash, gradient1);
        return gradient1;
    }
}
