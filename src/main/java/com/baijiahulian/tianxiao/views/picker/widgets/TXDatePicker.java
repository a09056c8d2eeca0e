/*
 * Combines five wheel pickers (year, month, day, hour, minute) inflated from one layout into a
 * single date-time picker. Every wheel reports its selection to this view, which passes year and
 * month changes on to the day wheel and then sends all five current values to an optional
 * listener. The setters push values into the wheels, and the year and month setters also update
 * the day wheel so that it matches. setHourMinuteVisible switches the wheel layout between a
 * date-time form and a date form that shows week content.
 */
package com.baijiahulian.tianxiao.views.picker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.picker.wheelpicker.WheelDayPicker;
import com.baijiahulian.tianxiao.views.picker.wheelpicker.WheelHourPicker;
import com.baijiahulian.tianxiao.views.picker.wheelpicker.WheelMinutePicker;
import com.baijiahulian.tianxiao.views.picker.wheelpicker.WheelMonthPicker;
import com.baijiahulian.tianxiao.views.picker.wheelpicker.WheelPicker;
import com.baijiahulian.tianxiao.views.picker.wheelpicker.WheelYearPicker;

public class TXDatePicker extends FrameLayout implements WheelPicker.OnItemSelectedListener {

    public TXDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Context context;
    public WheelYearPicker yearPicker;
    public WheelMonthPicker monthPicker;
    public WheelDayPicker dayPicker;
    public WheelHourPicker hourPicker;
    public WheelMinutePicker minutePicker;

    /**
     * The inflated layout must hold the five ids with these exact wheel types. A wrong type fails
     * the cast, and a missing id leaves a null that throws when its listener is registered.
     */
    public TXDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Passing this as the root attaches the layout's children directly to this FrameLayout, so
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.tx_layout_date_picker, this);

        yearPicker = (WheelYearPicker) findViewById(R.id.picker_year);
        monthPicker = (WheelMonthPicker) findViewById(R.id.picker_month);
        dayPicker = (WheelDayPicker) findViewById(R.id.picker_day);
        hourPicker = (WheelHourPicker) findViewById(R.id.picker_hour);
        minutePicker = (WheelMinutePicker) findViewById(R.id.picker_minute);

        // Because this view listens to all five wheels, a change on any one of them produces a
        // single onDateSelected call carrying all five values.
        yearPicker.setOnItemSelectedListener(this);
        monthPicker.setOnItemSelectedListener(this);
        dayPicker.setOnItemSelectedListener(this);
        hourPicker.setOnItemSelectedListener(this);
        minutePicker.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // The day is read after the day wheel is updated, so a year or month change
        // reports the day as it stands after that update.
        int year = yearPicker.getCurrentYear();
        int month = monthPicker.getCurrentMonth();
        int hour = hourPicker.getCurrentHour();
        int minute = minutePicker.getCurrentMinute();
        // The wheels are told apart by view id. Only year and month changes are passed to the day
        // wheel, and hour and minute changes leave it alone.
        if (picker.getId() == R.id.picker_year) {
            dayPicker.setYear(year);
        } else if (picker.getId() == R.id.picker_month) {
            dayPicker.setMonth(month);
        }
        int day = dayPicker.getCurrentDay();
        // The listener is optional. Without one, a selection only changes the wheels.
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(this, year, month, day, hour, minute);
        }
    }

    public void setSelectedDate(int year, int month, int day) {
        yearPicker.setSelectedYear(year);
        monthPicker.setSelectedMonth(month);
        // The day wheel gets the new year and month before the day is selected, so the day is
        // picked against the new values rather than the old ones.
        dayPicker.setYearMonth(year, month);
        dayPicker.setSelectedDay(day);
    }

    public void setSelectedDateTime(int year, int month, int day, int hour, int minute) {
        setSelectedDate(year, month, day);
        hourPicker.setSelectedHour(hour);
        minutePicker.setSelectedMinute(minute);
    }

    public void setYearMonth(int year, int month) {
        // Only the year wheel receives these values, and the month and day wheels stay as they
        // are.
        yearPicker.setYearMonth(year, month);
    }

    public int getCurrentDay() {
        return dayPicker.getCurrentDay();
    }

    public int getCurrentHour() {
        return hourPicker.getCurrentHour();
    }

    public int getCurrentMinute() {
        return minutePicker.getCurrentMinute();
    }

    public int getCurrentMonth() {
        return monthPicker.getCurrentMonth();
    }

    public int getCurrentYear() {
        return yearPicker.getCurrentYear();
    }

    public void setHourMinuteVisible(boolean show) {
        // Showing the hour and minute wheels also left-aligns the day wheel, hides its week
        // content and fixes the day and month widths. Passing false only turns week content back
        // on. It neither hides the hour and minute wheels nor restores the widths.
        if (show) {
            hourPicker.setVisibility(VISIBLE);
            minutePicker.setVisibility(VISIBLE);
            dayPicker.setItemAlign(0);
            dayPicker.setWeekContentIsVisible(false);
            setLayoutParams(dayPicker);
            setLayoutParams(monthPicker);
        } else {
            dayPicker.setWeekContentIsVisible(true);
        }
    }

    private void setLayoutParams(WheelPicker picker) {
        // This cast requires the wheel's parent to be a LinearLayout. The width is 60 dp in
        // pixels, so a density of 2.0 gives 120 px. Weight 0 keeps that width from being changed
        // by the share of leftover space.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picker.getLayoutParams();
        params.width = (int) (60 * DisplayUtils.getScreenDensity(context));
        params.weight = 0f;
        picker.setLayoutParams(params);
    }

    //////////////////////
    // Listener
    public interface OnDateSelectedListener {
        void onDateSelected(TXDatePicker picker, int year, int month, int day, int hour, int minute);
    }

    /**
     * This stays null until it is set, and onItemSelected checks for that.
     */
    public OnDateSelectedListener dateSelectedListener;

    public void setOnDateSelectedListener(OnDateSelectedListener dateSelectedListener) {
        this.dateSelectedListener = dateSelectedListener;
    }

    public void setSelectedDay(int selectedDay) {
        dayPicker.setSelectedDay(selectedDay);
    }

    public void setSelectedMonth(int selectedMonth) {
        // The day wheel is updated too, so a later day reading matches the new month.
        // setSelectedDay alone leaves year and month untouched.
        monthPicker.setSelectedMonth(selectedMonth);
        dayPicker.setMonth(selectedMonth);
    }

    public void setSelectedYear(int selectedYear) {
        yearPicker.setSelectedYear(selectedYear);
        dayPicker.setYear(selectedYear);
    }
}
