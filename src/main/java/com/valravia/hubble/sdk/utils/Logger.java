/*
 * Wraps android.util.Log with one global threshold: a message is printed only when its level's
 * value is at least the value of DEBUG_LEVEL. The one-argument forms send their messages under
 * DEFAULT_TAG, and setDebug changes the threshold for all later calls.
 */
package com.valravia.hubble.sdk.utils;

import android.util.Log;

import com.valravia.hubble.sdk.model.LogLevel;

public class Logger {

    public static String DEFAULT_TAG = "HubbleStatisticsSDK";
    public static LogLevel DEBUG_LEVEL = LogLevel.error;

    public static void d(String msg) {
        Logger.d(DEFAULT_TAG, msg);
    }

    public static void e(String msg) {
        Logger.e(DEFAULT_TAG, msg);
    }

    public static void i(String msg) {
        Logger.i(DEFAULT_TAG, msg);
    }

    public static void setDebug(LogLevel dEBUG_LEVEL) {
        Logger.DEBUG_LEVEL = dEBUG_LEVEL;
    }

    public static void d(String tag, String msg) {
        // Raising DEBUG_LEVEL to a higher value hides every level whose value is lower, and the
        // error and info methods use the same test.
        if (LogLevel.debug.getValue() >= DEBUG_LEVEL.getValue()) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LogLevel.error.getValue() >= DEBUG_LEVEL.getValue()) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LogLevel.info.getValue() >= DEBUG_LEVEL.getValue()) {
            Log.i(tag, msg);
        }
    }
}
