/*
 * blurView draws the view into a new ARGB_8888 bitmap and passes it to blur. The bitmap's size
 * comes from options.value and options.limit, or from the view's size. blur copies the pixels into
 * an int array and runs three rounds of a horizontal then a vertical boxBlur, switching between
 * that array and tmp. It then writes the pixels into a new bitmap. Each channel, alpha included,
 * is averaged on its own.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Blurs a bitmap, or what a view shows, with a box blur run three times (close to a gaussian).
 * The radius is options.sortOrder (as BlurBuilder.setRadius stores it); the result has the size
 * of the source.
 */
public class BlurUtil {

    public static Bitmap blurView(View view, ViewSettings options) {
        // A non-positive option falls back to the view's size, at least 1 because createBitmap
        // rejects a zero size; an unmeasured view with width 0 gives a bitmap 1 pixel wide.
        int width = options.value > 0 ? options.value : Math.max(1, view.getWidth());
        int height = options.limit > 0 ? options.limit : Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return blur(view.getContext(), bitmap, options);
    }

    public static Bitmap blur(Context context, Bitmap source, ViewSettings options) {
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        // A radius of 0 or less is raised to 1.
        int radius = Math.max(1, options.sortOrder);
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Each round blurs rows from pixels into tmp and columns from tmp back into pixels, so
        // after the loop pixels holds the final image.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, from src into dst.
     */
    public static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            // Sliding window: i starts at -radius so the window fills before the first output at i
            // = 0, and each step adds the pixel at i + radius and drops the one at i - radius - 1.
            // count follows the clipped window, so edge pixels average fewer samples. Example with
            // radius 2: at i = 0 pixels 0, 1 and 2 are summed (count 3); at i = 3 pixel 5 is added
            // and pixel 0 dropped (count 5).
            for (int i = -radius; i < length; i++) {
                int add = i + radius;
                if (add < length) {
                    int p = src[horizontal ? line * w + add : add * w + line];
                    // The unsigned shift keeps alpha in 0 to 255 even though the top bit of an
                    // opaque pixel is set.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                int remove = i - radius - 1;
                if (remove >= 0) {
                    int p = src[horizontal ? line * w + remove : remove * w + line];
                    a -= p >>> 24;
                    r -= (p >> 16) & 0xff;
                    g -= (p >> 8) & 0xff;
                    b -= p & 0xff;
                    count--;
                }
                if (i >= 0) {
                    // Integer division truncates each average; each average is at most 255, so the
                    // four shifted channels do not overlap.
                    dst[horizontal ? line * w + i : i * w + line] = (int) ((a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count));
                }
            }
        }
    }
}
