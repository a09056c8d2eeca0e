/*
 * An AppCompat image view that owns a PhotoViewAttacher. The attacher registers itself as the
 * touch listener and updates a matrix from gestures. onDraw applies that matrix to the canvas
 * before the normal image drawing, so zoom and pan happen at draw time and the image's own matrix
 * is left alone.
 */
package com.baijiahulian.common.cropperv2.uikit.zoonview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view the user can zoom and pan (see PhotoViewAttacher).
 */
public class PhotoView extends AppCompatImageView {

    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Creating the attacher installs it as this view's touch listener. A later
        // setOnTouchListener call would replace it and end zooming.
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring around the draw keeps the zoom matrix from affecting whatever the
        // canvas draws next.
        int saveCount = canvas.save();
        canvas.concat(attacher.getDrawMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
