/*
 * Reads a shape's name, position, size and roundness keyframes from the members of an already-open
 * JSON object.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

public class ShapeParser {

  public static ShapeModel parseShape(JsonReader reader, ParseContext context) throws IOException {
    String name = null;
    KeyframeProvider<PointF, PointF> p = null;
    PointFKeyframeAnimation s = null;
    FloatAnimatable r = null;
    // The loop does not call beginObject or endObject, so the caller must open the object first
    // and close it afterwards. Unknown keys are skipped, and missing keys stay null in the model.
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "p":
          p = KeyframeParser.parseSplitPosition(reader, context);
          break;
        case "s":
          s = ValueParsers.parsePointF(reader, context);
          break;
        case "r":
          r = ValueParsers.parseFloat(reader, context);
          break;
        default:
          reader.skipValue();
      }
    }
    return new ShapeModel(name, p, s, r);
  }
}
