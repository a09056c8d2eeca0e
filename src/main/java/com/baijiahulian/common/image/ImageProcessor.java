/*
 * Hook that turns an original bitmap and a preview bitmap into one result bitmap.
 */
package com.baijiahulian.common.image;

import android.graphics.Bitmap;

public interface ImageProcessor {
    Bitmap process(Bitmap originBitmap, Bitmap previewBitmap);
}
