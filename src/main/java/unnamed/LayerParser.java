/*
 * Reads the remaining fields of an already opened JSON object into an EllipseShape: nm sets the
 * name, p the position, s the size and d the direction, and any other field is skipped. The loop
 * stops when no names remain, so the caller opens and closes the object, and absent fields stay
 * null.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

public class LayerParser {

    public static EllipseShape parseLayer(JsonReader reader, ParseContext pc, int mode) throws IOException {
        String name = null;
        KeyframeProvider<PointF, PointF> position = null;
        PointFKeyframeAnimation size = null;
        // mode only sets the default; a later d field overrides it. For example, mode 3 with d=1
        // gives false, and mode 1 with d=3 gives true.
        boolean reversed = mode == 3;
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "p":
                    position = KeyframeParser.parseSplitPosition(reader, pc);
                    break;
                case "s":
                    size = ValueParsers.parsePoint(reader, pc);
                    break;
                case "d":
                    int direction = reader.nextInt();
                    reversed = direction == 3;
                    break;
                default:
                    reader.skipValue();
            }
        }

        return new EllipseShape(name, position, size, reversed);
    }
}
