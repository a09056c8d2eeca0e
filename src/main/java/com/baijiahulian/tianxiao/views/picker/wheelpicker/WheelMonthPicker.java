/*
 * Fills a wheel with the months 1 to 12, labeled by tx_month_format, and selects the current
 * month. The public setData throws so the list stays fixed.
 */
package com.baijiahulian.tianxiao.views.picker.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiahulian.tianxiao.base.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Compose a WheelPicker ot months
 */
public class WheelMonthPicker extends WheelPicker {

    public List<Integer> months = new ArrayList<>();

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<String> data = new ArrayList<>();
        for (int i = 1; i <= 12; ++i) {
            months.add(i);
            data.add(getContext().getString(R.string.tx_month_format, i));
        }
        super.setData(data);
        // Calendar.MONTH is zero-based, so 1 is added to get the 1-based month that selectMonth
        // expects.
        selectMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public int getCurrentMonth() {
        // months.get(p) is p + 1, so the result is the 1-based month.
        return months.get(getCurrentItemPosition());
    }

    public final void selectMonth(int month) {
        // Month 1 maps to position 0, so 12 maps to 11.
        setSelectedItemPosition(month - 1, false);
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You can not invoke setData in WheelMonthPicker");
    }

    public void setSelectedMonth(int month) {
        selectMonth(month);
    }

}
