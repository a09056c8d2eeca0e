/*
 * Draws a two-option pill switch whose highlighted thumb slides between the left and right halves,
 * and reports the chosen side to an OnSwitchListener. Touch moves become an offset added to the
 * current position while drawing. On release a Scroller runs an x value between 0 and half the
 * width, and computeScroll turns that x back into position and redraws each frame. Once a release
 * has armed notifyPending and the scroller has finished, the listener gets the rounded side.
 * Colors, sizes and the two label strings come from styled attributes read in the constructor.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.baijiahulian.tianxiao.base.R;

public class TXSwitchView extends View {

    /**
     * Selected side as a fraction, where 0 is left and 1 is right; values in between appear only
     * while the scroller runs. A label is drawn with the selected paint only when this is exactly
     * 0 or 1.
     */
    public float position;
    /**
     * Live drag shift in half-widths, clamped to [-1, 1] during moves and reset to 0 on release;
     * the thumb is drawn at position plus offset.
     */
    public float offset;
    public float downX;

    //data
    public String[] labels;

    //---------define style attributes-------------------------
    public float outlineWidth;
    public float labelSize;

    @ColorInt
    public int backgroundColor;
    @ColorInt
    public int outlineColor;
    @ColorInt
    public int selectedBackgroundColor;
    @ColorInt
    public int normalLabelColor;
    @ColorInt
    public int selectedLabelColor;

    //space between the edge of cycle outline and the cycle background
    public float innerPadding;
    //---------------------------------------------------------

    public Paint outlinePaint;
    public Paint backgroundPaint;
    public Paint selectedBackgroundPaint;
    public Paint labelPaint;
    public Paint selectedLabelPaint;
    public RectF outerRect;
    public RectF innerRect;
    public Scroller scroller;
    public Path path;
    public OnSwitchListener switchListener;
    /**
     * Armed on release; computeScroll clears it after calling the listener once the scroller has
     * finished.
     */
    public boolean notifyPending = false;
    /**
     * True when the press landed on the half that is not selected; moves then leave the thumb
     * alone, and the release animates straight to that half.
     */
    public boolean dragging = false;
    public Context context;

    public TXSwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context.obtainStyledAttributes(attrs, R.styleable.TXSwitchView, defStyleAttr, 0));
    }

    /**
     * Paints, rects, scroller and path are all created here and onDraw uses them; if attrs is null
     * the method returns before any of them is set.
     */
    public final void initAttributes(TypedArray attrs) {
        if (attrs == null)
            return;
        backgroundColor = attrs.getColor(R.styleable.TXSwitchView_backgroundColor, getResources().getColor(R.color.TX_CO_WHITE));
        outlineColor = attrs.getColor(R.styleable.TXSwitchView_outlineColor, getResources().getColor(R.color.TX_CO_BNINE));
        selectedBackgroundColor = attrs.getColor(R.styleable.TXSwitchView_selectedBackgroundColor, getResources().getColor(R.color.TX_CO_BNINE));
        normalLabelColor = attrs.getColor(R.styleable.TXSwitchView_normalLableColor, getResources().getColor(R.color.TX_CO_BTHREE));
        selectedLabelColor = attrs.getColor(R.styleable.TXSwitchView_selectedLableColor, getResources().getColor(R.color.TX_CO_BTHREE));
        outlineWidth = attrs.getDimensionPixelOffset(R.styleable.TXSwitchView_outlineWidth, getResources().getDimensionPixelOffset(R.dimen.tx_height_divider_line));
        labelSize = attrs.getDimensionPixelSize(R.styleable.TXSwitchView_lableSize, getResources().getDimensionPixelOffset(R.dimen.TX_FT_MED));
        innerPadding = attrs.getDimensionPixelOffset(R.styleable.TXSwitchView_innerPadding, getResources().getDimensionPixelOffset(R.dimen.tx_cell_space_5));
        // The labels field is assigned only when this attribute names a string array, and onDraw
        // reads labels[0] and labels[1], so it needs two entries.
        int labelsId = attrs.getResourceId(R.styleable.TXSwitchView_lables, 0);
        if (labelsId > 0)
            labels = getResources().getStringArray(labelsId);
        // Recycled after the last read; the TypedArray must not be touched afterward.
        attrs.recycle();

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        // Each paint below starts as a copy of an earlier one so it keeps anti-aliasing, then
        // overrides color, style or text settings.
        outlinePaint = new Paint(backgroundPaint);
        outlinePaint.setColor(outlineColor);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(outlineWidth);

        selectedBackgroundPaint = new Paint(backgroundPaint);
        selectedBackgroundPaint.setColor(selectedBackgroundColor);

        labelPaint = new Paint(backgroundPaint);
        labelPaint.setColor(normalLabelColor);
        labelPaint.setTextSize(labelSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        selectedLabelPaint = new Paint(labelPaint);
        selectedLabelPaint.setColor(selectedLabelColor);

        // Only the scroller's x is used, and its range 0 to width/2 maps onto position 0 to 1.
        scroller = new Scroller(context, new AccelerateDecelerateInterpolator());

        outerRect = new RectF();
        innerRect = new RectF();

        path = new Path();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            // The integer math before /100f truncates position to hundredths: width 400, currX 100
            // gives 2*100*100/400 = 50, then 0.5; currX 200 gives 1.
            position = 2 * 100 * scroller.getCurrX() / getWidth() / 100f;
            invalidate();
        } else if (notifyPending) {
            if (switchListener != null)
                switchListener.onSwitched((int) (position + 0.5));
            notifyPending = false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth(), height = getHeight();
        //1. draw cycle outline
        path.reset();
        outerRect.set(0, 0, width, height);
        // A corner radius of half the height gives semicircular ends.
        path.addRoundRect(outerRect, height / 2, height / 2, Path.Direction.CW);
        canvas.drawPath(path, outlinePaint);

        //2. draw background
        float pos = position + offset;
        // Clamped only in the drag's direction, so position 1 with offset 0.5 still draws at 1,
        // keeping the thumb within [0, 1].
        if (offset > 0)
            pos = Math.min(pos, 1f);
        else
            pos = Math.max(pos, 0f);
        path.reset();
        // The thumb covers one half, inset by innerPadding: with width 400 and pos 0.5 it spans
        // 100 + padding to 300 - padding.
        innerRect.set(width * pos / 2 + innerPadding, innerPadding, width * (pos + 1) / 2 - innerPadding, height - innerPadding);
        path.addRoundRect(innerRect, height / 2 - innerPadding, height / 2 - innerPadding, Path.Direction.CW);
        canvas.drawPath(path, selectedBackgroundPaint);

        //3. draw label
        Paint.FontMetricsInt fmInt = labelPaint.getFontMetricsInt();
        // Subtracting the midpoint of ascent and descent puts the text's vertical center on the
        // view's center line.
        int y = (int) (height / 2 - (fmInt.descent + fmInt.ascent) / 2);
        canvas.drawText(labels[0], width / 4, y, position == 0 ? selectedLabelPaint : labelPaint);
        canvas.drawText(labels[1], 3 * width / 4, y, position == 1 ? selectedLabelPaint : labelPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps parent containers from intercepting the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        float x = event.getX();
        float y = event.getY();
        float distanceX = x - downX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press during a running animation is ignored and goes to the base class.
                if (!scroller.isFinished())
                    break;
                boolean scrollable = false;
                if (position < 0.5f && x > getWidth() / 2)
                    scrollable = true;
                else if (position > 0.5f && x < getWidth() / 2)
                    scrollable = true;
                if (scrollable)
                    dragging = true;
                downX = x;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // A move of 100 px right on a 400 px view gives offset 0.5.
                    float sx = 2f * distanceX / getWidth();
                    if (sx > 0)
                        offset = Math.min(sx, 1f);
                    else
                        offset = Math.max(sx, -1f);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                downX = 0;
                offset = 0f;
                if (dragging) {
                    // Moves the full half-width in 250 ms only when the release is still on the
                    // target half; notifyPending is set either way, so the listener then receives
                    // the current side.
                    if (position < 0.5f && x > getWidth() / 2)
                        scroller.startScroll(0, (int) y, getWidth() / 2, 0, 250);
                    else if (position > 0.5f && x < getWidth() / 2)
                        scroller.startScroll(getWidth() / 2, (int) y, -getWidth() / 2, 0, 250);
                    dragging = false;
                    notifyPending = true;
                    invalidate();
                    break;
                } else if ((distanceX > 0f && position == 1f) || (distanceX < 0f && position == 0f))
                    break;
                // Releases that pushed toward the side already selected stopped above. A right
                // drag starts the scroller at x equal to the distance, capped at half the width.
                if (distanceX > 0) {
                    float duration = Math.min(distanceX, getWidth() / 2);
                    // Under a quarter width it snaps back to 0 in time scaled by the distance;
                    // otherwise it finishes to width/2 in the remaining share of 250 ms, e.g.
                    // width 400, drag 150: from x 150 by 50, sx 0.25, 62 ms.
                    if (distanceX < getWidth() / 4f) {
                        float sx = 2f * duration / getWidth();
                        scroller.startScroll((int) duration, 0, (int) -duration, 0, (int) (sx * 250));
                    } else {
                        float sx = 2f * (getWidth() / 2 - duration) / getWidth();
                        scroller.startScroll((int) duration, 0, (int) (getWidth() / 2 - duration), 0, (int) (sx * 250));
                    }
                    notifyPending = true;
                    invalidate();
                } else if (distanceX < 0f) {
                    // Left drags mirror this: the start x is width/2 minus the distance, matching
                    // position 1 plus a negative offset; short drags return to width/2, long ones
                    // go to 0.
                    float duration = Math.min(Math.abs(distanceX), getWidth() / 2);
                    if (duration < getWidth() / 4f) {
                        float sx = 2f * duration / getWidth();
                        scroller.startScroll((int) (getWidth() / 2 - duration), 0, (int) duration, 0, (int) (sx * 250));
                    } else {
                        float sx = 2f * (getWidth() / 2 - duration) / getWidth();
                        scroller.startScroll((int) (getWidth() / 2 - duration), 0, (int) (duration - getWidth() / 2), 0, (int) (sx * 250));
                    }
                    notifyPending = true;
                    invalidate();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Jumps without animation and does not call the listener.
     */
    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setSwitchListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public interface OnSwitchListener {
        void onSwitched(int position);
    }
}
