/*
 * Parses transform keyframes from JSON. parseTransformWrapper opens the outer object, delegates
 * the "a" member to parseTransform and skips all others. parseTransform reads the fc and sc
 * integer keyframes and the sw and t float keyframes into a KeyframePair. Both methods open and
 * close their own object.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

public class TransformParser {

  /**
   * 外层用a包裹了一层
   */
  public static KeyframePair parseTransformWrapper(JsonReader reader, ParseContext context)
      throws IOException {
    // Stays null when no "a" key is present, which leads to the fallback below.
    KeyframePair transform = null;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      switch (name) {
        case "a":
          transform = parseTransform(reader, context);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    if (transform == null) {
      // Callers always get a pair; without "a", all four parts are null.
      transform = new KeyframePair(null, null, null, null);
    }
    return transform;
  }

  public static KeyframePair parseTransform(JsonReader reader, ParseContext context)
      throws IOException {
    IntegerKeyframeAnimation fc = null;
    IntegerKeyframeAnimation sc = null;
    FloatAnimatable sw = null;
    FloatAnimatable t = null;
    // The object is opened here, so the reader must be positioned at its start; unknown keys are
    // skipped, and absent ones stay null in the pair.
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      switch (name) {
        case "fc":
          fc = ValueParsers.parseInteger(reader, context);
          break;
        case "sc":
          sc = ValueParsers.parseInteger(reader, context);
          break;
        case "sw":
          sw = ValueParsers.parseFloat(reader, context);
          break;
        case "t":
          t = ValueParsers.parseFloat(reader, context);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    return new KeyframePair(fc, sc, sw, t);
  }
}
