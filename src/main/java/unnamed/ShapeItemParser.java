/*
 * Reads the name-value pairs of one JSON object from a reader already inside it and builds a
 * RequestConfig. "nm" gives the name, and "c" and "o" go through ShapeParserUtils.parseFloat into
 * color and width. "tr" goes through TransformParser, and unknown keys are skipped. Absent keys
 * stay null.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

public class ShapeItemParser {

  public static RequestConfig parse(JsonReader reader, ParseContext context) throws IOException {
    String nm = null;
    FloatAnimatable color = null;
    FloatAnimatable width = null;
    TransformModel transform = null;

    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          nm = reader.nextString();
          break;
        case "c":
          color = ShapeParserUtils.parseFloat(reader, context, false);
          break;
        case "o":
          width = ShapeParserUtils.parseFloat(reader, context, false);
          break;
        case "tr":
          transform = TransformParser.parse(reader, context);
          break;
        default:
          reader.skipValue();
      }
    }
    return new RequestConfig(nm, color, width, transform);
  }
}
