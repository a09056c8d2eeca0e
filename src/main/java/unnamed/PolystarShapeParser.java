/*
 * Reads one polystar shape from a JSON object whose opening brace the caller has already consumed,
 * and builds a PolystarShape from the fields it finds. Each known key is parsed into its own
 * local, any other key is skipped, and a key that never appears leaves its argument null. The loop
 * stops at the object's end without consuming it, so the caller must call endObject.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;

import com.airbnb.lottie.model.content.PolystarShape;

import java.io.IOException;

public class PolystarShapeParser {

  public static PolystarShape parse(
      JsonReader reader, ParseContext context) throws IOException {
    String name = null;
    PolystarShape.Type type = null;
    FloatAnimatable points = null;
    KeyframeProvider<PointF, PointF> position = null;
    FloatAnimatable rotation = null;
    FloatAnimatable innerRadius = null;
    FloatAnimatable outerRadius = null;
    FloatAnimatable innerRoundedness = null;
    FloatAnimatable outerRoundedness = null;

    // hasNext becomes false at the closing brace. Each pass reads one name and exactly one value,
    // which keeps the reader aligned.
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "sy":
          type = PolystarShape.Type.forValue(reader.nextInt());
          break;
        case "pt":
          points = ValueParsers.parseFloat(reader, context, false);
          break;
        case "p":
          position = KeyframeParser.parseSplitPosition(reader, context);
          break;
        case "r":
          rotation = ValueParsers.parseFloat(reader, context, false);
          break;
        case "ir":
          // ir and or use the two-argument parseFloat, while the other numeric keys pass false;
          // keep each key's variant when adding fields.
          innerRadius = ValueParsers.parseFloat(reader, context);
          break;
        case "or":
          outerRadius = ValueParsers.parseFloat(reader, context);
          break;
        case "is":
          innerRoundedness = ValueParsers.parseFloat(reader, context, false);
          break;
        case "os":
          outerRoundedness = ValueParsers.parseFloat(reader, context, false);
          break;
        default:
          // Skipping the unknown key's value is what lets the next nextName call succeed.
          reader.skipValue();
      }
    }

    return new PolystarShape(name, type, points, position, rotation, innerRadius, outerRadius,
        innerRoundedness, outerRoundedness);
  }
}
