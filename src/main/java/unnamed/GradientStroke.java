/*
 * Describes a gradient-coloured stroke: name, gradient type and colours, opacity, start and end
 * points, width, cap and join styles, and dash settings, all held in final fields with getters.
 * createContent turns these settings into drawable content by handing this object to a
 * GradientFillContent.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;

import java.util.List;

public class GradientStroke implements ShapeItem {
    public final String name;
    public final GradientType gradientType;
    public final GradientParams gradientColor;
    public final ShapeParams opacity;
    public final KeyframeParams startPoint;
    public final KeyframeParams endPoint;
    public final AnimatableFloat width;
    public final ShapeStroke.LineCapType capType;
    public final ShapeStroke.LineJoinType joinType;
    /**
     * Stored as passed, so this object shares the caller's list.
     */
    public final List<AnimatableFloat> dashPattern;
    @Nullable
    public final AnimatableFloat dashOffset;

    public GradientStroke(String name, GradientType gradientType, GradientParams gradientColor, ShapeParams opacity, KeyframeParams startPoint, KeyframeParams endPoint, AnimatableFloat width, ShapeStroke.LineCapType capType, ShapeStroke.LineJoinType joinType, List<AnimatableFloat> dashPattern, @Nullable AnimatableFloat dashOffset) {
        this.name = name;
        this.gradientType = gradientType;
        this.gradientColor = gradientColor;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.dashPattern = dashPattern;
        this.dashOffset = dashOffset;
    }

    /**
     * Each call builds a new GradientFillContent from the given draw and transform contexts plus
     * this stroke's settings.
     */
    @Override
    public Content createContent(DrawContext drawContext, TransformContext transformContext) {
        return new GradientFillContent(drawContext, transformContext, this);
    }

    public ShapeStroke.LineCapType getCapType() {
        return this.capType;
    }

    @Nullable
    public AnimatableFloat getDashOffset() {
        return this.dashOffset;
    }

    public KeyframeParams getEndPoint() {
        return this.endPoint;
    }

    public GradientParams getGradientColor() {
        return this.gradientColor;
    }

    public GradientType getGradientType() {
        return this.gradientType;
    }

    public ShapeStroke.LineJoinType getJoinType() {
        return this.joinType;
    }

    public List<AnimatableFloat> getDashPattern() {
        return this.dashPattern;
    }

    public String getName() {
        return this.name;
    }

    public ShapeParams getOpacity() {
        return this.opacity;
    }

    public KeyframeParams getStartPoint() {
        return this.startPoint;
    }

    public AnimatableFloat getWidth() {
        return this.width;
    }
}
