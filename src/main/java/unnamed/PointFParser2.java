/*
 * Reads a point from JSON and multiplies both coordinates by scale. Arrays and objects go to
 * JsonParsers.jsonToPoint, and any other token throws IllegalArgumentException.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class PointFParser2 implements ColorJsonAdapter<PointF> {
    public static final PointFParser2 INSTANCE = new PointFParser2();

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        JsonToken token = reader.peek();
        if(token == JsonToken.BEGIN_ARRAY) {
            return JsonParsers.jsonToPoint(reader, scale);
        } else if(token == JsonToken.BEGIN_OBJECT) {
            return JsonParsers.jsonToPoint(reader, scale);
        } else if(token == JsonToken.NUMBER) {
            // Bare numbers are read two in a row as x and y, so 3 and 4 with scale 2 give (6, 8).
            // Later values in the same container are skipped.
            PointF point = new PointF((float)reader.nextDouble() * scale, (float)reader.nextDouble() * scale);

            while(reader.hasNext()) {
                reader.skipValue();
            }

            return point;
        } else {
            throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
        }
    }
}
