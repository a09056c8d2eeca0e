/*
 * Static entry points that parse a JSON keyframe value with a given element parser and wrap the
 * resulting keyframe list in the matching animation type. Each one delegates to
 * KeyframeUtils.parseKeyframes. They differ only in the element parser and the scale they pass
 * through.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.JsonReader;

import java.io.IOException;
import java.util.List;

public class ValueParsers {

  @Nullable
  public static <T> List<Keyframe<T>> parseKeyframesScaled(
      JsonReader reader, float scale, ParseContext context, ColorJsonAdapter<T> valueParser)
      throws IOException {
    return KeyframeUtils.parseKeyframes(reader, context, scale, valueParser);
  }

  /**
   * Unscaled form that passes scale 1, so element parsers that multiply by scale leave values as
   * read.
   */
  @Nullable
  public static <T> List<Keyframe<T>> parseKeyframes(
      JsonReader reader, ParseContext context, ColorJsonAdapter<T> valueParser) throws IOException {
    return KeyframeUtils.parseKeyframes(reader, context, 1, valueParser);
  }

  public static IntegerKeyframeAnimation parseFloat(JsonReader reader, ParseContext context)
      throws IOException {
    return new IntegerKeyframeAnimation(parseKeyframes(reader, context, ColorParser.INSTANCE));
  }

  public static TextKeyframeAnimation parsePoint(JsonReader reader, ParseContext context) throws IOException {
    return new TextKeyframeAnimation(parseKeyframes(reader, context, TextDocumentParser.INSTANCE));
  }

  public static FloatAnimatable parseScale(JsonReader reader, ParseContext context) throws IOException {
    return parseMultiDimensional(reader, context, true);
  }

  /**
   * The flag picks the scale: DefaultJsonConfig.pointsBuffer() when true and 1 when false.
   * parseScale always passes true.
   */
  public static FloatAnimatable parseMultiDimensional(
      JsonReader reader, ParseContext context, boolean scale) throws IOException {
    return new FloatAnimatable(parseKeyframesScaled(reader, scale ? DefaultJsonConfig.pointsBuffer() : 1, context, FloatValueParser.INSTANCE));
  }

  public static ScalarKeyframeAnimation parseIntegerWithDefault(
      JsonReader reader, ParseContext context, int defaultValue) throws IOException {
    // The default value goes to the GradientColorParser constructor and is not applied here.
    return new ScalarKeyframeAnimation(parseKeyframes(reader, context, new GradientColorParser(defaultValue)));
  }

  public static AnimatableIntegerValue parseInteger(JsonReader reader, ParseContext context)
      throws IOException {
    return new AnimatableIntegerValue(parseKeyframes(reader, context, IntegerParser.INSTANCE));
  }

  /**
   * Like parseShape and the scaled parseMultiDimensional, this passes
   * DefaultJsonConfig.pointsBuffer() as the scale.
   */
  public static PointFKeyframeAnimation parseVector(JsonReader reader, ParseContext context) throws IOException {
    return new PointFKeyframeAnimation(parseKeyframesScaled(reader, DefaultJsonConfig.pointsBuffer(), context, PointFParser2.PARSER));
  }

  public static ScaleKeyframeAnimation parseVector2(JsonReader reader, ParseContext context) throws IOException {
    // Unscaled, so PointValueParser only divides by 100: [50, 200] becomes (0.5, 2.0).
    return new ScaleKeyframeAnimation(parseKeyframes(reader, context, PointValueParser.INSTANCE));
  }

  public static ShapeKeyframeAnimator parseShape(JsonReader reader, ParseContext context) throws IOException {
    return new ShapeKeyframeAnimator(
        parseKeyframesScaled(reader, DefaultJsonConfig.pointsBuffer(), context, ShapeDataParser.INSTANCE));
  }

}
