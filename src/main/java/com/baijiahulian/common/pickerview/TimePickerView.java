/*
 * Builds a date-picker dialog in code: a bar of cancel, title and submit views above three
 * equal-width wheels for years 1900 to 2100, months 1 to 12 and days 1 to 31. setTime maps a date
 * to wheel indexes and getTime maps them back: the year index is the year minus START_YEAR, the
 * month index is the 0-based Calendar month and the day index is the day minus one. bind gives
 * each button a click handler that reads getTime and passes the date to its listener.
 */
package com.baijiahulian.common.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.pickerview.adapter.ArrayWheelAdapter;
import com.baijiahulian.common.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The library's date/time wheel picker: a dialog with a title, a cancel and a submit button and
 * the wheels its type names. Both buttons hand the date on the wheels to their listener.
 */
public class TimePickerView extends Dialog {

    /** Which wheels the picker shows. */
    public enum Type {
        /** Year, month and day wheels. */
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePickerView dialog, Date date);
    }

    public static final int START_YEAR = 1900;
    public static final int END_YEAR = 2100;

    public Type type;
    public TextView titleView;
    public TextView cancelView;
    public TextView submitView;
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
        float density = context.getResources().getDisplayMetrics().density;
        // 12dp in pixels, truncated; at density 2 this is 24px around each button's text.
        int padding = (int) (12 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = new TextView(context);
        cancelView.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        submitView = new TextView(context);
        submitView.setPadding(padding, padding, padding, padding);
        bar.addView(cancelView);
        // Width 0 with weight 1 lets the title fill the space between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submitView);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        yearWheel = addWheel(wheels, numbers(START_YEAR, END_YEAR));
        monthWheel = addWheel(wheels, numbers(1, 12));
        dayWheel = addWheel(wheels, numbers(1, 31));
        root.addView(wheels);
        setContentView(root);
        // The wheels open on the current date.
        setTime(new Date());
    }

    public WheelView addWheel(LinearLayout parent, List<Integer> values) {
        WheelView wheel = new WheelView(getContext(), null);
        wheel.setAdapter(new ArrayWheelAdapter<Integer>(values, values.size()));
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Both ends are included: numbers(1, 12) gives 12 values, and from greater than to gives an
     * empty list.
     */
    public static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * Moves the wheels without notifying their listeners, and the time of day is dropped. Example:
     * 15 March 2024 gives year index 124, month index 2 (shown as 3) and day index 14.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /** The date on the wheels; a day past the month's end is taken as its last day. */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes the time of day and leaves the day at 1, so getActualMaximum below reads
        // the chosen month rather than one rolled over by today's day.
        calendar.clear();
        calendar.set(Calendar.YEAR, START_YEAR + yearWheel.getCurrentItem());
        calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
        int day = dayWheel.getCurrentItem() + 1;
        // Example: 2023 with month index 1 and day index 30 asks for 31 February; the maximum is
        // 28, so 28 February 2023 at midnight is returned.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar.getTime();
    }

    /**
     * The wheels start out cyclic, because WheelView's cyclic field defaults to true.
     */
    public void setCyclic(boolean cyclic) {
        yearWheel.setCyclic(cyclic);
        monthWheel.setCyclic(cyclic);
        dayWheel.setCyclic(cyclic);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setCancelAction(String text, OnTimeSelectListener listener) {
        bind(cancelView, text, listener);
    }

    public void setSubmitAction(String text, OnTimeSelectListener listener) {
        bind(submitView, text, listener);
    }

    /**
     * A later call replaces the button's earlier click handler. With a null listener the button
     * does nothing, and the handler itself does not dismiss the dialog.
     */
    public void bind(TextView button, String text, final OnTimeSelectListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTimeSelect(TimePickerView.this, getTime());
                }
            }
        });
    }
}
