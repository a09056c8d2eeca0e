/*
 * Reads the fields of one gradient stroke JSON object into a GradientStrokeModel. The caller must
 * already have entered the object and must end it afterwards, because parse only loops over names
 * until hasNext is false. Each short key is sent to its parser, nested objects and arrays are
 * entered and left here, and unknown keys are skipped. Keys that never appear leave their field
 * null, while the dash list starts empty and is never null.
 */
package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GradientStrokeReader {

  public static GradientStrokeModel parse(JsonReader reader, ParseContext parseContext) throws IOException {
    String name = null;
    GradientType gradientType = null;
    ScalarKeyframeAnimation gradient = null;
    IntegerAnimatable opacity = null;
    PointFKeyframeAnimation startPoint = null;
    PointFKeyframeAnimation endPoint = null;
    FloatAnimatable width = null;
    ShapeStroke.LineCapType capType = null;
    ShapeStroke.LineJoinType joinType = null;
    FloatAnimatable offset = null;
    List<FloatAnimatable> lineDashPattern = new ArrayList<>();

    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "g":
          // maxColor is passed along at the moment "k" is read, so "p" must come before "k" inside
          // this object; if "k" comes first, -1 is passed instead.
          int maxColor = -1;

          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.nextName()) {
              case "p":
                maxColor = reader.nextInt();
                break;
              case "k":
                gradient = ValueParser.parseGradientColor(reader, parseContext, maxColor);
                break;
              default:
                reader.skipValue();
            }
          }
          reader.endObject();
          
          break;
        case "o":
          opacity = ValueParser.parseInteger(reader, parseContext);
          break;
        case "t":
          // A code of 1 selects Linear and any other number selects Radial.
          gradientType = reader.nextInt() == 1 ? GradientType.Linear : GradientType.Radial;
          break;
        case "s":
          startPoint = ValueParser.parsePoint(reader, parseContext);
          break;
        case "e":
          endPoint = ValueParser.parsePoint(reader, parseContext);
          break;
        case "w":
          width = ValueParser.parseFloat(reader, parseContext);
          break;
        case "lc":
          // The JSON code is 1-based over the enum's declaration order, so 2 selects values()[1];
          // a code of 0, or one past the last constant, throws ArrayIndexOutOfBoundsException.
          capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
          break;
        case "lj":
          joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
          break;
        case "d":
          reader.beginArray();
          while (reader.hasNext()) {
            reader.beginObject();
            String n = null;
            FloatAnimatable val = null;
            while (reader.hasNext()) {
              switch (reader.nextName()) {
                case "n":
                  n = reader.nextString();
                  break;
                case "v":
                  val = ValueParser.parseFloat(reader, parseContext);
                  break;
                default:
                  reader.skipValue();
              }
            }
            reader.endObject();
            // An entry named "o" becomes the dash offset, and a repeated "o" overwrites it; "d"
            // and "g" entries are appended to the pattern in array order, and any other name is
            // dropped.
            if (n.equals("o")) {
              offset = val;
            } else if (n.equals("d") || n.equals("g")) {
              lineDashPattern.add(val);
            }
          }
          reader.endArray();

          if (lineDashPattern.size() == 1) {
            // If there is only 1 value then it is assumed to be equal parts on and off.
            lineDashPattern.add(lineDashPattern.get(0));
          }

          break;
        default:
          reader.skipValue();
      }
    }

    // The model receives the dash list as it stands after the one-value duplication above.
    return new GradientStrokeModel(name, gradientType, gradient, opacity, startPoint, endPoint, width,
        capType, joinType, lineDashPattern, offset);
  }


}
