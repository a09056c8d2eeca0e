package com.baijiahulian.tianxiao.views.picker.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiahulian.tianxiao.base.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Compose a WheelPicker of years
 */
public class WheelYearPicker extends WheelPicker {

    public List<Integer> years = new ArrayList<>();
    public int startYear = 1900;
    public int endYear = 2100;

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateYears();
        setSelectedYear(Calendar.getInstance().get(Calendar.YEAR));
    }

    public final void updateYears() {
        years.clear();
        List<String> data = new ArrayList<>();
        for (int i = startYear; i <= endYear; ++i) {
            years.add(i);
            data.add(getContext().getString(R.string.tx_year_format, i));
        }
        super.setData(data);
    }

    public int getCurrentYear() {
        return years.get(getCurrentItemPosition());
    }

    /**
     * Years outside the range select the nearest end.
     */
    public void setSelectedYear(int year) {
        int position = Math.max(0, Math.min(year, endYear) - startYear);
        setSelectedItemPosition(position, false);
    }

    /**
     * Sets the range of years shown, both ends included; the selected year is kept when it is
     * still in range.
     */
    public void setYearMonth(int startYear, int endYear) {
        int selected = getCurrentYear();
        this.startYear = startYear;
        this.endYear = endYear;
        updateYears();
        setSelectedYear(selected);
    }

    @Override
    public void setData(List data) {
        // The year list is derived from the range, so outside data is refused.
        throw new UnsupportedOperationException("You can not invoke setData in WheelYearPicker");
    }
}
