/*
 * Callbacks for the outcome of a CommonImageView load. ImageLoader also calls onFailed with a null
 * uri when there was nothing to load.
 */
package com.baijiahulian.common.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Result of one image load into a CommonImageView. The bitmap may be null (animated images),
 * width and height are those of the decoded image.
 */
public interface IImageLoadListener {
    void onSuccess(String uri, View view, Bitmap bitmap, int width, int height);

    void onFailed(String uri, View view, ImageLoadError error);
}
