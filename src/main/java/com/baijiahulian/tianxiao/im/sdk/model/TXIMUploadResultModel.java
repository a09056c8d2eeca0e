/*
 * Gson target for an upload result: the stored file's id and URL.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 *  图片上传后的结果 model
 *
 */
public class TXIMUploadResultModel extends TXIMDataModel {

    @SerializedName("storageId")
    public long  storageId;//存储id
    @SerializedName("url")
    public String url;//存储url
}
