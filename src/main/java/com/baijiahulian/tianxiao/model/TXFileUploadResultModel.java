/*
 * Parses a single upload result of storage id and url. Unlike TXFileUploadModel, it reads only the
 * "storageId" and "url" keys, with no fallback to fileId or fileUrl. On invalid input it leaves
 * fileId 0 and fileUrl null.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXFileUploadResultModel extends TXDataModel {

    @SerializedName("storageId")
    public long fileId;
    @SerializedName("url")
    public String fileUrl;

    public static TXFileUploadResultModel modelWithJson(JsonElement json) {

        TXFileUploadResultModel model = new TXFileUploadResultModel();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            model.fileUrl = JsonUtils.getString(obj, "url", "");
            model.fileId = JsonUtils.getLong(obj, "storageId", 0L);
        }
        return model;
    }
}
