/*
 * Reads an x and y pair, either bare or inside a JSON array, and skips any further values. It
 * returns both as percentages times scale: [50, 200] with scale 2 gives (1.0, 4.0).
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class PointValueParser implements ColorJsonAdapter<ScaleXY> {
  public static final PointValueParser INSTANCE = new PointValueParser();

  @Override public ScaleXY parse(JsonReader reader, float scale) throws IOException {
    boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
    if (isArray) {
      reader.beginArray();
    }
    float x = (float) reader.nextDouble();
    float y = (float) reader.nextDouble();

    while (reader.hasNext()) {
      reader.skipValue();
    }

    if (isArray) {
      reader.endArray();
    }

    return new ScaleXY(x / 100f * scale, y / 100f * scale);
  }
}
