/*
 * Converts dp and sp sizes to whole pixels with the system display metrics, rounding to the
 * nearest pixel; sp also follows the user's font scale.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the screen density.
 */
public class DensityUtil {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int spToPx(float sp) {
        return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }
}
