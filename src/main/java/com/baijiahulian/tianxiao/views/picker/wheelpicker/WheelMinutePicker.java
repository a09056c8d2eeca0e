/*
 * Fills a wheel with the 60 minutes 0 to 59, labeled by tx_minute_format, and selects the current
 * minute. Positions equal minute values, and the public setData throws so the list stays fixed.
 */
package com.baijiahulian.tianxiao.views.picker.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiahulian.tianxiao.base.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Compose a WheelPicker ot minutes
 */
public class WheelMinutePicker extends WheelPicker {

    /**
     * minutes.get(p) equals p, so getCurrentMinute returns the selected position.
     */
    public List<Integer> minutes = new ArrayList<>();

    public WheelMinutePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<String> data = new ArrayList<>();
        for (int i = 0; i <= 59; ++i) {
            minutes.add(i);
            data.add(getContext().getString(R.string.tx_minute_format, i));
        }
        super.setData(data);
        selectMinute(Calendar.getInstance().get(Calendar.MINUTE));
    }

    public int getCurrentMinute() {
        return minutes.get(getCurrentItemPosition());
    }

    public final void selectMinute(int minute) {
        // Minute 0 to 59 is passed straight through as the position.
        setSelectedItemPosition(minute, false);
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You can not invoke setData in WheelMinutePicker");
    }

    public void setSelectedMinute(int minute) {
        selectMinute(minute);
    }
}
