/*
 * Gson target for a pass-through push message: a title, a text body from the description key, and
 * an extra block under custom_content. That block in turn nests the notification switches under
 * the notification key. Short JSON keys are mapped to readable field names through
 * @SerializedName.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.annotations.SerializedName;

/**
 * 透传消息 Model
 */
public class TXPushPassThroughMessageModel {
    //通知
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String text;
    // extra
    @SerializedName("custom_content")
    public PushMessageContent messageContent;

    public static class PushMessageContent {
        // 类型
        @SerializedName("t")
        public long type;
        @SerializedName("c")
        public long c;
        @SerializedName("f")
        public String from;
        @SerializedName("cc")
        public String messageId;
        // time
        @SerializedName("ts")
        public long time;
        //notificationSetting
        @SerializedName("notification")
        public TXNotificationSettingModel notificationSetting;
        @SerializedName("p")
        public String p;

        //跳转的scheme
        @SerializedName("s")
        public String scheme;
    }

    /**
     * Each of notice, shake and sound is read as an int from the key of the same name.
     */
    public static class TXNotificationSettingModel {
        @SerializedName("notice")
        public int notice;
        @SerializedName("shake")
        public int shake;
        @SerializedName("sound")
        public int sound;
    }
}
