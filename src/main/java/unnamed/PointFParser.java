/*
 * Reads a PointF from JSON by delegating to JsonUtils.jsonToPoint with the given scale; PARSER is
 * one shared instance.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

public class PointFParser implements ValueParser<PointF> {
  public static final PointFParser PARSER = new PointFParser();

  @Override
  public PointF parse(JsonReader reader, float scale) throws IOException {
    return JsonUtils.jsonToPoint(reader, scale);
  }
}
