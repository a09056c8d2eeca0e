// Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback): keeps the settings the
// app passes in and the feedback sent on its page (FeedbackActivity), with the user's nick, contact
// and the app's extra info; there is no feedback server, so no reply comes and the unread count
// (unread replies) is 0.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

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

    /** One message sent from the feedback page. */
    public static final class Feedback {
        public final String content;
        public final String contact;
        public final String nick;
        public final JSONObject appExtInfo;
        public final long time;

        Feedback(String content, String contact, String nick, JSONObject appExtInfo) {
            this.content = content;
            this.contact = contact;
            this.nick = nick;
            this.appExtInfo = appExtInfo;
            this.time = System.currentTimeMillis();
        }
    }

    private static final List<Feedback> SENT = new ArrayList<>();

    private FeedbackAPI() {
    }

    /**
     * The secret is ignored and nothing is checked; the Alibaba SDK uses the key and secret to
     * reach its feedback service.
     */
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

    static String getDefaultUserContactInfo() {
        return userContactInfo;
    }

    static synchronized void send(String content, String contact) {
        SENT.add(new Feedback(content, contact, userNick, appExtInfo));
    }

    /** What was sent so far, oldest first. */
    public static synchronized List<Feedback> sent() {
        return new ArrayList<>(SENT);
    }

    /**
     * Answers 0 at once on the calling thread and never calls onError; the Alibaba SDK asks its
     * server and answers later.
     */
    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (callback != null) {
            callback.onSuccess(0);
        }
    }

    public static void openFeedbackActivity() {
        Intent intent = new Intent(application, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
