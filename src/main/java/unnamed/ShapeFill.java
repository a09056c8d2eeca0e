/*
 * Immutable description of a shape fill: name, enabled flag, path fill type, animated color and
 * opacity. createContent turns it into a ShapeFillContent tied to the given drawable and layer.
 */
package unnamed;

import android.graphics.Path;
import android.support.annotation.Nullable;

public class ShapeFill implements ShapeItem {
  public final String name;
  public final boolean fillEnabled;

  public final Path.FillType fillType;

  /**
   * Color and opacity may both be null, so callers must check before reading them.
   */
  @Nullable public final IntegerKeyframeAnimation color;
  @Nullable public final AnimatableIntegerValue opacity;

  public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType,
                   @Nullable IntegerKeyframeAnimation color,
                   @Nullable AnimatableIntegerValue opacity) {
    this.name = name;
    this.fillEnabled = fillEnabled;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
  }

  @Override public TreeNode createContent(LottieDrawable drawable, BaseLayer layer) {
    return new ShapeFillContent(drawable, layer, this);
  }

  @Nullable public IntegerKeyframeAnimation getColor() {
    return color;
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  public String getName() {
    return name;
  }

  @Nullable public AnimatableIntegerValue getOpacity() {
    return opacity;
  }

  @Override public String toString() {
    return "ShapeFill{" +
        "color=, fillEnabled=" +
        fillEnabled +
        '}';
  }
}
