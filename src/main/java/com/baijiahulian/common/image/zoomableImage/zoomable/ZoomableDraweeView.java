/*
 * Adds nothing to GenericDraweeView. Each constructor passes its arguments straight to the parent,
 * which builds the hierarchy from the layout attributes when they are given.
 */
package com.baijiahulian.common.image.zoomableImage.zoomable;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.GenericDraweeView;

/**
 * Drawee view whose generic hierarchy is read from the layout attributes; ZoomableImageView
 * builds on it and may replace the hierarchy.
 */
public class ZoomableDraweeView extends GenericDraweeView {

    public ZoomableDraweeView(Context context) {
        super(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
