/*
 * Decodes in two passes. It reads the bounds only, picks the largest power-of-two sample that
 * keeps both sides at least the target, then decodes with the configured bitmap format.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * How the image picker decodes local pictures: no larger than needed for the view (a power-of-two
 * sample size), in RGB_565 to keep the memory of a full gallery small.
 */
public class ImageConfig {

    public Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    /**
     * Decodes the file at path to about width x height (0 for the full size); null if it is no picture.
     */
    public Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight; no pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            // Example: 4000x3000 with a 500x500 target. Sample 2 gives 2000x1500 and sample 4
            // gives 1000x750; sample 8 would give 500x375, whose height is under 500, so the loop
            // stops at 4.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Swapping bitmapConfig changes the bytes per pixel, and so how much ImageCache can hold.
        options.inPreferredConfig = bitmapConfig;
        return BitmapFactory.decodeFile(path, options);
    }
}
