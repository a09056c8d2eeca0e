/*
 * Static readers that pull points, point lists, colors and floats from an Android JsonReader,
 * multiplying coordinates by a scale. parsePoint picks the point reader from the next token, and
 * parseObjectPoint uses parseFloat for each coordinate. parsePointList opens each inner array
 * itself and then calls parsePoint, which then sees numbers. Extra values after the ones needed
 * are skipped so the reader ends at a consistent position.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;
import android.support.annotation.ColorInt;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Json 转换 utilities.
 */
public class JsonParsers {

  /**
   * Json points can be represented as an array, an object, or two straight values.
   */
  public static PointF parsePoint(JsonReader reader, float scale) throws IOException {
    switch (reader.peek()) {
      case BEGIN_ARRAY:
        return parseArrayPoint(reader, scale);
      case BEGIN_OBJECT:
        return parseObjectPoint(reader, scale);
      case NUMBER:
        return parseNumbersPoint(reader, scale);
      default:
        // Any other token, such as a string or null, throws.
        throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
    }
  }

  public static PointF parseArrayPoint(JsonReader reader, float scale) throws IOException {
    reader.beginArray();
    float x = (float) reader.nextDouble();
    float y = (float) reader.nextDouble();
    // Extra elements, such as a third coordinate, are skipped before the array is closed.
    while (reader.peek() != JsonToken.END_ARRAY) {
      reader.skipValue();
    }
    reader.endArray();
    return new PointF(x * scale, y * scale);
  }

  /**
   * Keys other than x and y are skipped, and a missing coordinate stays 0.
   */
  public static PointF parseObjectPoint(JsonReader reader, float scale) throws IOException {
    float x = 0f;
    float y = 0f;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "x":
          x = parseFloat(reader);
          break;
        case "y":
          y = parseFloat(reader);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    return new PointF(x * scale, y * scale);
  }

  /**
   * Reads two bare numbers from the current container and skips what is left in it, but does not
   * consume the container's end; the caller must close it.
   */
  public static PointF parseNumbersPoint(JsonReader reader, float scale) throws IOException {
    float x = (float) reader.nextDouble();
    float y = (float) reader.nextDouble();
    while (reader.hasNext()) {
      reader.skipValue();
    }
    return new PointF(x * scale, y * scale);
  }

  public static List<PointF> parsePointList(JsonReader reader, float scale) throws IOException {
    List<PointF> points = new ArrayList<>();
    reader.beginArray();
    // Each inner array is opened here, so parsePoint meets NUMBER and reads it as bare numbers.
    // [[1,2],[3,4]] with scale 2 gives (2,4) and (6,8).
    while (reader.peek() == JsonToken.BEGIN_ARRAY) {
      reader.beginArray();
      points.add(parsePoint(reader, scale));
      reader.endArray();
    }
    reader.endArray();
    return points;
  }

  public static @ColorInt int parseColor(JsonReader reader) throws IOException {
    reader.beginArray();
    // Components in the range 0..1 are scaled to 0..255 and truncated, so 0.5 becomes 127.
    int r = (int) (reader.nextDouble() * 255);
    int g = (int) (reader.nextDouble() * 255);
    int b = (int) (reader.nextDouble() * 255);
    while (reader.hasNext()) {
      reader.skipValue();
    }
    reader.endArray();
    // Alpha is always 255, and any fourth array value is skipped.
    return Color.argb(255, r, g, b);
  }

  /**
   * Will either parse a raw value or the first value of an array.
   */
  public static float parseFloat(JsonReader reader) throws IOException {
    // [3.5, 7] returns 3.5, and a bare 3.5 also returns 3.5.
    JsonToken token = reader.peek();
    switch (token) {
        case NUMBER:
            return (float) reader.nextDouble();
        case BEGIN_ARRAY:
            reader.beginArray();
            float val = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
            return val;
        default:
            throw new IllegalArgumentException("Unknown value for token of type " + token);
    }
  }

}
