/*
 * Keeps one float offset as its whole scroll state. A drag adds the finger's movement to it, and a
 * fling hands it to an OverScroller that computeScroll reads back each frame. settle rounds it to
 * a multiple of itemHeight and reports the item. getCurrentItem and onDraw both turn the offset
 * into item indexes, wrapping modulo the count when cyclic and otherwise clamping or skipping
 * outside the list.
 */
package com.baijiahulian.common.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.baijiahulian.common.pickerview.adapter.WheelAdapter;
import com.baijiahulian.common.pickerview.listener.OnItemSelectedListener;

/**
 * Vertical picker wheel: shows the item under the centre lines and a few around it; drag or
 * fling to turn it, it comes to rest on an item and reports that item's index. A cyclic wheel
 * goes round past its last item.
 */
public class WheelView extends View {

    /** A fling started; speedY is the vertical speed in items per second. */
    public interface OnFlingListener {
        void onFling(int speedY);
    }

    public static final int VISIBLE_ITEMS = 7;

    public WheelAdapter adapter;
    public boolean cyclic = true;
    public OnItemSelectedListener onItemSelectedListener;
    public OnFlingListener onFlingListener;
    /** Scroll offset in pixels; item i is centred at offset i * itemHeight. */
    public float offset;
    /**
     * 36dp in pixels; this is the unit that converts the offset to item indexes.
     */
    public int itemHeight;
    public float lastY;
    public VelocityTracker velocityTracker;
    public OverScroller scroller;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint linePaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (36 * density);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(Math.max(1, density));
        scroller = new OverScroller(context);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setOnFlingListener(OnFlingListener listener) {
        this.onFlingListener = listener;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(offset / itemHeight);
        // Example: itemHeight 36 and offset 100 give index round(2.78) = 3. On a cyclic wheel of
        // 12, index -1 becomes 11, while a non-cyclic wheel clamps to 0..count-1.
        return cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        // Stops any fling and jumps to the item without clamping or notifying the listener.
        offset = index * itemHeight;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed height, the wheel asks for seven item heights.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        // Starts four rows above the centre row and draws ten, so rows that are partly visible at
        // the top and bottom edges are painted too; at offset 0, rows -4 to 5 are drawn.
        int first = (int) Math.floor(offset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            // Rows outside the list are skipped when the wheel is not cyclic.
            int index = cyclic ? ((i % count) + count) % count : i;
            if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            // The distance is 0 at the centre line and 1 at three and a half rows away. Below 0.25
            // the text is dark, so at rest only the centred item is dark, since a neighbour sits
            // at about 0.29.
            float distance = Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f));
            textPaint.setColor(distance < 0.25f ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            Object item = adapter.getItem(index);
            String text = item == null ? "" : item.toString();
            Paint.Align align = textPaint.getTextAlign();
            float x = align == Paint.Align.LEFT ? getPaddingLeft()
                    : align == Paint.Align.RIGHT ? getWidth() - getPaddingRight() : getWidth() / 2f;
            // Shifting the baseline by half of descent plus ascent centres the text vertically on
            // y.
            canvas.drawText(text, x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises the offset, which turns the wheel to later items.
                offset += lastY - event.getY();
                lastY = event.getY();
                clampOffset();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // The velocity is in pixels per second, negated so its sign matches the direction
                // of the offset.
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Above 300 px/s the wheel flings; otherwise it snaps at once. onFling gets whole
                // items per second, for example 1800 px/s at itemHeight 108 gives 16.
                if (Math.abs(velocity) > 300) {
                    if (onFlingListener != null) {
                        onFlingListener.onFling(velocity / itemHeight);
                    }
                    scroller.fling(0, (int) offset, 0, velocity, 0, 0, minOffset(), maxOffset());
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            // When the fling stops, settle snaps and reports, just as after a slow release.
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    public int minOffset() {
        // Half the int range leaves a cyclic wheel practically unbounded.
        return cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    public int maxOffset() {
        // A non-cyclic wheel stops at the last item's offset, or at 0 when the list is empty.
        return cyclic ? Integer.MAX_VALUE / 2 : Math.max(0, (getItemsCount() - 1) * itemHeight);
    }

    public void clampOffset() {
        offset = Math.max(minOffset(), Math.min(maxOffset(), offset));
    }

    /** Snaps to the nearest item and reports it. */
    public void settle() {
        // Example: offset 100 with itemHeight 36 snaps to 108, which is item 3.
        offset = Math.round(offset / itemHeight) * (float) itemHeight;
        clampOffset();
        invalidate();
        if (onItemSelectedListener != null && getItemsCount() > 0) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }
}
