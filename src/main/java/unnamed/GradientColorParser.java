/*
 * Builds a gradient from a flat list of floats. The first colorCount*4 values are groups of
 * position, red, green and blue in 0..1, each producing one opaque colour stop. Any values after
 * them are (position, alpha) pairs. applyAlphaStops then resamples those pairs at each colour's
 * position to replace that colour's alpha.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.IntRange;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GradientColorParser implements ColorJsonAdapter<GradientColor> {
    /**
     * A value of -1 makes parse derive the count from the list length and overwrite this field, so
     * later parses reuse that count.
     */
    public int colorCount;

    public GradientColorParser(int colorCount) {
        this.colorCount = colorCount;
    }

    public final void applyAlphaStops(GradientColor gradientColor, List<Float> alphaStopList) {
        // Alpha pairs begin right after the colour groups; for example, 2 colours use indices 0-7
        // and alpha data starts at 8.
        int fromPositionIndex = this.colorCount * 4;
        if(alphaStopList.size() > fromPositionIndex) {
            int alphaStopCount = (alphaStopList.size() - fromPositionIndex) / 2;
            double[] positions = new double[alphaStopCount];
            double[] alphas = new double[alphaStopCount];
            int j = 0;

            for(int i = fromPositionIndex; i < alphaStopList.size(); ++i) {
                // Parity on the absolute index matches the pair order because fromPositionIndex is
                // a multiple of 4, and therefore even.
                if(i % 2 == 0) {
                    positions[j] = alphaStopList.get(i).floatValue();
                } else {
                    alphas[j] = alphaStopList.get(i).floatValue();
                    ++j;
                }
            }

            // Each colour keeps its RGB and takes the alpha sampled at its own position, rewriting
            // the colors array in place.
            for(int colorIndex = 0; colorIndex < gradientColor.getColorCount(); ++colorIndex) {
                int color = gradientColor.getColors()[colorIndex];
                int alpha = this.interpolateAlpha(gradientColor.getPositions()[colorIndex], positions, alphas);
                color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                gradientColor.getColors()[colorIndex] = color;
            }

        }
    }

    @IntRange(from = 0L, to = 255L)
    public final int interpolateAlpha(double position, double[] positions, double[] alphas) {
        // Finds the first stop at or past position and blends from the stop before it with
        // fraction (position - previous)/(next - previous); stops at 0 and 1 with position 0.25
        // give fraction 0.25.
        for(int i = 1; i < positions.length; ++i) {
            double previousPosition = positions[i - 1];
            double nextPosition = positions[i];
            if(positions[i] < position) {
                continue;
            }

            double interpolatedAlpha = PointMath.lerp(alphas[i - 1], alphas[i], (position - previousPosition) / (nextPosition - previousPosition));
            return (int)(interpolatedAlpha * 255.0D);
        }

        // A position beyond the last stop, or a single stop, falls back to the last alpha.
        return (int)(alphas[alphas.length - 1] * 255.0D);
    }

    @Override
    public GradientColor parse(JsonReader reader, float scale) throws IOException {
        List<Float> positionArray = new ArrayList<>();

        // The values may come bare or wrapped in an array; only the array case consumes the
        // brackets.
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if(isArray) {
            reader.beginArray();
        }

        while(reader.hasNext()) {
            positionArray.add(Float.valueOf((float)reader.nextDouble()));
        }

        if(isArray) {
            reader.endArray();
        }

        if(this.colorCount == -1) {
            this.colorCount = positionArray.size() / 4;
        }

        float[] positions = new float[this.colorCount];
        int[] colors = new int[this.colorCount];
        int r = 0;
        int g = 0;

        // r and g carry over between steps until the blue value completes the colour; for example,
        // (0.5, 1, 0, 0) gives a stop at 0.5 with colour argb(255, 255, 0, 0).
        for(int index = 0; index < this.colorCount * 4; ++index) {
            int colorIndex = index / 4;
            double value = positionArray.get(index).floatValue();
            switch(index % 4) {
                case 0:
                    positions[colorIndex] = (float)value;
                    break;
                case 1:
                    r = (int)(value * 255.0D);
                    break;
                case 2:
                    g = (int)(value * 255.0D);
                    break;
                case 3:
                    int b = (int)(value * 255.0D);
                    colors[colorIndex] = Color.argb(255, r, g, b);
            }
        }

        GradientColor gradientColor = new GradientColor(positions, colors);
        // Runs after the colours are built, because it overwrites only their alpha.
        this.applyAlphaStops(gradientColor, positionArray);
        return gradientColor;
    }
}
