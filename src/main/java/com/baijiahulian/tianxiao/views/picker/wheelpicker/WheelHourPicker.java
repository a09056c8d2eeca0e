/*
 * Fills a wheel with the 24 hours, labeled by tx_hour_format, and selects the current hour.
 * Positions equal hour values, and the public setData throws so the list stays fixed.
 */
package com.baijiahulian.tianxiao.views.picker.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiahulian.tianxiao.base.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Compose a WheelPicker ot hours
 */
public class WheelHourPicker extends WheelPicker {

    /**
     * hours.get(p) equals p, so getCurrentHour returns the selected position.
     */
    public List<Integer> hours = new ArrayList<>();

    public WheelHourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<String> data = new ArrayList<>();
        for (int i = 0; i <= 23; ++i) {
            hours.add(i);
            data.add(getContext().getString(R.string.tx_hour_format, i));
        }
        super.setData(data);
        selectHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    public int getCurrentHour() {
        return hours.get(getCurrentItemPosition());
    }

    public final void selectHour(int hour) {
        // Hour 0 to 23 is used directly as the position.
        setSelectedItemPosition(hour, false);
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You can not invoke setData in WheelHourPicker");
    }

    public void setSelectedHour(int hour) {
        selectHour(hour);
    }
}
