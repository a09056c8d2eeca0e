/*
 * Parses one JSON value into a ParsedEntity. peek checks, without consuming anything, whether an
 * object starts, and that flag, the screen density and PointFParser are passed to
 * JsonObjectReader.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class JsonModelParser {

    public static ParsedEntity parse(JsonReader reader, ParseContext context) throws IOException {
        boolean embedded = reader.peek() == JsonToken.BEGIN_OBJECT;
        Keyframe frame = JsonObjectReader.parse(reader, context, DefaultJsonConfig.getDensity(), PointFParser.PARSER, embedded);
        return new ParsedEntity(context, frame);
    }
}
