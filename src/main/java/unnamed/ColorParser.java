/*
 * Reads a colour as four numbers r, g, b, a, optionally wrapped in a JSON array, and returns it as
 * a packed ARGB int from Color.argb.
 */
package unnamed;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class ColorParser implements ColorJsonAdapter<Integer> {
    public static final ColorParser INSTANCE = new ColorParser();

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }

        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = reader.nextDouble();

        if (isArray) {
            reader.endArray();
        }

        // When all four values are at most 1, they are treated as fractions and scaled: 0.5
        // becomes 127.5, which is truncated to 127.
        if (r <= 1D && g <= 1D && b <= 1D && a <= 1D) {
            r *= 0xFF;
            g *= 0xFF;
            b *= 0xFF;
            a *= 0xFF;
        }

        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
