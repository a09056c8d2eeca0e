/*
 * Shows the days of one month on a wheel. updateDays rebuilds the labels for the stored year and
 * zero-based month and passes them on through super.setData, while this class's own setData is
 * blocked. Each setter changes the year, month or label style and calls updateDays again, and the
 * constructor loads the current month and selects today.
 */
package com.baijiahulian.tianxiao.views.picker.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiahulian.tianxiao.base.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.CalendarUtil;

/**
 * Compose a WheelPicker ot days
 */
public class WheelDayPicker extends WheelPicker {
    /**
     * Holds 1 to the month's length in step with the wheel labels, so position p maps to day p +
     * 1.
     */
    public List<Integer> dayList = new ArrayList<>();
    /**
     * Shared with updateDays, which moves it to day 1 of the chosen month.
     */
    public Calendar calendar = Calendar.getInstance();
    public int year = calendar.get(Calendar.YEAR);
    public int month = calendar.get(Calendar.MONTH); // Range [0,11]
    public boolean weekContentVisible;

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        updateDays();
        selectDay(today);
    }

    public int getCurrentDay() {
        return dayList.get(getCurrentItemPosition());
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public void setYearMonth(int year, int month) {
        this.year = year;
        // Callers pass a 1-based month, which is stored zero-based, so 3 is stored as 2.
        this.month = month - 1;
        updateDays();
    }

    public final void updateDays() {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // Day 1 is set before the month length is computed, so a leftover day such as 31 cannot
        // roll a shorter month into the next.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDayOfWeek = CalendarUtil.getWeekDayIndex(calendar);
        dayList.clear();
        List<String> data = new ArrayList<>();
        for (int item = 1; item <= maxDay; ++item) {
            dayList.add(item);
            if (weekContentVisible) {
                // The weekday index wraps from day 1's index: with a first index of 5, day 3 gives
                // (5 + 3 - 1) % 7 = 0.
                data.add(getContext().getString(R.string.tx_day_format, item) + " " + CalendarUtil.getWeekDayName((firstDayOfWeek + item - 1) %  7));
            } else {
                data.add(getContext().getString(R.string.tx_day_format, item));
            }
        }
        // super.setData is used because this class's setData throws.
        super.setData(data);
    }

    public final void selectDay(int day) {
        // Day 1 is position 0.
        setSelectedItemPosition(day - 1, false);
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You can not invoke setData in WheelDayPicker");
    }

    public void setMonth(int month) {
        this.month = month - 1;
        updateDays();
    }

    public void setSelectedDay(int day) {
        selectDay(day);
    }

    public void setWeekContentIsVisible(boolean visible) {
        this.weekContentVisible = visible;
        updateDays();
    }

    public void setYear(int year) {
        this.year = year;
        updateDays();
    }
}
