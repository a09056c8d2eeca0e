// Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback): keeps the settings the
// app passes in; there is no feedback server, so the unread count is always 0 and the feedback
// page is not opened.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.util.Log;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

public final class FeedbackAPI {

    private static Application application;
    private static String appKey;
    private static boolean translucent;
    private static int backIcon;
    private static float historyTextSize;
    private static int titleBarHeight;
    private static JSONObject appExtInfo;
    private static String userContactInfo;
    private static String userNick;

    private FeedbackAPI() {
    }

    public static void init(Application app, String key, String secret) {
        application = app;
        appKey = key;
    }

    public static void setTranslucent(boolean value) {
        translucent = value;
    }

    public static void setBackIcon(int resId) {
        backIcon = resId;
    }

    public static void setHistoryTextSize(float size) {
        historyTextSize = size;
    }

    public static void setTitleBarHeight(int height) {
        titleBarHeight = height;
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static void setDefaultUserContactInfo(String contact) {
        userContactInfo = contact;
    }

    public static void setUserNick(String nick) {
        userNick = nick;
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (callback != null) {
            callback.onSuccess(0);
        }
    }

    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "feedback page requested by " + userNick + " (" + userContactInfo + ")");
    }
}
