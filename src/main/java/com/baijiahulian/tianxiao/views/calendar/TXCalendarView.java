/*
 * Builds a header row (previous button, month title, next button) above a TXMonthView. refresh
 * rebuilds the month's cell list whenever the shown month, the range, the current day or the dot
 * listener changes. The month field is the only navigation state, and the buttons move it by one
 * month. setData hands this view to TXMonthView as its CalendarController, so day taps come back
 * through onDayClick and go on to the date listener.
 */
package com.baijiahulian.tianxiao.views.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.CalendarController;
import unnamed.CalendarDateListener;
import unnamed.CalendarDay;
import unnamed.CalendarDayModel;
import unnamed.CalendarDotListener;
import unnamed.DateFormatter;

/**
 * Month calendar with previous/next buttons: the days between the range's ends can be picked
 * (the listener gets the day), the current day is shown selected and the days the dot listener
 * names get a dot.
 */
public class TXCalendarView extends LinearLayout implements CalendarController {

    public TextView titleView;
    public TXMonthView monthView;
    /**
     * Only its year and month matter; refresh works on a copy moved to day 1.
     */
    public Calendar month = Calendar.getInstance();
    public Date minDate;
    public Date maxDate;
    public Date currentDate;
    public CalendarDateListener dateListener;
    public CalendarDotListener dotListener;

    public TXCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = button(context, "<", -1);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        TextView next = button(context, ">", 1);
        header.addView(previous);
        header.addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header);
        monthView = new TXMonthView(context, null);
        addView(monthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The first refresh has no range, so every day is pickable until setDateRange is called.
        refresh();
    }

    public TextView button(Context context, String text, final int step) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries into the year, so one month before January is December of
                // the year before.
                month.add(Calendar.MONTH, step);
                refresh();
            }
        });
        return view;
    }

    public void setCalendarListener(CalendarDateListener listener) {
        this.dateListener = listener;
    }

    public void setCalendarDotListener(CalendarDotListener listener) {
        this.dotListener = listener;
        // Rebuilt at once, so the dots follow the new listener.
        refresh();
    }

    /** Days from min to max can be picked; the month of current is shown. */
    public void setDateRange(Date min, Date max, Date current) {
        this.minDate = min;
        this.maxDate = max;
        this.currentDate = current;
        // current must be non-null, since the shown month is taken from it.
        month.setTime(current);
        refresh();
    }

    public static int dayKey(Calendar calendar) {
        // Packs a day into an int that sorts in date order, because month and day are both below
        // 100. The month is Calendar's zero-based index, so the 15th of the third month (index 2)
        // gives year*10000 + 215.
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Uses the default time zone, so a Date is keyed by its local calendar day and the time of day
     * is ignored.
     */
    public static int dayKey(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return dayKey(calendar);
    }

    public void refresh() {
        Calendar day = (Calendar) month.clone();
        // Cloned so stepping through the days leaves month untouched.
        day.set(Calendar.DAY_OF_MONTH, 1);
        titleView.setText(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(day.getTime()));
        // Leading blanks put day 1 in its weekday column, with Sunday first; a month that starts
        // on a Wednesday (DAY_OF_WEEK 4) gets 3 blanks.
        int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // The real length of this month, for example 29 for February in a leap year.
        int count = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<CalendarDayModel> days = new ArrayList<>();
        for (int i = 0; i < offset; i++) {
            // Blank cells carry a null date.
            days.add(new CalendarDayModel(null));
        }
        for (int i = 1; i <= count; i++) {
            day.set(Calendar.DAY_OF_MONTH, i);
            CalendarDayModel model = new CalendarDayModel(new DateFormatter(day.getTime()));
            // Both range ends are compared by day key, so they are inclusive, and a null end
            // leaves that side open.
            int key = dayKey(day);
            // isHoliday marks a day that can be picked.
            model.isHoliday = (minDate == null || key >= dayKey(minDate)) && (maxDate == null || key <= dayKey(maxDate));
            model.isSelected = currentDate != null && key == dayKey(currentDate);
            model.dayStatus = 1;
            // The dot listener gets its own clone, so keeping or changing it does not move this
            // loop's calendar.
            model.isShowTodayMark = dotListener != null && dotListener.hasDot((Calendar) day.clone());
            days.add(model);
        }
        CalendarDay data = new CalendarDay();
        // Rounds up to whole weeks: 3 blanks + 31 days = 34 cells gives (34 + 6) / 7 = 5 weeks,
        // padded to 35 with one trailing blank.
        data.weekCount = (days.size() + 6) / 7;
        while (days.size() < data.weekCount * 7) {
            days.add(new CalendarDayModel(null));
        }
        data.days = days;
        data.dataType = 1;
        // Passing this view as the controller is what routes day taps back to onDayClick.
        monthView.setData(data, this);
        monthView.invalidate();
    }

    @Override
    public void onDayClick(DateFormatter day) {
        if (dateListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(day.toDate());
            dateListener.onDateSelected(calendar);
        }
    }
}
