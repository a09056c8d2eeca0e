package com.baijiahulian.common.pickerview;

/**
 * The library's date/time wheel picker. Callers only name which wheels a picker shows.
 */
public class TimePickerView {

    /** Which wheels the picker shows. */
    public enum Type {
        /** Year, month and day wheels. */
        YEAR_MONTH_DAY
    }
}
