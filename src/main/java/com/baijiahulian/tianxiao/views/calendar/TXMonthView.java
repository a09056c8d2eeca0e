/*
 * A calendar month grid of seven columns and weekCount rows, one cell per CalendarDayModel in
 * row-major order. setData stores the day list, row count and controller, then requests a layout;
 * onMeasure derives the integer cellWidth from the width, and the height comes from the fixed
 * cellHeight times the row count. onDraw paints each cell's number plus a range-selection fill
 * chosen by dayStatus, and an optional dot. Taps go through the gesture detector to handleTap,
 * which maps the point back to a list index and reports enabled days to the controller.
 */
package com.baijiahulian.tianxiao.views.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;

import java.util.List;

import unnamed.CalendarController;
import unnamed.CalendarDayModel;
import unnamed.CalendarDay;
import unnamed.DateFormatter;

public class TXMonthView extends View {

    /**
     * Receives every touch from onTouchEvent and calls handleTap on a single tap.
     */
    public GestureDetectorCompat gestureDetector;

    /**
     * Read row-major by both onDraw and handleTap, so index = row * 7 + col; onDraw needs at least
     * weekCount * 7 entries, but entries may hold a null day to leave a cell blank.
     */
    public List<CalendarDayModel> days;
    public int weekCount;
    /**
     * A value of 0 makes onDraw paint nothing.
     */
    public int dataType;

    public CalendarController listener;

    /**
     * Set only in onMeasure, so tap mapping and drawing depend on a completed measure pass.
     */
    public int cellWidth;
    public float cellHeight;

    public Paint textPaint;
    public Paint selectedTextPaint;
    public Paint whiteTextPaint;
    public Paint disabledTextPaint;
    public Paint selectedFillPaint;
    public Paint todayFillPaint;
    public Paint dotPaint;

    public float dotSize;
    public float dotMargin;
    public float radius;
    public float textHeight;

    /**
     * Reused for every cell in onDraw so that no RectF or Path is allocated per frame; each fill
     * case resets them before use.
     */
    public RectF bounds;
    public Path path;

    public int measuredWidth;

    public TXMonthView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Maps a tap point to a day and forwards it to the controller only when that day is enabled.
     */
    public final void handleTap(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();

        // Both searches start at the last column and last row and walk back; counts are 1-based
        // until the index is computed.
        int col = 7;
        int row = weekCount;

        // Step back from the last column/row until the tap lies past the cell's left/top edge
        for (int i=0; i<7; ++i) {
            // With cellWidth 100 and x = 250 the column drops 7, 6, 5, 4, 3 and stops at 3 because
            // 250 > 200, i.e. the cell spanning 200 to 300.
            if (x <= cellWidth * (col - 1))
                --col;
            else
                break;
        }

        for (int i=0; i<weekCount; ++i) {
            if (y <= cellHeight * (row - 1))
                --row;
            else
                break;
        }

        // For row 2 and column 3 this gives (2 - 1) * 7 + 3 - 1 = 9, matching the row-major order
        // onDraw uses.
        int position = (row - 1) * 7 + col - 1;

        // The range check drops taps that resolve outside the list, such as a tap at x = 0 in the
        // first row, which yields -1.
        if (position >=0 && position < days.size()) {
            CalendarDayModel model = days.get(position);
            // Days with isHoliday false are drawn with the disabled paint and are ignored here as
            // well.
            if (model != null && model.day != null && model.isHoliday && listener != null) {
                listener.onDayClick(model.day);
            }
        }
    }

    /**
     * Loads sizes and colours from resources and builds the paints once, so onDraw only reads
     * them.
     */
    public final void initView() {
        cellHeight = getResources().getDimension(R.dimen.tx_cell_height_110);

        dotSize = getResources().getDimension(R.dimen.tx_calender_dot_size);
        dotMargin = getResources().getDimension(R.dimen.tx_calender_dot_margin);

        // Half of the selection size, used both for circles and for the height of the range bands.
        radius = getResources().getDimension(R.dimen.tx_calender_select_size) / 2;

        int textColor = ContextCompat.getColor(getContext(), R.color.TX_CO_BTHREE);
        int textSize = getResources().getDimensionPixelSize(R.dimen.TX_FT_MED);

        int selectedTextColor = ContextCompat.getColor(getContext(), R.color.TX_CO_BTHREE);
        int whiteTextColor = ContextCompat.getColor(getContext(), R.color.TX_CO_WHITE);
        int disabledTextColor = ContextCompat.getColor(getContext(), R.color.tx_color_disable_gray);
        int selectedFillColor = ContextCompat.getColor(getContext(), R.color.TX_CO_BLUEMAJ_V3_20);
        int todayFillColor = ContextCompat.getColor(getContext(), R.color.TX_CO_BLUEMAJ_V3);
        int dotColor = ContextCompat.getColor(getContext(), R.color.TX_CO_ORANGE_V3);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        selectedTextPaint = new Paint();
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setColor(selectedTextColor);
        selectedTextPaint.setTextSize(textSize);

        whiteTextPaint = new Paint();
        whiteTextPaint.setAntiAlias(true);
        whiteTextPaint.setColor(whiteTextColor);
        whiteTextPaint.setTextSize(textSize);

        disabledTextPaint = new Paint();
        disabledTextPaint.setAntiAlias(true);
        disabledTextPaint.setColor(disabledTextColor);
        disabledTextPaint.setTextSize(textSize);

        selectedFillPaint = new Paint();
        selectedFillPaint.setAntiAlias(true);
        selectedFillPaint.setColor(selectedFillColor);
        selectedFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        todayFillPaint = new Paint();
        todayFillPaint.setAntiAlias(true);
        todayFillPaint.setColor(todayFillColor);
        todayFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(dotColor);
        dotPaint.setStyle(Paint.Style.FILL);
        // drawPoint with this stroke width and a round cap paints a filled dot of diameter
        // dotSize.
        dotPaint.setStrokeWidth(dotSize);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);

        Rect textRect = new Rect();
        // The height of the digit "1" is used as the text height; onDraw adds half of it to the
        // cell centre so that digits sit vertically centred.
        textPaint.getTextBounds("1", 0, 1, textRect);
        textHeight = textRect.height();

        bounds = new RectF();
        path = new Path();

        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                handleTap(e);
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is required, otherwise the detector never sees the rest
                // of the gesture and onSingleTapUp never fires.
                return true;
            }
        });
        // With long press off, a press held for a while still ends in onSingleTapUp rather than
        // being taken as a long press.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setData(@NonNull CalendarDay model, CalendarController controller) {
        this.days = model.days;
        this.weekCount = model.weekCount;
        this.dataType = model.dataType;
        this.listener = controller;
        // A new weekCount changes the measured height, so a layout pass is requested rather than
        // just a redraw.
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataType == 0)
            return;

        int index = 0;
        for (int row=0; row<weekCount; ++row) {
            for (int col=0; col<7; ++col) {
                // Cell centre: for column 2 with cellWidth 100, x = 200 + 50 = 250.
                float x = cellWidth * col + cellWidth / 2.0f;
                float y = cellHeight * row + cellHeight / 2;
                CalendarDayModel model = days.get(index);

                DateFormatter dayTime = model.day;
                if (dayTime != null) {
                    String text = String.valueOf(dayTime.getDay());
                    float textLength = textPaint.measureText(text);

                    if (model.isHoliday) {
                        if (model.isSelected) {
                            // dayStatus chooses the selection shape; a selected, enabled day with
                            // any value outside 1 to 7 gets neither fill nor number.
                            switch (model.dayStatus) {
                                case 1:
                                    canvas.drawCircle(x, y, radius, selectedFillPaint);
                                    canvas.drawText(text, x - textLength / 2, y + textHeight / 2, selectedTextPaint);
                                    break;
                                case 2:
                                    // Case 2 is a range start: a left half circle joined to a band
                                    // running to the cell's right edge.
                                    bounds.left = x - radius;
                                    bounds.top = y - radius;
                                    bounds.right = x + radius;
                                    bounds.bottom = y + radius;
                                    path.reset();
                                    // Angles run clockwise from the positive x axis with y
                                    // pointing down, so starting at 90 (bottom) and sweeping 180
                                    // passes through the left side to the top.
                                    path.arcTo(bounds, 90, 180);
                                    path.lineTo(cellWidth * (col + 1), bounds.top);
                                    path.lineTo(cellWidth * (col + 1), bounds.bottom);
                                    path.close();
                                    canvas.drawPath(path, selectedFillPaint);
                                    canvas.drawText(text, x - textLength / 2, y + textHeight / 2, selectedTextPaint);
                                    break;
                                case 3:
                                    // Case 3 is a range end: a right half circle from the top at
                                    // -90 to the bottom, joined by a band to the cell's left edge.
                                    bounds.left = x - radius;
                                    bounds.top = y - radius;
                                    bounds.right = x + radius;
                                    bounds.bottom = y + radius;
                                    path.reset();
                                    path.arcTo(bounds, -90, 180);
                                    path.lineTo(cellWidth * col, y + radius);
                                    path.lineTo(cellWidth * col, y - radius);
                                    path.close();
                                    canvas.drawPath(path, selectedFillPaint);
                                    canvas.drawText(text, x - textLength / 2, y + textHeight / 2, selectedTextPaint);
                                    break;
                                case 4:
                                    // Case 4 is the middle of a range: a band across the whole
                                    // cell width, as tall as the circle.
                                    bounds.left = cellWidth * col;
                                    bounds.top = y - radius;
                                    bounds.right = cellWidth * (col + 1);
                                    bounds.bottom = y + radius;
                                    canvas.drawRect(bounds, selectedFillPaint);
                                    canvas.drawText(text, x - textLength / 2, y + textHeight / 2, selectedTextPaint);
                                    break;
                                case 5:
                                    // Cases 5 to 7 draw the today circle with white text; 6 and 7
                                    // add a band toward the right or left edge in the selection
                                    // fill.
                                    canvas.drawCircle(x, y, radius, todayFillPaint);
                                    canvas.drawText(text, x - textLength / 2, y + textHeight / 2, whiteTextPaint);
                                    break;
                                case 6:
                                    canvas.drawCircle(x, y, radius, todayFillPaint);
                                    bounds.left = x - radius;
                                    bounds.top = y - radius;
                                    bounds.right = x + radius;
                                    bounds.bottom = y + radius;
                                    path.reset();
                                    // The band path goes over the right half of the circle and out
                                    // to the right edge, and it is drawn after the circle, on top
                                    // of it.
                                    path.arcTo(bounds, -90, 180);
                                    path.lineTo(cellWidth * (col + 1), y + radius);
                                    path.lineTo(cellWidth * (col + 1), y - radius);
                                    path.close();
                                    canvas.drawPath(path, selectedFillPaint);
                                    canvas.drawText(text, x - textLength / 2, y + textHeight / 2, whiteTextPaint);
                                    break;
                                case 7:
                                    canvas.drawCircle(x, y, radius, todayFillPaint);
                                    bounds.left = x - radius;
                                    bounds.top = y - radius;
                                    bounds.right = x + radius;
                                    bounds.bottom = y + radius;
                                    path.reset();
                                    path.arcTo(bounds, 90, 180);
                                    path.lineTo(cellWidth * col, bounds.top);
                                    path.lineTo(cellWidth * col, bounds.bottom);
                                    path.close();
                                    canvas.drawPath(path, selectedFillPaint);
                                    canvas.drawText(text, x - textLength / 2, y + textHeight / 2, whiteTextPaint);
                                    break;
                            }
                        } else {
                            canvas.drawText(text, x - textLength / 2, y + textHeight / 2, textPaint);
                        }
                    } else {
                        canvas.drawText(text, x - textLength / 2, y + textHeight / 2, disabledTextPaint);
                    }

                    if (model.isShowTodayMark) {
                        // The dot's bottom edge sits dotMargin above the row's bottom: with
                        // cellHeight 110, margin 8 and size 6 in row 0, y = 110 - 8 - 3 = 99.
                        canvas.drawPoint(x, cellHeight * (row+1) - dotMargin - dotSize / 2, dotPaint);
                    }
                }

                ++index;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // When the width mode is not EXACTLY, the default width from super.onMeasure plus padding
        // is used, capped by the spec size for AT_MOST.
        measuredWidth = getMeasuredWidth();
        // Height ignores the height spec entirely and is always cellHeight times the row count.
        float measuredHeight = cellHeight * weekCount;

        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else {
            measuredWidth = measuredWidth + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(measuredWidth, widthSize);
            }
        }

        // Integer division leaves any remainder unused at the right edge: 1080 / 7 gives 154,
        // leaving 2 pixels.
        cellWidth = measuredWidth / 7;

        // The float height is truncated, so a cellHeight with a fractional part can lose up to a
        // pixel overall.
        setMeasuredDimension(measuredWidth, (int)measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector; its result is returned, and since onDown returns true
        // the view keeps receiving the gesture.
        return gestureDetector.onTouchEvent(event);
    }
}
