/*
 * Draws a pill-shaped track with a white knob and flips on each click. The state lives in the open
 * field. setOpen only stores it and repaints, and onClick is the only place that calls the change
 * listener. The wanted size is 51 by 31 dp unless the parent's measure spec says otherwise.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A drawn on/off switch. A tap flips it and reports the new state to the change listener, which
 * may flip it back with setOpen (for example when saving the setting failed); setOpen itself
 * reports nothing.
 */
public class TXFakeSwitchButton extends View implements View.OnClickListener {

    public interface OnChangeListener {
        void onChange(TXFakeSwitchButton view, boolean open);
    }

    public boolean open;
    public OnChangeListener onChangeListener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public TXFakeSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener, so setting another click listener on it stops taps
        // from flipping the switch.
        setOnClickListener(this);
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
        invalidate();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A disabled switch neither flips nor reports.
        if (!isEnabled()) {
            return;
        }
        // The state changes before the listener runs, so the listener sees the new value and can
        // still revert it with setOpen.
        setOpen(!open);
        if (onChangeListener != null) {
            onChangeListener.onChange(this, open);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 51 by 31 dp default unless an EXACTLY spec overrides it or an
        // AT_MOST spec caps it. At density 2 the default is 102 by 62 px.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A corner radius of half the height makes the track a pill, and a knob centred r in from
        // either end touches that end.
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(open ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The inset leaves a ring of track colour around the knob: at h = 62 px the knob radius is
        // 31 - 3.72 = 27.28 px.
        float inset = h * 0.06f;
        canvas.drawCircle(open ? w - r : r, r, r - inset, paint);
    }
}
