/*
 * Draws a filled pie that shows progress as a share of a full circle. The finished sector starts
 * at the top and runs clockwise, and the rest of the circle is filled in a second color. Colors
 * come from XML attributes or from the setters, each of which updates its paint and redraws.
 * setProgress only stores the value and redraws.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;

public class TXPieProgressView extends View {

    public Paint progressPaint;
    public Paint backgroundPaint;
    @ColorInt
    public int colorFinished = 0xffffffff;
    @ColorInt
    public int colorNotFinished = 0x00000000;
    /**
     * Treated as a percentage in onDraw, so 100 fills the whole circle.
     */
    public int progress = 0;

    public TXPieProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXPieProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TXPieProgressView);
        if (null != ta) {
            colorFinished = ta.getColor(R.styleable.TXPieProgressView_colorFinished, 0xffffffff);
            colorNotFinished = ta.getColor(R.styleable.TXPieProgressView_colorNotFinished, 0x00000000);
        }
        ta.recycle();
        initPaints();
    }

    public final void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(colorFinished);

        // Copies antialias and fill style from progressPaint, so the two paints differ only in
        // color.
        backgroundPaint = new Paint(progressPaint);
        backgroundPaint.setColor(colorNotFinished);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval fills the view bounds, so a non-square view draws an elliptical pie.
        RectF oval = new RectF(0, 0, getWidth(), getHeight());
        // Example: progress 25 gives 360*25/100.0 = 90 degrees. Starting at −90 (the top), the
        // finished sector covers the top-right quarter and the background sweeps the other 270.
        float rate = (float) ((360 * progress) / 100.0);
        canvas.drawArc(oval, -90, rate, true, progressPaint);
        canvas.drawArc(oval, -90 + rate, 360 - rate, true, backgroundPaint);
    }

    /**
     * Stores the color and applies it to the progress paint, so the next draw uses it.
     */
    public void setColorFinished(@ColorInt int colorFinished) {
        this.colorFinished = colorFinished;
        progressPaint.setColor(colorFinished);
        invalidate();
    }

    /**
     * Stores the color and updates the background paint, then redraws so the unfinished part uses
     * it.
     */
    public void setColorNotFinished(@ColorInt int colorNotFinished) {
        this.colorNotFinished = colorNotFinished;
        backgroundPaint.setColor(colorNotFinished);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

}
