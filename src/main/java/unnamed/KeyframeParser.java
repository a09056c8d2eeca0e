/*
 * Reads animation keyframes from a JSON stream. parseKeyframes accepts either an array of keyframe
 * objects, each parsed by JsonModelParser and then passed as a whole to
 * KeyframeUtils.linkKeyframes, or a single point that becomes one static keyframe scaled by
 * DefaultJsonConfig.getScale(). parseSplitPosition reads an object that gives a position either as
 * keyframes under "k" or as separate "x" and "y" float values.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeParser {

  public static KeyframeList parseKeyframes(
    JsonReader reader, ParseContext context)
    throws IOException {
    List<Keyframe> keyframes = new ArrayList<>();

    if (reader.peek() == JsonToken.BEGIN_ARRAY) {
      reader.beginArray();
      while (reader.hasNext()) {
        keyframes.add(JsonModelParser.parse(reader, context));
      }
      reader.endArray();
      KeyframeUtils.linkKeyframes(keyframes);
    } else {
      keyframes.add(new Keyframe<>(JsonParsers.parsePoint(reader, DefaultJsonConfig.getScale())));
    }

    return new KeyframeList(keyframes);
  }

  public static KeyframeProvider<PointF, PointF> parseSplitPosition(
    JsonReader reader, ParseContext context)
    throws IOException {
    KeyframeList keyframes = null;
    FloatAnimatable x = null;
    FloatAnimatable y = null;

    boolean hasExpression = false;
    reader.beginObject();
    // The loop runs until the closing brace, so unknown keys must be consumed with skipValue to
    // keep the reader in step.
    while (reader.peek() != JsonToken.END_OBJECT) {
      switch (reader.nextName()) {
        case "k":
          keyframes = parseKeyframes(reader, context);
          break;
        case "x":
          // a string value is an expression, which is skipped
          if (reader.peek() == JsonToken.STRING) {
            reader.skipValue();
            hasExpression = true;
          } else {
            x = ValueParsers.parseFloatValue(reader, context);
          }
          break;
        case "y":
          if (reader.peek() == JsonToken.STRING) {
            reader.skipValue();
            hasExpression = true;
          } else {
            y = ValueParsers.parseFloatValue(reader, context);
          }
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    // An expression only adds a warning; the affected axis stays null.
    if (hasExpression) {
      context.addWarning("Lottie doesn't support expressions.");
    }

    // Keyframes under "k" take precedence; otherwise x and y are combined, and either may be null.
    if (keyframes != null) {
      return keyframes;
    }
    return new SplitPositionValue(x, y);
  }
}
