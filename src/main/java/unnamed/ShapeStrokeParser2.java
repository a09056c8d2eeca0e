/*
 * Reads the fields of one stroke object from a Lottie JSON stream and builds a ShapeStroke from
 * them. It reads name/value pairs until the object ends but never calls beginObject or endObject,
 * so the caller must have entered the object and must close it afterwards. Color, opacity and
 * width are handed to ShapeParserUtils together with the shared composition. Unknown keys are
 * skipped, scalar fields that never appear stay null, and the dash list starts out empty.
 */
package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.model.content.ShapeStroke;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeStrokeParser2 {

    public static ShapeStroke parse(
            JsonReader reader, AnimationComposition jsonParser)
            throws IOException {
        String name = null;
        ShapeParams opacity = null;
        AnimatableFloat width = null;
        ColorSource color = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;

        AnimatableFloat offset = null;
        List<AnimatableFloat> lineDashPattern = new ArrayList<>();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "c":
                    color = ShapeParserUtils.parseColor(reader, jsonParser);
                    break;
                case "o":
                    opacity = ShapeParserUtils.parseInteger(reader, jsonParser);
                    break;
                case "w":
                    width = ShapeParserUtils.parseFloat(reader, jsonParser);
                    break;
                case "lc":
                    // Cap and join codes are 1-based: a value of 1 selects the enum's first
                    // constant, 2 the second, and so on.
                    capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case "lj":
                    joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case "d":
                    // Parses dashes
                    reader.beginArray();
                    while (reader.hasNext()) {
                        String n = null;
                        AnimatableFloat val = null;
                        // An entry's fields may come in any order, so n and v are collected first
                        // and acted on only after the whole object has been read.
                        reader.beginObject();
                        while (reader.hasNext()) {
                            switch (reader.nextName()) {
                                case "n":
                                    n = reader.nextString();
                                    break;
                                case "v":
                                    val = ShapeParserUtils.parseFloat(reader, jsonParser);
                                    break;
                                default:
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // Each entry is routed by its n tag. An o entry becomes the dash offset, d
                        // and g entries are appended in the order they appear, and entries with
                        // any other tag are dropped.
                        switch (n) {
                            case "o":
                                offset = val;
                                break;
                            case "d":
                            case "g":
                                lineDashPattern.add(val);
                                break;
                        }
                    }
                    reader.endArray();
                    // For example, a pattern read as a single value v becomes v, v. Lists with
                    // zero entries, or with two or more, are kept as read.
                    if (lineDashPattern.size() == 1) {
                        // A single value is reused as the gap length
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        // The offset stays null when the dash array has no o entry.
        return new ShapeStroke(name, offset, lineDashPattern, color, opacity, width, capType,
                joinType);
    }
}
