package com.baijiahulian.tianxiao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the app.
 */
public class TXTimeUtils {

    /** messages closer together than this share one time label */
    public static final long NEAR_TIME_MILLIS = 5 * 60 * 1000L;

    public static String formatTime(String pattern, long timeMillis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static boolean isNearTime(long timeMillis, long otherTimeMillis) {
        return Math.abs(timeMillis - otherTimeMillis) < NEAR_TIME_MILLIS;
    }
}
