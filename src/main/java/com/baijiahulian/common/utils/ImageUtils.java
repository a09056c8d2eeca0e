/*
 * Composites one bitmap over the centre of another.
 */
package com.baijiahulian.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class ImageUtils {

    /**
     * A copy of the background with the foreground drawn in its centre (a logo on a QR code).
     * A foreground wider or taller than a quarter of the background is scaled down to fit that
     * quarter, so the code stays readable. Without a foreground the background is returned.
     */
    public static Bitmap mergeBitmp(Bitmap background, Bitmap foreground) {
        if (background == null) {
            return null;
        }
        if (foreground == null) {
            return background;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        // A new ARGB_8888 bitmap is drawn, so the background itself is left unchanged.
        Bitmap result = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);

        // Taking the minimum with 1 means a small foreground is never enlarged. Example: a 400x400
        // background with a 200x100 foreground gives scale min(100/200, 100/100) = 0.5, so it is
        // drawn at 100x50 from left 150, top 175.
        float scale = Math.min(1f, Math.min(bgWidth / 4f / foreground.getWidth(), bgHeight / 4f / foreground.getHeight()));
        int fgWidth = (int) (foreground.getWidth() * scale);
        int fgHeight = (int) (foreground.getHeight() * scale);
        int left = (bgWidth - fgWidth) / 2;
        int top = (bgHeight - fgHeight) / 2;
        // A null source rect draws the whole foreground, scaled into the destination rect.
        canvas.drawBitmap(foreground, null, new Rect(left, top, left + fgWidth, top + fgHeight), null);
        return result;
    }
}
