/*
 * Reads the fields of one JSON object into a ShapePath: nm gives the name, ks is handed to
 * ShapeParserUtils.parseShape, ind gives the int type, and any other key is skipped.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

public class KeyedItemParser {

    /**
     * The caller must already have opened the object; absent fields leave name and shape null and
     * type 0.
     */
    public static ShapePath parse(JsonReader reader, ParseContext context) throws IOException {
        String name = null;
        ShapeKeyframeAnimator shape = null;
        int type = 0;

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "ks":
                    shape = ShapeParserUtils.parseShape(reader, context);
                    break;
                case "ind":
                    type = reader.nextInt();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        return new ShapePath(name, type, shape);
    }
}
