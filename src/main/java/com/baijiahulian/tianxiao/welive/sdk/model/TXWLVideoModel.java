/*
 * Video media fields plus two display helpers: getDurationStr turns duration in milliseconds into
 * a minutes:seconds label, and getFileSizeStr turns fileSize in bytes into megabytes followed by
 * "M".
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import unnamed.MoneyFormatter;

public class TXWLVideoModel extends TXWLMediaModel {

    @SerializedName("size")
    public long fileSize;

    @SerializedName("mills")
    public int duration;

    @SerializedName("coverUrl")
    public String coverUrl;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    public String coverPath;

    public TXWLVideoModel() {
    }

    public String getDurationStr() {
        // For 125 seconds, 125 / 60 = 2 and 125 % 60 = 5 print as "02:05"; minutes are not wrapped
        // into hours.
        int seconds = (int) MoneyFormatter.round(duration / (float) 1000, 0);
        return String.format(Locale.getDefault(), "%1$02d:%2$02d", seconds / 60, seconds % 60);
    }

    public String getFileSizeStr() {
        // Divides by 1048576, so 3145728 bytes gives 3.0 before rounding to one place.
        double size = fileSize / (double) (1024 * 1024);
        return MoneyFormatter.round(size, 1) + "M";
    }
}
