/*
 * Reads one shape object from JSON: it scans names until it meets the "ty" key and passes the
 * reader, still inside the object, to the parser chosen by that key's value. The chosen parser
 * reads what it needs. Afterwards any leftover values are skipped and the object is closed, so the
 * reader ends just past this shape. The result is null when there is no type key or when the type
 * is not recognised.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.JsonReader;
import android.util.Log;

import java.io.IOException;

public class ShapeItemParser2 {
    @Nullable
    public static ShapeItem parseShape(JsonReader reader, ParseContext parseContext)
            throws IOException {
        String type = null;
        ShapeItem hiddenShapeItem = null;
        reader.beginObject();
        // Unfortunately, for shapes, the type is in the same path as the data so there is no
        // easy way to peak into it :(
        int d = 2;
        // Stop reading names once the type is known; the rest is read by the shape's parser.
        readNames:
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "ty":
                    type = reader.nextString();
                    break readNames;
                // The key is kept only if it comes before the type key in the object; otherwise
                // the default of 2 stays.
                case "d":
                    d = reader.nextInt();
                    break;
                default:
                    reader.skipValue();
            }
        }
        // With no type key, every name has already been consumed and null is returned.
        if (type == null) {
            return null;
        }
        switch (type) {
            case "gr":
                hiddenShapeItem = GroupParser.parseGroup(reader, parseContext);
                break;
            case "st":
                hiddenShapeItem = ShapeStrokeParser2.parse(reader, parseContext);
                break;
            case "gs":
                hiddenShapeItem = ShapeStrokeParser.parse(reader, parseContext);
                break;
            case "fl":
                hiddenShapeItem = ShapeFillParser.parseShapeFill(reader, parseContext);
                break;
            case "gf":
                hiddenShapeItem = GradientFillParser.parse(reader, parseContext);
                break;
            case "tr":
                hiddenShapeItem = LayerParser2.parseLayer(reader, parseContext);
                break;
            case "sh":
                hiddenShapeItem = KeyedItemParser.parse(reader, parseContext);
                break;
            case "el":
                // This is the only branch that receives d.
                hiddenShapeItem = LayerParser.parseLayer(reader, parseContext, d);
                break;
            case "rc":
                hiddenShapeItem = ShapeParser.parseShape(reader, parseContext);
                break;
            case "tm":
                hiddenShapeItem = TrimPathParser.parse(reader, parseContext);
                break;
            case "sr":
                hiddenShapeItem = PolystarShapeParser.parse(reader, parseContext);
                break;
            case "mm":
                // Besides parsing, a warning is recorded in the parse context for the caller to
                // see.
                hiddenShapeItem = MergePathsParser.parseMergePaths(reader);
                parseContext.addWarning("Animation contains merge paths. Merge paths are only " +
                        "supported on KitKat+ and must be manually enabled by calling " +
                        "enableMergePathsForKitKatAndAbove().");
                break;
            case "rp":
                hiddenShapeItem = ShapeItemParser.parse(reader, parseContext);
                break;
            default:
                // For an unknown type a warning is logged, the result stays null, and the rest of
                // the object is still skipped.
                Log.w("LOTTIE", "Unknown shape type " + type);
        }
        // Sub-parsers may leave fields unread; skipping them keeps endObject paired with the
        // beginObject above.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endObject();
        return hiddenShapeItem;
    }
}
