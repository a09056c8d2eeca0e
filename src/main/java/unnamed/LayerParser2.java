/*
 * Reads one layer transform from Lottie-style JSON into a ContentShape. Each recognised key is
 * handed to a ShapeParser or ShapeParserUtils helper and the rest are skipped, so the reader ends
 * just past the transform. Anchor, scale and opacity get defaults when absent, while position,
 * rotation and the start and end opacities may stay null.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.io.IOException;

public class LayerParser2 {
    public static ContentShape parseLayer(
        JsonReader reader,
        AnimationComposition composition
    ) throws IOException {
        KeyframeList anchor = null;
        AnimatableValue<PointF, PointF> position = null;
        ScaleKeyframeAnimation scale = null;
        AnimatableFloat rotation = null;
        ShapeParams opacity = null;
        AnimatableFloat startOpacity = null;
        AnimatableFloat endOpacity = null;

        // The reader may sit at the object's opening brace or already inside it, and braces are
        // consumed only when they were opened here.
        boolean isObject = reader.peek() == JsonToken.BEGIN_OBJECT;
        if (isObject) {
            reader.beginObject();
        }
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                // Anchor is wrapped in its own object; only its k entry is parsed and other
                // entries are skipped.
                case "a":
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.nextName()) {
                            case "k":
                                anchor = ShapeParser.parseKeyframes(reader, composition);
                                break;
                            default:
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case "p":
                    position = ShapeParser.parseSplitPosition(reader, composition);
                    break;
                case "s":
                    scale = ShapeParserUtils.parseVector2(reader, composition);
                    break;
                // There is no break: a 3D rotation key adds a warning and then falls through to be
                // parsed as plain rotation.
                case "rz":
                    composition.addWarning("Lottie doesn't support 3D layers.");
                case "r":
                    rotation = ShapeParserUtils.parseMultiDimensional(reader, composition, false);
                    break;
                case "o":
                    opacity = ShapeParserUtils.parseInteger(reader, composition);
                    break;
                case "so":
                    startOpacity = ShapeParserUtils.parseMultiDimensional(reader, composition, false);
                    break;
                case "eo":
                    endOpacity = ShapeParserUtils.parseMultiDimensional(reader, composition, false);
                    break;
                // Skipping unknown values keeps the reader aligned on the next name.
                default:
                    reader.skipValue();
            }
        }
        if (isObject) {
            reader.endObject();
        }

        if (anchor == null) {
            // No anchor key usually means an unsupported layer type; fall back to an empty anchor.
            Log.w("LOTTIE", "Layer has no transform property. You may be using an unsupported layer type" +
                    " such as a camera.");
            anchor = new KeyframeList();
        }

        // A missing scale defaults to 1 on both axes, and a missing opacity defaults to a default
        // ShapeParams.
        if (scale == null) {
            scale = new ScaleKeyframeAnimation(new ScaleVector(1, 1));
        }
        if (opacity == null) {
            opacity = new ShapeParams();
        }

        return new ContentShape(anchor, position, scale, rotation, opacity, startOpacity, endOpacity);
    }
}
