package com.baijiahulian.tianxiao.views.picker.wheelpicker;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.baijiahulian.common.pickerview.adapter.ArrayWheelAdapter;
import com.baijiahulian.common.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel over a list of values (shown by toString) that reports the value it comes to rest on
 * together with its position. Not cyclic.
 */
public class WheelPicker extends WheelView {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public static final int ALIGN_CENTER = 0, ALIGN_LEFT = 1, ALIGN_RIGHT = 2;

    public List data = new ArrayList();
    public OnItemSelectedListener pickerListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCyclic(false);
        setOnItemSelectedListener(new com.baijiahulian.common.pickerview.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (pickerListener != null && index < data.size()) {
                    pickerListener.onItemSelected(WheelPicker.this, data.get(index), index);
                }
            }
        });
    }

    public void setData(List data) {
        int position = getCurrentItemPosition();
        this.data = data == null ? new ArrayList() : data;
        setAdapter(new ArrayWheelAdapter(this.data, this.data.size()));
        setSelectedItemPosition(Math.min(position, Math.max(0, this.data.size() - 1)), false);
    }

    public List getData() {
        return data;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.pickerListener = listener;
    }

    public int getCurrentItemPosition() {
        return getCurrentItem();
    }

    /**
     * Turns the wheel to position; animated turns are shown as a jump as well.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        setCurrentItem(position);
    }

    public void setSelectedItemPosition(int position) {
        setCurrentItem(position);
    }

    public void setItemAlign(int align) {
        textPaint.setTextAlign(align == ALIGN_LEFT ? Paint.Align.LEFT : align == ALIGN_RIGHT ? Paint.Align.RIGHT : Paint.Align.CENTER);
        invalidate();
    }
}
