/*
 * Adds pixel width and height to the storage id, url and local path of a media item.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.google.gson.annotations.SerializedName;

public class TXWLImageModel extends TXWLMediaModel {

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

}
