/*
 * Paints a centred disc sized by the view's width, and when selected overlays a ring: a disc in
 * intervalColor 3px inside the edge, then a fill-coloured disc 10px inside, leaving a band of
 * intervalColor between them. Fill and interval colours come from XML attributes; setColor swaps
 * the fill paint and setSelected triggers a redraw.
 */
package com.baijiahulian.tianxiao.erp.sdk.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class TXCircleColorView extends View {
    public int defaultFillColor;
    public int fillColor;
    public int intervalColor; //间隔颜色
    public Paint fillPaint;
    public Paint ringPaint;
    public boolean selected;

    public TXCircleColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXCircleColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.defaultFillColor = 0;
        this.fillColor = 0;
        this.intervalColor = Color.WHITE;
        this.selected = false;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TXCircleColorView, defStyleAttr, 0);
        // Without the attribute the fill is 0, which is fully transparent.
        this.fillColor = a.getColor(R.styleable.TXCircleColorView_fillColor, defaultFillColor);
        this.intervalColor = a.getColor(R.styleable.TXCircleColorView_intervalColor, this.intervalColor);
        a.recycle();
        init();
    }

    /**
     * ringPaint is built once here, so later changes to intervalColor are not drawn.
     */
    public final void init() {
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.initFillPaint();
        //初始化间隔环画笔
        ringPaint = new Paint();
        ringPaint.setColor(this.intervalColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 初始化填充画笔
     */
    public final void initFillPaint() {
        fillPaint = new Paint();
        fillPaint.setColor(this.fillColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the width; the height only centres the circle. Example with width 60:
        // radii 30, 27 and 20, giving a 3px outer fill band and a 7px ring.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, fillPaint);
        if (this.selected) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() - 6) / 2f, ringPaint);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() - 20) / 2f, fillPaint);
        }
    }

    public void setColor(int color) {
        fillColor = color;
        initFillPaint();
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
