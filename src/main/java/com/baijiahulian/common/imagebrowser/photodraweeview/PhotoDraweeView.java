/*
 * Combines CommonImageView with a PhotoViewAttacher. The attacher takes this view's touches and
 * keeps the zoom matrix, and onDraw concatenates that matrix before Fresco draws. update records
 * the image size so that taps can be turned from view pixels into fractions of the fitted image.
 * It should be called whenever a new image is shown, since the tap mapping uses the last size
 * given.
 */
package com.baijiahulian.common.imagebrowser.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.baijiahulian.common.cropperv2.uikit.zoonview.PhotoViewAttacher;
import com.baijiahulian.common.image.CommonImageView;

/**
 * A Fresco image view the user can zoom and pan (see PhotoViewAttacher).
 */
public class PhotoDraweeView extends CommonImageView {

    /**
     * Created in init after the parent constructor, so it is still null while CommonImageView's
     * constructor runs.
     */
    private PhotoViewAttacher attacher;
    /**
     * Zero until update is called. Until then, the tap mapping falls back to fractions of the
     * view.
     */
    private int imageWidth;
    private int imageHeight;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        if (listener == null) {
            attacher.setOnViewTapListener(null);
            return;
        }
        attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // The tap is first mapped back through the zoom, so the fraction does not depend
                // on the current zoom or pan.
                float[] point = attacher.toContent(x, y);
                float vw = view.getWidth();
                float vh = view.getHeight();
                if (imageWidth > 0 && imageHeight > 0 && vw > 0 && vh > 0) {
                    // This assumes the image is fitted and centred in the view. A 1000 × 500 image
                    // in a 400 × 400 view gives s = 0.4, so it is drawn 400 × 200 with 100 px
                    // above and below. A tap at content y 300 gives (300 - 100) / 200 = 1.0, the
                    // bottom edge. Taps in the empty bands give values below 0 or above 1.
                    float s = Math.min(vw / imageWidth, vh / imageHeight);
                    float w = imageWidth * s;
                    float h = imageHeight * s;
                    listener.onPhotoTap(view, (point[0] - (vw - w) / 2) / w, (point[1] - (vh - h) / 2) / h);
                    return;
                }
                // Without an image size, the fraction is taken of the view. A zero-sized view
                // gives 0 instead of NaN or infinity.
                float fx = view.getWidth() == 0 ? 0 : point[0] / view.getWidth();
                float fy = view.getHeight() == 0 ? 0 : point[1] / view.getHeight();
                listener.onPhotoTap(view, fx, fy);
            }
        });
    }

    /**
     * A new image of the given size is shown: the zoom goes back to 1x (the hierarchy's scale
     * type fits the image in the view).
     */
    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // Resetting to 1x also clears any pan, because setScale resets the matrix.
        attacher.setScale(1f, false);
    }

    public void setScale(float scale, boolean animate) {
        attacher.setScale(scale, animate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring the canvas limits the zoom matrix to this view's own drawing.
        int saveCount = canvas.save();
        canvas.concat(attacher.getDrawMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
