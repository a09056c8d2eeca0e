/*
 * Draws a day-by-hour grid for the days a WeekEventProvider supplies, and turns touches into time
 * taps and week-change requests. The provider (adapter) gives the first day, the day count, each
 * day's events, their sort order, and the single event that stands for an overlapping group; its
 * data-set observer redraws the view when it changes. onDraw places everything from hourHeight,
 * headerHeight, timeColumnWidth and scrollOffsetY. onGridTap runs the same arithmetic backwards to
 * map a point to a time, so drawing and tapping must stay in step. The gesture detector's scroll
 * moves scrollOffsetY.
 */
package com.baijiahulian.tianxiao.erp.sdk.uikit.weekview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.WeekEventProvider;

/**
 * Week timetable: one column per day from the provider's first day, one row per hour, scrolled
 * vertically. The events of a day that overlap in time form one group, drawn as the event the
 * provider builds from the group's blocks. A tap on the grid reports the tapped time; a sideways
 * fling asks for the previous or next week.
 */
public class WeekView extends View {

    /**
     * Reports taps below the header and right of the hour column; the Calendar passed is a clone
     * built by getDay, not one the view keeps.
     */
    public interface OnWeekClickListener {
        /**
         * @param time    the day and time tapped
         * @param yOffset where in its hour slot the tap fell, from 0 (top) to 1 (bottom)
         */
        void onTimeSlotClick(Calendar time, float yOffset);
    }

    /**
     * Receives the first day of the week before or after the provider's first day. The view
     * changes nothing itself, so moving to that week is left to the listener and the provider.
     */
    public interface OnWeekLoadListener {
        void onPreviousWeekLoad(Calendar calendar);

        void onNextWeekLoad(Calendar calendar);
    }

    /**
     * One event of an overlapping group, with the place it takes in its day column.
     */
    public static class EventBlock {
        public WeekViewEvent event;
        public RectF rectF;

        public EventBlock(WeekViewEvent event, RectF rectF) {
            this.event = event;
            this.rectF = rectF;
        }
    }

    public WeekEventProvider adapter;
    public OnWeekClickListener weekClickListener;
    public OnWeekLoadListener weekLoadListener;

    /**
     * These sizes are in pixels, converted from dp in the constructor. scrollOffsetY is how far
     * the hour rows are scrolled up, kept between 0 and clampScroll's maximum.
     */
    public float hourHeight;
    public float headerHeight;
    public float timeColumnWidth;
    public float scrollOffsetY;
    /**
     * Set when scrollToCurrentTime runs before the view has a height, since clampScroll needs
     * getHeight; onDraw then does the scroll and clears the flag.
     */
    public boolean scrollToNowPending;

    public Paint linePaint = new Paint();
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint eventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Day header label: the short weekday name and month/day in the default locale.
     */
    public SimpleDateFormat dayFormat = new SimpleDateFormat("E M/d", Locale.getDefault());
    public GestureDetector gestureDetector;

    /**
     * Registered on the provider by setAdapter, so any provider data change redraws the grid.
     */
    public DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hourHeight = dp(50);
        headerHeight = dp(40);
        timeColumnWidth = dp(45);
        linePaint.setColor(0xFFE5E5E5);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture at its first event. Without it the view would
                // not receive the move and up events, and no scroll, fling or tap would be seen.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous minus the current finger position, so dragging up
                // makes it positive and shows later hours.
                scrollOffsetY = clampScroll(scrollOffsetY + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mostly sideways fling counts: the horizontal speed must exceed twice the
                // vertical one. For example, 3000 against 1000 passes, while 1500 against 1000
                // does not.
                if (Math.abs(velocityX) > Math.abs(velocityY) * 2 && adapter != null && weekLoadListener != null) {
                    // Cloned so that add does not move the provider's own first day; a positive
                    // velocityX (a swipe to the right) asks for the week before.
                    Calendar day = (Calendar) adapter.getFirstDay().clone();
                    if (velocityX > 0) {
                        day.add(Calendar.DATE, -7);
                        weekLoadListener.onPreviousWeekLoad(day);
                    } else {
                        day.add(Calendar.DATE, 7);
                        weekLoadListener.onNextWeekLoad(day);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onGridTap(e.getX(), e.getY());
            }
        });
    }

    public float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setAdapter(WeekEventProvider provider) {
        // The old provider is unregistered first so it stops redrawing this view once replaced.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = provider;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        invalidate();
    }

    public void setOnWeekClickListener(OnWeekClickListener listener) {
        weekClickListener = listener;
    }

    public void setOnWeekLoadClickListener(OnWeekLoadListener listener) {
        weekLoadListener = listener;
    }

    /**
     * Scrolls so that the current hour is the first row shown; done at the next draw when the view
     * has no height yet.
     */
    public void scrollToCurrentTime() {
        if (getHeight() == 0) {
            scrollToNowPending = true;
            return;
        }
        Calendar now = Calendar.getInstance();
        // For example, during hour 14 with hourHeight 100 px the offset is 1400, cut back by
        // clampScroll if the grid cannot scroll that far.
        scrollOffsetY = clampScroll(now.get(Calendar.HOUR_OF_DAY) * hourHeight);
        invalidate();
    }

    public float clampScroll(float offset) {
        // The largest offset is the 24-hour height minus the grid area below the header. With
        // hourHeight 100, headerHeight 80 and a 1080 px view, that is 2400 - 1000 = 1400; when all
        // hours fit, the maximum is 0 and nothing scrolls.
        float max = Math.max(0, hourHeight * 24 - (getHeight() - headerHeight));
        return Math.max(0, Math.min(max, offset));
    }

    public int getNumberOfDays() {
        // Seven days are assumed with no provider, so the column lines are still drawn.
        return adapter == null ? 7 : adapter.getNumberOfDays();
    }

    public float getDayWidth() {
        return (getWidth() - timeColumnWidth) / getNumberOfDays();
    }

    /**
     * Returns midnight of the provider's first day plus index days, on a clone; Calendar.add
     * carries over month and year ends. It needs a provider, so callers check adapter first.
     */
    public Calendar getDay(int index) {
        Calendar day = (Calendar) adapter.getFirstDay().clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DATE, index);
        return day;
    }

    public boolean onGridTap(float x, float y) {
        if (adapter == null || weekClickListener == null || x < timeColumnWidth || y < headerHeight) {
            return false;
        }
        // The column comes from x, and the fractional hour from y plus the scroll, exactly
        // inverting the positions onDraw uses.
        int dayIndex = (int) ((x - timeColumnWidth) / getDayWidth());
        // With headerHeight 80, scrollOffsetY 850, hourHeight 100 and y 355, this gives (275 +
        // 850) / 100 = 11.25 hours: 11:15 and a yOffset of 0.25.
        float hours = (y - headerHeight + scrollOffsetY) / hourHeight;
        // Taps below the last hour, or where the column index reaches the day count at the right
        // edge, are not reported.
        if (dayIndex >= getNumberOfDays() || hours >= 24) {
            return false;
        }
        Calendar time = getDay(dayIndex);
        int minutes = (int) (hours * 60);
        time.set(Calendar.HOUR_OF_DAY, minutes / 60);
        time.set(Calendar.MINUTE, minutes % 60);
        weekClickListener.onTimeSlotClick(time, hours - (int) hours);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs the scroll deferred by scrollToCurrentTime, now that the view has a height.
        if (scrollToNowPending) {
            scrollToNowPending = false;
            Calendar now = Calendar.getInstance();
            scrollOffsetY = clampScroll(now.get(Calendar.HOUR_OF_DAY) * hourHeight);
        }
        float dayWidth = getDayWidth();
        int days = getNumberOfDays();

        // hour rows and labels, under the header
        canvas.save();
        // The clip keeps scrolled rows and events from drawing over the day header, which is drawn
        // after restore without it.
        canvas.clipRect(0, headerHeight, getWidth(), getHeight());
        // hour runs to 24 to draw the line under the last row; only 0 to 23 get a label, placed
        // one text size below its line.
        for (int hour = 0; hour <= 24; hour++) {
            float top = headerHeight + hour * hourHeight - scrollOffsetY;
            canvas.drawLine(timeColumnWidth, top, getWidth(), top, linePaint);
            if (hour < 24) {
                canvas.drawText(String.format(Locale.getDefault(), "%02d:00", hour), dp(4), top + textPaint.getTextSize(), textPaint);
            }
        }
        // days + 1 lines, so both edges of every column are drawn.
        for (int d = 0; d <= days; d++) {
            float left = timeColumnWidth + d * dayWidth;
            canvas.drawLine(left, headerHeight, left, getHeight(), linePaint);
        }
        if (adapter != null) {
            for (int d = 0; d < days; d++) {
                drawEventsOfDay(canvas, getDay(d), timeColumnWidth + d * dayWidth, dayWidth);
            }
        }
        canvas.restore();

        // day header
        canvas.drawLine(0, headerHeight, getWidth(), headerHeight, linePaint);
        if (adapter != null) {
            for (int d = 0; d < days; d++) {
                String label = dayFormat.format(getDay(d).getTime());
                float left = timeColumnWidth + d * dayWidth;
                // The label is centred by its measured width; a baseline at half the header plus
                // half the text size roughly centres it vertically.
                canvas.drawText(label, left + (dayWidth - textPaint.measureText(label)) / 2, headerHeight / 2 + textPaint.getTextSize() / 2, textPaint);
            }
        }
    }

    public void drawEventsOfDay(Canvas canvas, Calendar day, float left, float width) {
        List<WeekViewEvent> events = adapter.getEventsOfDay(day);
        if (events == null || events.isEmpty()) {
            return;
        }
        // A copy is sorted so the provider's own list is not reordered.
        List<WeekViewEvent> sorted = new ArrayList<>(events);
        Collections.sort(sorted, adapter.getEventComparator());
        List<EventBlock> group = new ArrayList<>();
        long groupEnd = 0;
        for (WeekViewEvent event : sorted) {
            long start = event.getStartTime().getTimeInMillis();
            // An event opens a new group when it starts at or after the latest end so far, so
            // touching events stay apart. For example, 9:00–10:00 and 9:30–11:00 form one group
            // ending at 11:00, and 11:00–12:00 starts the next.
            if (!group.isEmpty() && start >= groupEnd) {
                drawGroup(canvas, group, day);
                group = new ArrayList<>();
            }
            if (group.isEmpty()) {
                groupEnd = 0;
            }
            group.add(new EventBlock(event, eventRect(event, day, left, width)));
            groupEnd = Math.max(groupEnd, event.getEndTime().getTimeInMillis());
        }
        // The last group is still open when the loop ends.
        drawGroup(canvas, group, day);
    }

    public RectF eventRect(WeekViewEvent event, Calendar day, float left, float width) {
        // Times are measured in hours from the day's midnight and cut to 0..24, so an event
        // crossing midnight is drawn only to the column's edge. For example, 22:00 to 02:00 next
        // day gives 22 to 26, cut to 22 to 24.
        float startHours = (event.getStartTime().getTimeInMillis() - day.getTimeInMillis()) / 3600000f;
        float endHours = (event.getEndTime().getTimeInMillis() - day.getTimeInMillis()) / 3600000f;
        float top = headerHeight + Math.max(0, startHours) * hourHeight - scrollOffsetY;
        float bottom = headerHeight + Math.min(24, endHours) * hourHeight - scrollOffsetY;
        // A one-pixel inset on each side leaves the grid lines visible around the block.
        return new RectF(left + 1, top + 1, left + width - 1, bottom - 1);
    }

    public void drawGroup(Canvas canvas, List<EventBlock> group, Calendar day) {
        if (group.isEmpty()) {
            return;
        }
        // The provider picks or builds the one event drawn for the whole group; null draws
        // nothing.
        WeekViewEvent event = adapter.createEvent(group);
        if (event == null) {
            return;
        }
        RectF rect = null;
        for (EventBlock block : group) {
            // Matched by identity, so only the very object from the group reuses that block's
            // rectangle.
            if (block.event == event) {
                rect = block.rectF;
            }
        }
        if (rect == null) {
            // For an event not in the group, the first block's bounds are widened by the inset
            // again, so eventRect gets the column's own bounds and places the event by its own
            // times.
            rect = eventRect(event, day, group.get(0).rectF.left - 1, group.get(0).rectF.width() + 2);
        }
        // A colour of 0 counts as unset and falls back to a fixed default.
        eventPaint.setColor(event.getColor() != 0 ? event.getColor() : 0xFF4A90E2);
        canvas.drawRoundRect(rect, dp(2), dp(2), eventPaint);
        // textPaint is shared with the hour and day labels, so its colour is saved here and
        // restored after the name. Otherwise the day header, drawn later, would take the event's
        // text colour.
        int textColor = textPaint.getColor();
        textPaint.setColor(event.getTextColor() != 0 ? event.getTextColor() : Color.WHITE);
        String name = event.getName() == null ? "" : event.getName();
        // The other events of the group are only counted; for example, a group of three shows
        // "Name +2".
        if (group.size() > 1) {
            name = name + " +" + (group.size() - 1);
        }
        canvas.save();
        // The clip keeps a long name inside its block.
        canvas.clipRect(rect);
        canvas.drawText(name, rect.left + dp(2), rect.top + textPaint.getTextSize() + dp(2), textPaint);
        canvas.restore();
        textPaint.setColor(textColor);
    }
}
