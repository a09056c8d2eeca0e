/*
 * Turns a time into short date-and-time text, formatted with the device's default locale and
 * default time zone.
 */
package com.baijiahulian.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts in the device's time zone.
 */
public class TimeUtils {

    /**
     * e.g. "2024-03-05 14:30".
     */
    public static String formatTime(long millis) {
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * e.g. "03-05 14:30".
     */
    public static String formatTime5(Date date) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
