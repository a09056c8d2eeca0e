package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.baijiahulian.tianxiao.base.R;

import java.math.BigDecimal;

/**
 * 双滑块范围选择条
 */
public class TXRangeSeekBar<T extends Number> extends ImageView {

    public static final String TAG = TXRangeSeekBar.class.getSimpleName();
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = getThumbValuePaint();
    public final Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx_ic_slider);
    public final Bitmap thumbPressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx_ic_slider);
    public final float thumbWidth = thumbBitmap.getWidth();
    public final float halfThumbWidth = 0.5f * thumbWidth;
    public final float halfThumbHeight = 0.5f * thumbBitmap.getHeight();
    public final float padding = halfThumbWidth;
    public final T absoluteMinValue, absoluteMaxValue;
    public final NumberType numberType;
    public final double absoluteMinValuePrim, absoluteMaxValuePrim;
    public double normalizedMinValue = 0d;
    public double normalizedMaxValue = 1d;
    public Thumb pressedThumb = null;
    public boolean notifyWhileDragging = false;
    public OnRangeSeekBarChangeListener<T> listener;
    public boolean isDragging;
    public float lastTouchX;
    public int activePointerId = 255;
    public int touchSlop;

    static {
        Color.argb(255, 51, 181, 229);
    }

    public TXRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TXRangeSeekBar);
        int minVal = a.getInteger(R.styleable.TXRangeSeekBar_minsize, 0);//最小值
        int maxVal = a.getInteger(R.styleable.TXRangeSeekBar_maxsize, 100);//最大值
        a.recycle();
        absoluteMinValue = (T) Integer.valueOf(minVal);
        absoluteMaxValue = (T) Integer.valueOf(maxVal);
        absoluteMinValuePrim = (double) minVal;
        absoluteMaxValuePrim = (double) maxVal;
        // 0 autoboxes to Integer, so the type is always INTEGER, matching the Integer bounds
        // above.
        numberType = NumberType.fromNumber(0);

        // make RangeSeekBar focusable.
        setFocusable(true);
        setFocusableInTouchMode(true);
        initTouchSlop();
    }

    private Paint getThumbValuePaint() {
        Paint valuePaint = new Paint();
        valuePaint.setColor(Color.parseColor("#999999"));
        valuePaint.setAntiAlias(true);
        valuePaint.setFilterBitmap(true);
        valuePaint.setTextSize(26f); //默认未选中状态字体大小
        return valuePaint;
    }


    /**
     * Stops a scrolling parent from taking over the gesture once a thumb is dragged.
     */
    public final void requestDisallowParentIntercept() {
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Draws the "thumb" image
     *
     * @param screenCoord 横向坐标
     * @param pressed     是否选中
     * @param canvas      画板
     */
    public final void drawThumb(float screenCoord, boolean pressed, Canvas canvas) {        //选中或者未选中滑块样式
        // Centres the bitmap on screenCoord horizontally and on the view's vertical middle.
        canvas.drawBitmap(pressed ? thumbPressedBitmap : thumbBitmap, screenCoord - halfThumbWidth, 0.5f * getHeight() - halfThumbHeight, bitmapPaint);
    }

    /**
     * Draws the label
     *
     * @param screenCoord 横向坐标
     * @param labelLeft   标签显示内容
     * @param canvas      画板
     */
    public final void drawMaxLabel(float screenCoord, String labelLeft, Canvas canvas) {       //右侧标签的位置
        //minThumbRight是最小值文字的结束点
        float minThumbRight = normalizedToPixel(normalizedMinValue) - halfThumbWidth + getTextWidth(valuePaint, getSelectedMinValue() + "");

        // Right-align the max label when it would run past the view's right edge.
        if (screenCoord - halfThumbWidth + getTextWidth(valuePaint, labelLeft) >= getWidth()) {     //如果超出右边界就画在最后
            // Baseline sits 3 px above the thumb's top edge.
            canvas.drawText(labelLeft, getWidth() - getTextWidth(valuePaint, labelLeft), 0.5f * getHeight() - halfThumbHeight - 3f, valuePaint);
        } else if (screenCoord - halfThumbWidth <= minThumbRight) {           //当碰撞点左侧的时候
            if (pressedThumb == Thumb.MAX) {   //当拖拽右侧的时候，右侧文字紧接在左侧文字的右边显示
                canvas.drawText(labelLeft, minThumbRight + padding, 0.5f * getHeight() - halfThumbHeight - 3f, valuePaint);
            } else {  //否则右侧文字在自己的位置显示
                canvas.drawText(labelLeft, screenCoord - halfThumbWidth + padding, 0.5f * getHeight() - halfThumbHeight - 3f, valuePaint);
            }
        } else {
            canvas.drawText(labelLeft, screenCoord - halfThumbWidth + padding, 0.5f * getHeight() - halfThumbHeight - 3f, valuePaint);
        }

    }

    public final void drawMinLabel(float screenCoord, String labelLeft, Canvas canvas) {   //左侧标签的位置
        float maxThumbleft = normalizedToPixel(normalizedMaxValue) - halfThumbWidth;
        float textRight = screenCoord - halfThumbWidth + getTextWidth(valuePaint, labelLeft);
        // The min label reaches the max thumb's left edge.
        if (textRight >= maxThumbleft) {       //左侧文本的结束点textRight如果大于右边控件的左侧坐标就处理
            if (pressedThumb == Thumb.MIN) {   //当拖拽左侧的时候，左侧文本就要在右边控件的左侧显示
                canvas.drawText(labelLeft, maxThumbleft - getTextWidth(valuePaint, labelLeft) + padding, 0.5f * getHeight() - halfThumbHeight - 3f, valuePaint);
            } else {   //当拖拽右侧的时候，左侧文字就要显示在右侧文字的左侧
                // textRight minus the label width is the label's own start, so this is the same
                // position as the usual case.
                canvas.drawText(labelLeft, textRight - getTextWidth(valuePaint, labelLeft) + padding, 0.5f * getHeight() - halfThumbHeight - 3f, valuePaint);
            }
            Log.e(TAG, "textRight>=maxThumbleft***textRight=" + textRight + "maxThumbleft=" + maxThumbleft);
        } else {     //如果左侧文字没有达到右侧控件的左侧就正常显示
            canvas.drawText(labelLeft, screenCoord - halfThumbWidth + padding, 0.5f * getHeight() - halfThumbHeight - 3f, valuePaint);
            Log.i(TAG, "textRight<maxThumbleft***textRight=" + textRight + "maxThumbleft=" + maxThumbleft);
        }

    }


    /**
     * Decides which (if any) thumb is touched by the given x-coordinate.
     *
     * @param touchX The x-coordinate of a touch event in screen space.
     * @return The pressed thumb or null if none has been touched.
     */
    public final Thumb getPressedThumb(float touchX) {
        boolean minThumbPressed = isInThumbRange(touchX, normalizedMinValue);  //点击到最小值的滑块返回true
        boolean maxThumbPressed = isInThumbRange(touchX, normalizedMaxValue);  //点击到最大值的滑块返回true
        // When the thumbs overlap, pick the one with more room: a touch at 300 of 400 px (0.75)
        // returns MIN so it can move left; the left half returns MAX.
        if (minThumbPressed && maxThumbPressed) {  //重合的时候我们怎么知道按的是哪一个呢？？？
            // if both thumbs are pressed (they lie on top of each other), choose the one with more room to drag.
            return (touchX / getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;    //在控件右半边就返回最小值滑块
        } else if (minThumbPressed) {
            return Thumb.MIN;
        } else if (maxThumbPressed) {
            return Thumb.MAX;
        }
        return null;
    }

    public final float getTextHeight(Paint textPaint) {
        Paint.FontMetrics mFontMetrics = textPaint.getFontMetrics();
        return mFontMetrics.descent - mFontMetrics.ascent;
    }

    public final float getTextWidth(Paint mPaint, String labelLeft) {

        return mPaint.measureText(labelLeft);
    }

    /**
     * @return The absolute minimum value of the range that has been set at construction time.
     */
    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    /**
     * @return The absolute maximum value of the range that has been set at construction time.
     */

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    /**
     * @return The currently selected min value.
     */

    //最小滑块最终移动的位置百分比乘以全局的范围再加上原点的位置
    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    /**
     * @return The currently selected max value.
     */

    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public final void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public final boolean isInThumbRange(float touchX, double normalizedThumbValue) {
        return Math.abs(touchX - normalizedToPixel(normalizedThumbValue)) <= halfThumbWidth;
    }

    /**
     * 0为起点上的百分比，乘以长度再加上左侧的padding=halfThumbWidth,返回从起点算起滑动到normalizedCoord的横向坐标
     * Converts a normalized value to a Pixel position on the screen.
     *
     * @param normalizedCoord the normalized value to convert
     * @return the converted pixel position
     */
    public final float normalizedToPixel(double normalizedCoord) {       //根据上面设置的百分比normalizedMinValue，获取横向坐标的百分比
        // Example: width 300, padding 20 gives 20 + 0.5 * 260 = 150 for 0.5. Keeps each thumb
        // centre at least half a thumb inside the edges.
        return (float) (padding + normalizedCoord * (getWidth() - 2 * padding));           //padding的坐标加上这个滑块从宽度最小值移动到设置百分比的横向坐标（固定宽度了，总之滑块沿着最小值到最大值滑动 控制百分比就好）
    }

    /**
     * 获取最终丰富的进度等级minvalue=30，valuesRange=100，再加50就是最终等级50*100/100+30=80
     * Converts a normalized value into a value of the range.
     *
     * @param normalized the normalized value
     * @return the value in the range [absoulte minimum value..absolute maximum
     * value]
     */
    @SuppressWarnings("unchecked")
    public final T normalizedToValue(double normalized) {
        // Example: min 30, max 130, normalized 0.5 gives 30 + 0.5 * 100 = 80. numberType is always
        // INTEGER, so the cast truncates: 0.999 over 0..100 gives 99, not 100.
        return (T) numberType.toNumber(absoluteMinValuePrim + normalized * (absoluteMaxValuePrim - absoluteMinValuePrim));
    }


    /**
     * Invalidates event if it comes from the currently active pointer.
     *
     * @param mv The motion event.
     */
    public final void onSecondaryPointerUp(final MotionEvent mv) {
        final int pointerIndex = (mv.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = mv.getPointerId(pointerIndex);
        // Only pointer indexes 0 and 1 are considered when handing over the active pointer.
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new active pointer and adjust accordingly.
            final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
            lastTouchX = mv.getX(newPointerIndex);
            activePointerId = mv.getPointerId(newPointerIndex);
        }
    }


    public void startDragging() {
        isDragging = true;
    }

    public void stopDragging() {
        isDragging = false;
    }

    /**
     * Converts a pixel position on the screen to a normalized value.
     *
     * @param screenCoord the pixel position on the screen 屏幕上像素位置获取滑动百分比
     * @return the normalized value in the range [0..1]
     */
    public final double pixelToNormalized(float screenCoord) {
        float width = getWidth();
        // A view no wider than two paddings has no track; returning 0 also avoids division by zero
        // or a negative width.
        if (width <= 2 * padding) {     //如果容器的宽度小于范围  就直接返回
            // prevent division by zero, simply return 0.
            return 0d;
        } else {
            // Inverse of normalizedToPixel. Touches beyond the track clamp to 0 or 1.
            double result = (screenCoord - padding) / (width - 2 * padding);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {// 在这里画图
        super.onDraw(canvas);

        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.tx_ic_slider);

        Bitmap bitmapBack = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.tx_range_back);
        Bitmap bitmapHighlight = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.tx_highlight);


        // With padding equal to halfThumbWidth this reduces to about getWidth() minus one thumb
        // width, e.g. 300 - 40 = 260 px, so the track runs from the first thumb centre to the
        // last.
        float widthRange = getWidth() - padding + halfThumbWidth - bitmap.getWidth() / 2 - (padding - halfThumbWidth + bitmap.getWidth() / 2);
        float pro_scale = widthRange / bitmapHighlight.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(pro_scale, 1);
        // The background is cropped to the highlight drawable's width and height, so tx_range_back
        // must be at least that large or createBitmap throws here, outside any try.
        bitmapBack = Bitmap.createBitmap(bitmapBack, 0, 0, bitmapHighlight.getWidth(), bitmapHighlight.getHeight(), matrix, true);
        // Starts at the first thumb centre, matching normalizedToPixel(0) when padding equals
        // halfThumbWidth.
        canvas.drawBitmap(bitmapBack, padding - halfThumbWidth + bitmap.getWidth() / 2, (this.getHeight() - bitmapHighlight.getHeight()) * 0.5f, bitmapPaint);//背景图
        // draw bitmap

        float highlightX = this.normalizedToPixel(this.normalizedMinValue);//最小值百分比+原点
        widthRange = this.normalizedToPixel(this.normalizedMaxValue) - this.normalizedToPixel(this.normalizedMinValue);//差值范围
        pro_scale = widthRange / bitmapHighlight.getWidth();

        // Skipped when the thumbs coincide: a zero scale would ask createBitmap for a zero-width
        // bitmap.
        if (pro_scale > 0) {
            matrix = new Matrix();
            matrix.postScale(pro_scale, 1);
            try {
                bitmapHighlight = Bitmap.createBitmap(bitmapHighlight, 0, 0, bitmapHighlight.getWidth(), bitmapHighlight.getHeight(), matrix, true);
                canvas.drawBitmap(bitmapHighlight, highlightX, (this.getHeight() - bitmapHighlight.getHeight()) * 0.5f, bitmapPaint);//进度显示
            } catch (Exception e) {
                Log.e(TAG, "IllegalArgumentException--width=" + bitmapHighlight.getWidth() + "Height=" + bitmapHighlight.getHeight() + "pro_scale=" + pro_scale, e);
            }

        }

        // Labels are drawn after the track and highlight, and thumbs last, so thumbs sit on top.
        drawMinLabel(normalizedToPixel(this.normalizedMinValue), getSelectedMinValue() + "", canvas);

        drawMaxLabel(normalizedToPixel(this.normalizedMaxValue), getSelectedMaxValue() + "", canvas);

        this.drawThumb(normalizedToPixel(this.normalizedMinValue), Thumb.MIN.equals(pressedThumb), canvas);
        this.drawThumb(normalizedToPixel(this.normalizedMaxValue), Thumb.MAX.equals(pressedThumb), canvas);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width falls back to 200 px.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 200 : MeasureSpec.getSize(widthMeasureSpec);
        int height = thumbBitmap.getHeight();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            // The cast binds before the multiply: a text height of 30.5 adds 60, not 61. No text
            // room is added when the height is unspecified.
            height += (int) getTextHeight(valuePaint) * 2;              //为上方的数值文字留出空间
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle made by onSaveInstanceState; only the normalized positions come back,
        // and the listener is not notified.
        final Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMinValue = bundle.getDouble("MIN");
        normalizedMaxValue = bundle.getDouble("MAX");

    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        // Keys must match those read in onRestoreInstanceState.
        bundle.putDouble("MIN", normalizedMinValue);
        bundle.putDouble("MAX", normalizedMaxValue);
        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {//触摸事件在这里
        if (!isEnabled())
            return false;
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                activePointerId = ev.getPointerId(ev.getPointerCount() - 1); //取最后一个手指
                // At ACTION_DOWN there is a single pointer, so this is index 0.
                int pointerIndex = ev.findPointerIndex(activePointerId);

                lastTouchX = ev.getX(pointerIndex); //取该手指的横向坐标

                // A touch that misses both thumbs goes to the superclass and no thumb state is
                // set.
                pressedThumb = getPressedThumb(lastTouchX);//按在了可以操作的滑块就往下继续执行，没点到直接返回
                if (pressedThumb == null)
                    return super.onTouchEvent(ev);
                setPressed(true);
                invalidate();
                startDragging();
                trackTouchEvent(ev);
                requestDisallowParentIntercept();
                break;

            // The newest pointer takes over the drag; later moves track it.
            case MotionEvent.ACTION_POINTER_DOWN:   //多点触摸了解一下
                final int index = ev.getPointerCount() - 1;
                lastTouchX = ev.getX(index);
                activePointerId = ev.getPointerId(index);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    if (isDragging) {
                        trackTouchEvent(ev);
                    } else {
                        // Scroll to follow the motion event
                        final int movePointerIndex = ev.findPointerIndex(activePointerId);
                        final float x = ev.getX(movePointerIndex);
                        // A drag only starts once the pointer moves more than touchSlop from the
                        // down position, so small jitter does not move a thumb.
                        if (Math.abs(x - lastTouchX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            startDragging();
                            trackTouchEvent(ev);
                            requestDisallowParentIntercept();
                        }
                    }
                    // When enabled, this fires on every move with a pressed thumb, even before the
                    // slop is passed.
                    if (notifyWhileDragging && listener != null)
                        listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    trackTouchEvent(ev);
                    stopDragging();
                    setPressed(false);
                } else {        //手指离开的时候重新计算
                    // A tap on a thumb without passing the slop still moves that thumb to the lift
                    // position, because trackTouchEvent acts only while dragging state is set.
                    startDragging();
                    trackTouchEvent(ev);       //手指抬起事件，通知横坐标，计算位置，更改状态
                    stopDragging();
                }

                pressedThumb = null;
                invalidate();
                // Sent on every ACTION_UP, including when no thumb was pressed.
                if (listener != null)
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                // Cancel does not clear pressedThumb and does not notify the listener.
                if (isDragging) {
                    stopDragging();
                    setPressed(false);
                }//手指移开
                invalidate();
                break;

        }
        // Consuming every handled event keeps the rest of the gesture coming to this view.
        return true;
    }

    public final void trackTouchEvent(MotionEvent ev) {
        final int pointerIndex = ev.findPointerIndex(activePointerId);
        final float x = ev.getX(pointerIndex);

        if (Thumb.MIN.equals(pressedThumb)) {   //拖动的是最左侧标签就更改最左侧的百分比，内部计算
            setNormalizedMinValue(pixelToNormalized(x)); //手指抬起事件，通知横坐标，计算位置，更改状态
        } else if (Thumb.MAX.equals(pressedThumb)) {    //拖动的是最右侧标签就更改最右侧的百分比，内部计算
            setNormalizedMaxValue(pixelToNormalized(x));

        }




    }

    /**
     * Converts the given Number value to a normalized double.
     *
     * @param value the Number value to normalize
     * @return the normalized double
     */
    public final double valueToNormalized(T value) {
        // An empty range maps every value to 0. The result is not clamped; the setters clamp it.
        if (0 == absoluteMaxValuePrim - absoluteMinValuePrim) {//检查输入
            // prevent division by zero, simply return 0.
            return 0d;
        }
        // Example: min 20, max 120, value 70 gives (70 - 20) / 100 = 0.5.
        return (value.doubleValue() - absoluteMinValuePrim) / (absoluteMaxValuePrim - absoluteMinValuePrim);//根据最大值、最小值、当前滑块的价值计算百分比，用于下面的normalizedMinValue用于控制滑块的位置
    }

    /**
     * Sets the currently selected maximum value. The widget will be invalidated and redrawn.
     *
     * @param normalizeMaxval The normalized max value to set.
     */
    public void setNormalizedMaxValue(double normalizeMaxval) {
        // Clamps to [normalizedMinValue, 1], so max never falls below min.
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(normalizeMaxval, normalizedMinValue)));//根据触屏位置得出normalizeMaxval，保证及格处于合理范围
        invalidate();//通知界面太改变了，要求刷新
    }


    /**
     * Sets the currently selected minimum value. The widget will be invalidated and redrawn
     *
     * @param normalizeMinval The normalized minimum value to set
     */
    public void setNormalizedMinValue(double normalizeMinval) {
        // Clamps to [0, normalizedMaxValue], so min never passes max. Order matters: with max at
        // 0.3, asking for 0.5 leaves min at 0.3 until max is raised first.
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(normalizeMinval, normalizedMaxValue)));//根据触屏位置得出normalizeMinval，保证及格处于合理范围
        invalidate();//通知界面太改变了，要求刷新
    }

    /**
     * Should the widget notify the listener callback while the user is still dragging a thumb? Default is false.
     *
     * @param flag
     */
    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    /**
     * Registers given listener callback to notify about changed selected values.
     *
     * @param listener The listener to notify about changed selected values.
     */

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Sets the currently selected maximum value. The widget will be invalidated and redrawn.
     *
     * @param value The Max value to set.
     * @see #setSelectedMinValue(Number)
     */
    @SuppressWarnings("unchecked")
    public void setSelectedMaxValue(T value) {
        // With an empty range the max thumb goes to the far right.
        if (0 == absoluteMaxValuePrim - absoluteMinValuePrim) {  //最大值等于最小值时直接置满，否则按值计算滑块的位置
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(valueToNormalized(value));
        }
    }

    /**
     * Sets the currently selected minimum value. The widget will be invalidated and redrawn Should only be used to restore values after e.g. orientation changes
     *
     * @param value The minimum value to set
     * @see #setSelectedMaxValue(Number)
     */
    @SuppressWarnings("unchecked")
    public void setSelectedMinValue(T value) {
        if (0 == absoluteMaxValuePrim - absoluteMinValuePrim) { //最大值等于最小值时直接置零
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(valueToNormalized(value));
        }
    }

    /**
     * Thumb constants (min and max).
     */
    public enum Thumb {
        MIN, MAX
    }

    /**
     * Utility enumeration used to convert between Numbers and doubles.
     */
    public enum NumberType {
        LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE, BIG_DECIMAL;

        public static <E extends Number> NumberType fromNumber(E value) throws IllegalArgumentException {
            if (value instanceof Long) {
                return LONG;
            }
            if (value instanceof Double) {
                return DOUBLE;
            } else if (value instanceof Integer) {
                return INTEGER;
            } else if (value instanceof Float) {
                return FLOAT;
            } else if (value instanceof Short) {
                return SHORT;
            } else if (value instanceof Byte) {
                return BYTE;
            } else if (value instanceof BigDecimal) {
                return BIG_DECIMAL;
            }
            // A null value reaches here and throws NullPointerException from getClass().
            throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
        }

        /**
         * Narrowing casts truncate toward zero; BYTE wraps above 127, e.g. 200.0 gives -56.
         */
        public Number toNumber(double value) {
            switch (this) {
                case LONG:
                    return new Long((long) value);
                case DOUBLE:
                    return value;
                case INTEGER:
                    return new Integer((int) value);
                case FLOAT:
                    return new Float(value);
                case SHORT:
                    return new Short((short) value);
                case BYTE:
                    return new Byte((byte) value);
                case BIG_DECIMAL:
                    return new BigDecimal(value);
            }
            throw new InstantiationError("can't convert " + this + " to a Number object");
        }
    }

    /**
     * A callback listener that clients can implement to be notified about changes of the range values.
     *
     * @param <T> The Number type the RangeSeekBar has been declared with.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(TXRangeSeekBar<?> bar, T minValue, T maxValue);
    }
}
