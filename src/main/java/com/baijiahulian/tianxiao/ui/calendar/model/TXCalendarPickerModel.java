/*
 * Holds a picked calendar range, serializable as a whole, and turns it into short tab text.
 */
package com.baijiahulian.tianxiao.ui.calendar.model;

import java.io.Serializable;

import unnamed.DateFormatter;

/**
 * A date range picked in a calendar filter: type is the picker's kind (0 day, 1 range of days,
 * 2 year), startDate and endDate the first and last day.
 */
public class TXCalendarPickerModel implements Serializable {
    public int type;
    public DateFormatter startDate;
    public DateFormatter endDate;

    /**
     * Serializing the model also needs DateFormatter to be Serializable.
     */
    public TXCalendarPickerModel(int type, DateFormatter startDate, DateFormatter endDate) {
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /** The range as tab text: one date for a single day, else "start~end". */
    public String getSimpleDateStr() {
        if (startDate == null) {
            return "";
        }
        String start = startDate.toDateString();
        // Equal texts mean one day, so one date shows. A missing end also shows just the start,
        // and a missing start gives an empty string.
        if (endDate == null || start.equals(endDate.toDateString())) {
            return start;
        }
        return start + "~" + endDate.toDateString();
    }
}
