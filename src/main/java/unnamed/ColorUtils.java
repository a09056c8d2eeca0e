/*
 * Colour helpers that blend two packed ARGB ints in linear light. Each RGB channel is converted
 * from sRGB to linear, mixed by the fraction and converted back before repacking. Alpha is mixed
 * directly.
 */
package unnamed;

public class ColorUtils {
    public static float srgbToLinear(float c) {
        // Piecewise sRGB decode of a channel in 0..1: a linear segment at or below 0.04045, and
        // the 2.4 power curve above it.
        return c <= 0.04045F ? c / 12.92F : (float) Math.pow((c + 0.055F) / 1.055F, 2.4000000953674316D);
    }

    public static float linearToSrgb(float c) {
        return c <= 0.0031308F ? c * 12.92F : (float) (Math.pow(c, 0.4166666567325592D) * 1.0549999475479126D - 0.054999999701976776D);
    }

    /**
     * At fraction 0.5 between black and white, red is linear 0.5, which encodes to about 188
     * rather than 128.
     */
    public static int interpolateArgb(float fraction, int startColor, int endColor) {
        float startA = (float)(startColor >> 24 & 255) / 255.0F;
        float startR = srgbToLinear((float)(startColor >> 16 & 255) / 255.0F);
        float startG = srgbToLinear((float)(startColor >> 8 & 255) / 255.0F);
        float startB = srgbToLinear((float)(startColor & 255) / 255.0F);
        float endA = (float)(endColor >> 24 & 255) / 255.0F;
        float endR = srgbToLinear((float)(endColor >> 16 & 255) / 255.0F);
        float endG = srgbToLinear((float)(endColor >> 8 & 255) / 255.0F);
        float endB = srgbToLinear((float)(endColor & 255) / 255.0F);
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);
        return Math.round(a * 255.0F) << 24 | Math.round(linearToSrgb(r) * 255.0F) << 16 | Math.round(linearToSrgb(g) * 255.0F) << 8 | Math.round(linearToSrgb(b) * 255.0F);
    }
}
