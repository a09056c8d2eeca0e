/*
 * Holds the upload service's reply for one stored file: its storage id, link and size, read from
 * "txStorageId", "url" and "size". The Gson names on the fields match those keys. modelWithJson
 * reads the same keys by hand, with zero or empty-string defaults.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

/**
 * to store response of file upload
 */
public class TXMultipartUploadModel extends TXDataModel {
    /**
     * 存储在文件存储服务中的文件id
     */
    @SerializedName("txStorageId")
    public long fileId;

    /**
     * 存储在文件存储服务中的链接
     */
    @SerializedName("url")
    public String fileUrl;

    /**
     * 文件大小
     */
    @SerializedName("size")
    public long fileSize;

    public static TXMultipartUploadModel modelWithJson(JsonElement json) {
        TXMultipartUploadModel tmp = new TXMultipartUploadModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            tmp.fileUrl = JsonUtils.getString(jsonObject, "url", "");
            tmp.fileId = JsonUtils.getLong(jsonObject, "txStorageId", 0);
            tmp.fileSize = JsonUtils.getLong(jsonObject, "size", 0);
        }
        return tmp;
    }
}
