/*
 * Stroke content that paints with a linear or radial gradient whose start point, end point and
 * color stops are animated. The constructor copies cap, join, opacity, width and dash settings
 * from the stroke into the base class. It also creates the three animations, subscribes this
 * object to their updates and passes each to the layer's h. Each draw measures the bounds, picks a
 * shader by gradient type and hands the stroke to the base draw. Shaders are cached per type under
 * a key built from the three animations' progress, quantized to tileSize steps, so frames with
 * equal quantized progress reuse one shader.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.util.LongSparseArray;

import com.airbnb.lottie.model.content.GradientType;

public class GradientFillContent extends BaseContent {
    public final com.airbnb.lottie.model.content.GradientType gradientType;
    public final AnimatableValue<PointF, PointF> startPoint;
    public final AnimatableValue<PointF, PointF> endPoint;
    public final AnimatableValue<GradientColor, GradientColor> colorStops;

    /**
     * Keyed by computeCacheKey; nothing here removes entries, so one shader per distinct key stays
     * for the object's life.
     */
    public final LongSparseArray<LinearGradient> linearCache = new LongSparseArray<LinearGradient>();
    public final LongSparseArray<RadialGradient> radialCache = new LongSparseArray<RadialGradient>();
    /**
     * Filled by getBounds on each draw and read only on a cache miss; the key ignores it, so a
     * cached shader keeps the positions computed at its creation.
     */
    public final RectF gradientBounds = new RectF();
    public final String name;
    public final int tileSize;

    public GradientFillContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, ShapeStroke2 stroke) {
        super(
                lottieDrawable,
                baseLayer,
                stroke.getCapType().toPaintCap(),
                stroke.getJoinType().toPaintJoin(),
                stroke.getOpacity(),
                stroke.getWidth(),
                stroke.getLineDashPattern(),
                stroke.getDashOffset());
        this.name = stroke.getName();
        this.gradientType = stroke.getGradientType();
        // Integer division result truncated; e.g. a k().d() of 3200 gives 100 steps.
        this.tileSize = (int) (lottieDrawable.k().d() / 32f);
        this.colorStops = stroke.getGradientColor().createAnimation();
        this.colorStops.addUpdateListener(this);
        baseLayer.h(this.colorStops);
        this.startPoint = stroke.getStartPoint().createAnimation();
        this.startPoint.addUpdateListener(this);
        baseLayer.h(this.startPoint);
        this.endPoint = stroke.getEndPoint().createAnimation();
        this.endPoint.addUpdateListener(this);
        baseLayer.h(this.endPoint);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int alpha) {
        // Bounds are refreshed before the shader is fetched, because a cache miss builds the
        // gradient from gradientBounds.
        getBounds(gradientBounds, parentMatrix);
        if (this.gradientType == com.airbnb.lottie.model.content.GradientType.Linear) {
            paint.setShader(getLinearGradient());
        } else {
            paint.setShader(getRadialGradient());
        }
        super.draw(canvas, parentMatrix, alpha);
    }

    @Override
    public String getName() {
        return this.name;
    }

    public final int computeCacheKey() {
        // Progress is scaled to tileSize steps and rounded; e.g. tileSize 100 and progress 0.504
        // gives 50.
        int startPointProgress = Math.round(startPoint.getProgress() * tileSize);
        int endPointProgress = Math.round(endPoint.getProgress() * tileSize);
        int colorProgress = Math.round(colorStops.getProgress() * tileSize);
        int hash = 17;
        // Zero terms are skipped rather than multiplied in, so they don't zero the key; all three
        // zero gives 17. Worked example: start 2, end 0, color 3 gives 17*31*2=1054, then
        // 1054*31*3=98022.
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash  = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }

    public final LinearGradient getLinearGradient() {
        int gradientHash = computeCacheKey();
        LinearGradient gradient = linearCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        GradientColor colorStops=this.colorStops.getValue();
        int[] colors = colorStops.a();
        float[] positions = colorStops.b();
        // Points are offsets from the bounds' center, truncated to int; e.g. bounds left 0, width
        // 200 and start.x -50 give x0 = 50.
        int x0 = (int) (gradientBounds.left + gradientBounds.width() / 2f + startPoint.x);
        int y0 = (int) (gradientBounds.top + gradientBounds.height() / 2f + startPoint.y);
        int x1 = (int) (gradientBounds.left +  gradientBounds.width() / 2f + endPoint.x);
        int y1 = (int) (gradientBounds.top + gradientBounds.height() / 2f + endPoint.y);
        // CLAMP repeats the end colors beyond the two points.
        gradient = new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.CLAMP);
        linearCache.put(gradientHash, gradient);
        return gradient;
    }

    public final RadialGradient getRadialGradient() {
        int gradientHash = computeCacheKey();
        RadialGradient gradient = radialCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        GradientColor colorStops=this.colorStops.getValue();
        int[] colors = colorStops.a();
        float[] positions = colorStops.b();
        int x0 = (int) (gradientBounds.left + gradientBounds.width() / 2f + startPoint.x);
        int y0 = (int) (gradientBounds.top + gradientBounds.height() / 2f + startPoint.y);
        int x1 = (int) (gradientBounds.left + gradientBounds.width() / 2f + endPoint.x);
        int y1 = (int) (gradientBounds.top + gradientBounds.height() / 2f + endPoint.y);
        // Radius is the distance from start to end; e.g. (50,100) to (80,140) gives 50.
        float r = (float) Math.hypot(x1 - x0, y1 - y0);
        // Centered on the start point; the end point only sets the radius.
        gradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
        radialCache.put(gradientHash, gradient);
        return gradient;
    }

}
