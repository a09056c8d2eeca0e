/*
 * Reads a float from JSON through JsonValueParser and multiplies it by scale; INSTANCE is a shared
 * instance with no state.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

public class FloatValueParser implements AnimatableValueParser<Float> {

    public static final FloatValueParser INSTANCE = new FloatValueParser();

    @Override
    public Float parse(JsonReader reader, float scale) throws IOException {
        return JsonValueParser.parseFloat(reader) * scale;
    }
}
