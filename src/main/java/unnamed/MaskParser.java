/*
 * Reads one mask object from a JSON stream into a Mask, accepting keys in any order. Keys other
 * than mode, pt and o are skipped with skipValue, so extra fields don't break parsing. A key that
 * never appears leaves its part of the Mask null.
 */
package unnamed;

import android.util.JsonReader;
import android.util.Log;

import com.airbnb.lottie.model.content.Mask;

import java.io.IOException;

public class MaskParser {

    public static Mask parseMask(JsonReader reader, ParseContext context) throws IOException {
        Mask.MaskMode maskMode = null;
        AnimatableIntegerValue opacity = null;

        ShapeKeyframeAnimator maskPath = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();

            switch (name) {
                case "mode":
                    String mode = reader.nextString();
                    // "a", "s" and "i" map to add, subtract and intersect; any other value is
                    // logged and treated as add.
                    switch (mode) {
                        case "a":
                            maskMode = Mask.MaskMode.MaskModeAdd;
                            break;
                        case "s":
                            maskMode = Mask.MaskMode.MaskModeSubtract;
                            break;
                        case "i":
                            maskMode = Mask.MaskMode.MaskModeIntersect;
                            break;
                        default:
                            Log.w("LOTTIE", "Unknown mask mode " + mode + ". Defaulting to Add.");
                            maskMode = Mask.MaskMode.MaskModeAdd;
                    }
                    break;
                case "pt":
                    maskPath = ValueParsers.parseShape(reader, context);
                    break;
                case "o":
                    opacity = ValueParsers.parseInteger(reader, context);
                    break;
                default:
                    reader.skipValue();
            }
        }
        // Must pair with beginObject so the reader ends up after this object for the caller.
        reader.endObject();
        return new Mask(maskMode, maskPath, opacity);
    }
}
