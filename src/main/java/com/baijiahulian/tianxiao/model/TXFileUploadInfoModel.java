/*
 * Holds duration, width, height and cover url for an upload; it has no hand-written parser, and
 * Gson fills duration from the "mills" key through SerializedName.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.annotations.SerializedName;

/**
 * 文件信息
 */
public class TXFileUploadInfoModel extends TXDataModel {

    @SerializedName("mills")
    public int duration;       //时长
    public int width;            //视频宽度
    public int height;           //视频高度
    public String coverUrl;

    public TXFileUploadInfoModel() {
    }
}
