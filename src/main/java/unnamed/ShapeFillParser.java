/*
 * Reads the fields of a shape fill from a JSON object and builds a ShapeFill from them.
 */
package unnamed;

import android.graphics.Path;
import android.util.JsonReader;

import java.io.IOException;

public class ShapeFillParser {
  public static ShapeFill parseShapeFill(JsonReader reader, ParseContext context) throws IOException {
    String name = null;
    int fillTypeInt = 1;
    IntegerKeyframeAnimation color = null;
    AnimatableIntegerValue opacity = null;
    boolean fillEnabled = false;

    // The reader must already be inside the object, since this loop reads name-value pairs but
    // never begins or ends it. Unknown keys are skipped, so extra fields don't break parsing.
    while (reader.hasNext()) {
      switch(reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "c":
          color = ValueParsers.parseColor(reader, context);
          break;
        case "o":
          opacity = ValueParsers.parseOpacity(reader, context);
          break;
        case "fillEnabled":
          fillEnabled = reader.nextBoolean();
          break;
        case "r":
          fillTypeInt = reader.nextInt();
          break;
        default:
          reader.skipValue();
      }
    }

    // Only 1, which is also the default when "r" is absent, gives WINDING. Any other value, such
    // as 2, gives EVEN_ODD.
    Path.FillType type = fillTypeInt == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
    return new ShapeFill(name, fillEnabled, type, color, opacity);
  }
}
