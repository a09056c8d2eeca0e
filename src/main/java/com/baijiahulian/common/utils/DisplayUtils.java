/*
 * Reads density and pixel sizes from the display metrics of the context's resources.
 */
package com.baijiahulian.common.utils;

import android.content.Context;

/**
 * Screen size and density read from the context's display metrics.
 */
public class DisplayUtils {

    /**
     * Rounds to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        // Example: 10dp at density 2.75 is 27.5, and adding 0.5 before truncating gives 28.
        return (int) (dpValue * getScreenDensity(context) + 0.5f);
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
