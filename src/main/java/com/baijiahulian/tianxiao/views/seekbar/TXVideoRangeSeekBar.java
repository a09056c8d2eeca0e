/*
 * Draws a range selector with two slider handles inside the padded area, shading what lies outside
 * them and framing the selected span with lines along the top and bottom edges. onMeasure sets the
 * view size and puts both handles at the padding edges whenever the width changes. onTouchEvent
 * sends touches to handleDown, handleMove and handleUp, which keep one pointer per handle, move
 * the pixel positions, clamp them and report leftScale and rightScale to the listener. onDraw
 * works out the minimum handle gap from minScale on its first pass with a width, refreshes both
 * scales and paints.
 */
package com.baijiahulian.tianxiao.views.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;

import unnamed.LogUtils;

public class TXVideoRangeSeekBar extends View {

    private static final String LOG_TAG = "TXRangeSeekBar";

    public Paint selectedLinePaint; // 上下的选中的线
    public Paint rangeLinePaint; // 中间的线
    public Paint maskPaint; // 遮起来的阴影
    public Paint sliderPaint;

    public Drawable leftSliderDrawable;
    public Drawable rightSliderDrawable;

    public int viewWidth;
    public int viewHeight;

    /**
     * Pixel x of the left handle's inner (right) edge. The handle is drawn from leftPosition -
     * sliderWidth to leftPosition, and a drag never takes it below getPaddingLeft().
     */
    public int leftPosition; // 左游标位置，其实省略了允许的paddingLeft
    /**
     * Pixel x of the right handle's inner (left) edge. The handle reaches sliderWidth to its
     * right, and a drag never takes it past viewWidth - getPaddingRight().
     */
    public int rightPosition; // 右渊标位置，长度的话，是range得

    public int strokeWidth; // 上下选中线的高度
    public int lineWidth; // 中间线高度
    public int sliderWidth; // 滑动按钮的宽度

    /**
     * Stays -1 until onDraw derives it from minScale once a width is known. After that it is not
     * recomputed, even if minScale or the width later change.
     */
    public float minPixelDistance = -1; // 滑杆之间最小的距离，pixel。

    /**
     * Once updated, these hold fractions of the padded width, because updateLeftScale and
     * updateRightScale divide by that width. A full span reads 0 to 1.
     */
    public float leftScale = 0; // 百分比，paddingLeft到paddingRight
    public float rightScale = 100;
    /**
     * Minimum span as a fraction of the padded width. A value of 0 or less leaves minPixelDistance
     * at -1.
     */
    public float minScale = -1; // 最小跨度百分比

    public OnRangeChangeListener rangeChangeListener;

    /**
     * Both current scales are passed on every call, whichever handle caused it.
     */
    public interface OnRangeChangeListener {

        // action：0 按下，1 左游标移动，2 右游标移动，3 左右同时移动，4 抬起
        void onRangeChanged(float left, float right, int action);

    }

    public TXVideoRangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXVideoRangeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setOnRangeChangeListener(OnRangeChangeListener rangeChangeListener) {
        this.rangeChangeListener = rangeChangeListener;
    }

    /**
     * Example: viewWidth 400 with 20 px padding on each side gives a width of 360, so leftPosition
     * 110 yields (110 - 20) / 360 = 0.25.
     */
    public final void updateLeftScale() {
        float width = viewWidth - getPaddingLeft() - getPaddingRight();
        this.leftScale = (leftPosition - getPaddingLeft()) / width;
    }

    /**
     * Uses the same mapping as the left handle, so rightPosition at viewWidth - getPaddingRight()
     * gives 1.
     */
    public final void updateRightScale() {
        float width = viewWidth - getPaddingLeft() - getPaddingRight();
        this.rightScale = (rightPosition - getPaddingLeft()) / width;
    }

    /**
     * Each handle keeps its own pointer id, so two fingers can drag both handles at once. -1 means
     * no pointer owns that handle.
     */
    public int leftPointerId = -1;
    public int rightPointerId = -1;
    public boolean leftDragging;
    public boolean rightDragging;
    /**
     * Last x seen for each handle's pointer. handleMove adds the change from this x rather than
     * jumping to the finger, so grabbing a handle off-centre does not snap it.
     */
    public float leftLastX;
    public float rightLastX;

    /**
     * Both handles come from the same drawable resource, and sliderWidth is the left one's
     * intrinsic width. Stroke and line widths are both 2dp converted to pixels.
     */
    public final void initView() {
        strokeWidth = lineWidth = DisplayUtils.dip2px(getContext(), 2);

        leftSliderDrawable = getResources().getDrawable(R.drawable.tx_ic_video_frame_bar_slider);
        rightSliderDrawable = getResources().getDrawable(R.drawable.tx_ic_video_frame_bar_slider);
        sliderWidth = leftSliderDrawable.getIntrinsicWidth();

        selectedLinePaint = new Paint();
        selectedLinePaint.setAntiAlias(true);
        selectedLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.TX_CO_BLUEMAJ));
        selectedLinePaint.setStyle(Paint.Style.STROKE);
        selectedLinePaint.setStrokeWidth(strokeWidth);

        rangeLinePaint = new Paint();
        rangeLinePaint.setAntiAlias(true);
        rangeLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.TX_CO_WHITE_50));
        rangeLinePaint.setStyle(Paint.Style.STROKE);
        rangeLinePaint.setStrokeWidth(lineWidth);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(ContextCompat.getColor(getContext(), R.color.TX_CO_BLACK_50));
        maskPaint.setStyle(Paint.Style.FILL);

        sliderPaint = new Paint();
        sliderPaint.setAntiAlias(true);
        sliderPaint.setColor(ContextCompat.getColor(getContext(), R.color.TX_CO_WHITE_50));
        sliderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算最小间距，不超过可用宽度
        if (minPixelDistance < 0 && minScale > 0 && viewWidth > 0) {
            // Example: a padded width of 360 and minScale 0.1 give 36 px. The cap below stops a
            // minScale above 1 from asking for more than the whole width.
            minPixelDistance = (viewWidth - getPaddingLeft() - getPaddingRight()) * minScale;
            if (minPixelDistance > viewWidth - getPaddingLeft() - getPaddingRight()) {
                minPixelDistance = viewWidth - getPaddingLeft() - getPaddingRight();
            }
        }

        // 画左右的小竖线
        canvas.drawRect(getPaddingLeft() - sliderWidth, 0, getPaddingLeft(), viewHeight, sliderPaint);
        // These bars sit in the padding, just outside the selectable span. They show in full only
        // when each side's padding is at least sliderWidth.
        canvas.drawRect(viewWidth - getPaddingRight(), 0, viewWidth - getPaddingRight() + sliderWidth, viewHeight, sliderPaint);

        // 移动时的白色细框
        if (leftDragging || rightDragging) {
            // Drawn only while a handle is held. handleUp invalidates, so the frame disappears on
            // release. The half-line insets keep the stroke inside the view.
            canvas.drawRect(getPaddingLeft() - lineWidth / 2, lineWidth / 2,
                    viewWidth - getPaddingRight() + lineWidth / 2, viewHeight - lineWidth / 2, rangeLinePaint);
        }

        // 更新左右比例
        updateLeftScale();
        // Refreshing here also covers positions reset by onMeasure, which sets positions but not
        // scales.
        updateRightScale();

        // 画阴影部分
        canvas.drawRect(0, 0, leftPosition - sliderWidth, viewHeight, maskPaint);
        // Shading starts at each handle's outer edge, so the handles themselves stay unshaded.
        canvas.drawRect(rightPosition + sliderWidth, 0, viewWidth, viewHeight, maskPaint);

        // 画左右游标
        leftSliderDrawable.setBounds(leftPosition - sliderWidth, 0, leftPosition, viewHeight);
        leftSliderDrawable.draw(canvas);
        rightSliderDrawable.setBounds(rightPosition, 0, rightPosition + sliderWidth, viewHeight);
        rightSliderDrawable.draw(canvas);

        // 画上下的选中的线
        canvas.drawLine(leftPosition, strokeWidth / 2, rightPosition, strokeWidth / 2, selectedLinePaint);
        // Each line is inset by half the stroke so the whole stroke stays inside the top and
        // bottom edges.
        canvas.drawLine(leftPosition, viewHeight - strokeWidth / 2, rightPosition, viewHeight - strokeWidth / 2, selectedLinePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This comparison runs before viewWidth is overwritten. On the first pass viewWidth is
        // still 0, so any non-zero width counts as a resize.
        boolean resized = viewWidth != getMeasuredWidth();
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // A new width puts both sliders at the ends; a relayout at the same width (the duration
        // label moving during a drag) keeps the user's selection.
        if (resized) {
            leftPosition = getPaddingLeft();
            rightPosition = viewWidth - getPaddingRight();
        }

        // After super.onMeasure, viewWidth and viewHeight hold the default measured size, and the
        // non-exact branches below reuse it, capped by an AT_MOST limit.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = Math.min(viewWidth, widthSize);
        } else {
            widthSize = viewWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(viewHeight, heightSize);
        } else {
            heightSize = viewHeight;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 父布局不要拦截本view事件
        if (getParent() != null) {
            // This is requested on every event, so a scrolling parent cannot take over a drag
            // partway through.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        int actionMasked = event.getActionMasked();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger (POINTER_DOWN) can grab the other handle while the first is
                // still held.
                return handleDown(event);
            case MotionEvent.ACTION_MOVE:
                return handleMove(event);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                return handleUp(event);
        }
        return super.onTouchEvent(event);
    }

    public final boolean handleDown(MotionEvent event) {
        // Index of the pointer that just went down, so a second finger is tested at its own
        // position.
        int pointerIndex = MotionEventCompat.getActionIndex(event);
        if (pointerIndex == -1) {
            return false;
        }
        float px = event.getX(pointerIndex);
        float py = event.getY(pointerIndex);

        // The hit box is the handle plus 20 px on each side and 20 px beyond the top and bottom.
        // The left handle is tested first, so it wins where the two boxes overlap.
        if (px >= leftPosition - sliderWidth - 20 && px <= leftPosition + 20 && py >= -20 && py <= viewHeight + 20) {
            leftPointerId = event.getPointerId(pointerIndex);
            leftLastX = px;
            leftDragging = true;
            if (rangeChangeListener != null) {
                // A press reports action 0 with the scales unchanged.
                rangeChangeListener.onRangeChanged(leftScale, rightScale, 0);
            }
            LogUtils.logDebug(LOG_TAG, "handleDown isLeftSlider " + leftPointerId + ", mLeftPointLastX " + px);
            return true;
        } else if (px >= rightPosition - 20 && px <= rightPosition + sliderWidth + 20 && py >= -20 && py <= viewHeight + 20) {
            rightPointerId = event.getPointerId(pointerIndex);
            rightLastX = px;
            rightDragging = true;
            if (rangeChangeListener != null) {
                rangeChangeListener.onRangeChanged(leftScale, rightScale, 0);
            }
            LogUtils.logDebug(LOG_TAG, "handleDown isRightSlider " + rightPointerId + ", mRightPointLastX " + px);
            return true;
        }
        LogUtils.logDebug(LOG_TAG, "handlerDown other");
        // Returning false for a first-finger DOWN means the view gets no more events from that
        // gesture.
        return false;
    }

    public final boolean handleMove(MotionEvent event) {
        boolean leftChanged = false;
        boolean rightChanged = false;
        // Each handle moves by its own pointer's change within the same event, so both can change
        // in one call.
        if (leftDragging && leftPointerId != -1) {
            int pointerIndex = event.findPointerIndex(leftPointerId);
            if (pointerIndex != -1) {
                float px = event.getX(pointerIndex);
                float dx = px - leftLastX;
                leftLastX = px;
                leftPosition += dx;
                if (leftPosition < getPaddingLeft()) {
                    leftPosition = getPaddingLeft();
                }
                // Example: rightPosition 300 and minPixelDistance 36 stop the left handle at 264.
                // This check runs after the padding clamp, so it wins if the two conflict.
                if (leftPosition >= rightPosition - minPixelDistance) {
                    leftPosition = (int) (rightPosition - minPixelDistance);
                }
                updateLeftScale();
                LogUtils.logDebug(LOG_TAG, "handleMoveLeft " + dx);
                invalidate();
                leftChanged = true;
            }
        }
        if (rightDragging && rightPointerId != -1) {
            int pointerIndex = event.findPointerIndex(rightPointerId);
            if (pointerIndex != -1) {
                float px = event.getX(pointerIndex);
                float dx = px - rightLastX;
                rightLastX = px;
                rightPosition += dx;
                if (rightPosition > viewWidth - getPaddingRight()) {
                    rightPosition = viewWidth - getPaddingRight();
                }
                // Example: leftPosition 100 and minPixelDistance 36 hold the right handle at 136
                // or more. This check also runs after the edge clamp.
                if (rightPosition <= leftPosition + minPixelDistance) {
                    rightPosition = (int) (leftPosition + minPixelDistance);
                }
                updateRightScale();
                LogUtils.logDebug(LOG_TAG, "handleMoveRight " + dx);
                invalidate();
                rightChanged = true;
            }
        }
        // Action 3 means both handles moved in this event, 1 means only the left one moved, and 2
        // means only the right one moved.
        if (leftChanged || rightChanged) {
            if (rangeChangeListener != null) {
                if (leftChanged && rightChanged) {
                    rangeChangeListener.onRangeChanged(leftScale, rightScale, 3);
                } else if (leftChanged) {
                    rangeChangeListener.onRangeChanged(leftScale, rightScale, 1);
                } else {
                    rangeChangeListener.onRangeChanged(leftScale, rightScale, 2);
                }
            }
        }
        // Returns false when no held handle's pointer is in this event.
        return leftChanged || rightChanged;
    }

    public final boolean handleUp(MotionEvent event) {
        int pointerIndex = MotionEventCompat.getActionIndex(event);
        if (pointerIndex == -1) {
            return false;
        }
        int pointerId = event.getPointerId(pointerIndex);
        // Only the pointer that owns a handle ends that handle's drag, and the other handle keeps
        // dragging. Each release reports action 4 with the final scales.
        if (pointerId == leftPointerId) {
            if (!leftDragging) {
                return false;
            }
            updateLeftScale();
            if (rangeChangeListener != null) {
                rangeChangeListener.onRangeChanged(leftScale, rightScale, 4);
            }
            // Clearing the id and flag makes later MOVE events skip this handle until a new DOWN
            // grabs it.
            leftLastX = 0;
            leftPointerId = -1;
            leftDragging = false;
            LogUtils.logDebug(LOG_TAG, "handleUpLeft");
            invalidate();
            return true;
        } else if (pointerId == rightPointerId) {
            if (!rightDragging) {
                return false;
            }
            updateRightScale();
            if (rangeChangeListener != null) {
                rangeChangeListener.onRangeChanged(leftScale, rightScale, 4);
            }
            rightLastX = 0;
            rightPointerId = -1;
            rightDragging = false;
            LogUtils.logDebug(LOG_TAG, "handleUpRight");
            invalidate();
            return true;
        }
        // A pointer that holds neither handle changes nothing.
        LogUtils.logDebug(LOG_TAG, "handleUpOther");
        return false;
    }

}
