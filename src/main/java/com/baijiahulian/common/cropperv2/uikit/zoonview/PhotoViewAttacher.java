/*
 * Turns touch gestures on one view into a single Matrix that the view concatenates when drawing.
 * The scale detector and the gesture detector both get every event, and their callbacks scale or
 * translate the matrix and then call apply, which clamps the translation and invalidates the view.
 * The scale is read back from the matrix's x scale value, so the matrix is the only zoom state,
 * and every change made here is a uniform scale or a translation. onTouch also decides after each
 * event whether the parent may intercept.
 */
package com.baijiahulian.common.cropperv2.uikit.zoonview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

/**
 * Zoom and pan of a view's content by touch: pinch to scale between 1x and 3x, double tap to go
 * to 2x at the tapped point or back to 1x, drag to move a zoomed image within the view. The
 * view draws its content through getDrawMatrix(). While not zoomed, drags are left to the parent
 * (a pager can page). A single tap goes to the OnViewTapListener, a long press to the view's
 * long-click listener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnViewTapListener {
        /**
         * x and y are in the view's coordinates.
         */
        void onViewTap(View view, float x, float y);
    }

    /**
     * Bounds for pinch and setScale. MID_SCALE is the double-tap target.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final View view;
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(View view) {
        this.view = view;
        view.setOnTouchListener(this);
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets GestureDetector go on to report scrolls, taps
                // and long presses for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.view, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // At 1.5x the factor is 2 / 1.5 ≈ 1.33, so the result is exactly 2x about the tap
                // point. At 2x or more the double tap resets to 1x about the view's centre
                // instead.
                if (getScale() < MID_SCALE) {
                    scaleBy(MID_SCALE / getScale(), e.getX(), e.getY());
                } else {
                    setScale(MIN_SCALE, false);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > MIN_SCALE) {
                    // Scroll distances are the old position minus the new one, so they are negated
                    // to move the content with the finger. At 1x nothing moves.
                    drawMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                PhotoViewAttacher.this.view.performLongClick();
            }
        });
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // This clamps the resulting scale rather than the factor. At 2.8x with a factor of
                // 1.2, the target is min(3, 3.36) = 3, and the applied factor 3 / 2.8 lands
                // exactly on the limit.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                scaleBy(target / getScale(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public Matrix getDrawMatrix() {
        return drawMatrix;
    }

    public float getScale() {
        // Only MSCALE_X is read. It serves as the scale because this class only applies uniform
        // scaling and translation, never rotation.
        float[] values = new float[9];
        drawMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Scales about the view's centre (the animate flag is accepted; the change is immediate).
     */
    public void setScale(float scale, boolean animate) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // Reset drops any pan, so the result is the target scale centred on the view. At 1x, apply
        // then leaves zero translation.
        drawMatrix.reset();
        drawMatrix.postScale(target, target, view.getWidth() / 2f, view.getHeight() / 2f);
        apply();
    }

    /**
     * Converts a point of the view to the same point of the unzoomed content.
     */
    public float[] toContent(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping through the inverse undoes both zoom and pan. At 2x with a translation of -100,
        // view x 300 maps to content x 200, since 200 × 2 - 100 = 300.
        drawMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event. The scale detector goes first, so a pinch updates the
        // matrix before the gesture detector handles the same event.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        ViewParent parent = v.getParent();
        if (parent != null) {
            // The parent may not intercept while the view is zoomed or while more than one finger
            // is down, so pans and pinches stay here. At 1x with one finger, a pager parent can
            // take the horizontal drag. This is decided again on every event.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        // Always consuming the event keeps the stream coming to this listener. It also means the
        // view's own onTouchEvent never runs, so taps and long presses arrive only through the
        // detector callbacks.
        return true;
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        // Scaling about the focus point keeps the point under the fingers fixed on screen.
        drawMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    /**
     * Keeps the zoomed content covering the view, then redraws.
     */
    private void apply() {
        // The allowed translation on each axis runs from size - size × scale up to 0, so content
        // of size × scale always covers the view. For width 400 at 2x, tx must lie between -400
        // and 0: a tx of 50 becomes 0 and a tx of -500 becomes -400. At 1x the range collapses to
        // 0.
        float scale = getScale();
        float[] values = new float[9];
        drawMatrix.getValues(values);
        float width = view.getWidth();
        float height = view.getHeight();
        float tx = Math.max(width - width * scale, Math.min(0, values[Matrix.MTRANS_X]));
        float ty = Math.max(height - height * scale, Math.min(0, values[Matrix.MTRANS_Y]));
        // Posting the difference moves the translation to the clamped value without touching the
        // scale.
        drawMatrix.postTranslate(tx - values[Matrix.MTRANS_X], ty - values[Matrix.MTRANS_Y]);
        // invalidate leads to onDraw, which reads the updated matrix.
        view.invalidate();
    }
}
