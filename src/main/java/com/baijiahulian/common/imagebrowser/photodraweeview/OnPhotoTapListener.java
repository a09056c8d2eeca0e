/*
 * Callback for a tap on a PhotoDraweeView, reported in photo-relative coordinates rather than view
 * pixels.
 */
package com.baijiahulian.common.imagebrowser.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    /**
     * x and y are the tapped point as fractions (0 to 1) of the photo's width and height.
     */
    void onPhotoTap(View view, float x, float y);
}
