/*
 * Reads the fields of one JSON object into a ShapeGroup: nm sets the name, it is an array whose
 * successfully parsed items are kept, and every other field is skipped.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GroupParser {
    public static ShapeGroup parseGroup(JsonReader reader, ParseContext context) throws IOException {
        String name = null;
        List<ShapeItem> items = new ArrayList<>();
        // Loops until the object has no more names, so the caller opens and closes the object;
        // name stays null when nm is absent.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;

                case "it":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ShapeItem orNull = ShapeItemParser2.parse(reader, context);
                        if (orNull != null) {
                            items.add(orNull);
                        }
                    }
                    reader.endArray();
                    break;

                default:
                    reader.skipValue();
                    break;
            }
        }

        return new ShapeGroup(name, items);
    }
}
