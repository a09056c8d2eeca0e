/*
 * Photo entry that carries both server data and local upload progress. modelWithJson fills only
 * id, storageId (from "orgStorageId") and url (from "link"). filePath, uploadStatus, code,
 * message, width and height are not read from JSON and stay 0 or null.
 */
package com.baijiahulian.tianxiao.netschool.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXNSPhotoModel extends TXNSDataModel {
    // 1 ：正在上传
    // 2 : 成功
    // 3 ： 失败
    public final static int UPLOADING = 1, UPLOAD_FINISHED = 2, UPLOAD_FAIL = 3;


    public String url;
    // 上传图片本地路径
    public String filePath;
    // 上传状态
    public int uploadStatus;

    public long id;

    public long storageId;

    public long code;

    public String message;

    public int width, height;

    public static TXNSPhotoModel modelWithJson(JsonElement json) {
        final TXNSPhotoModel model = new TXNSPhotoModel();
        if (isValidJson(json)) {
            JsonObject object = json.getAsJsonObject();
            model.id = JsonUtils.getLong(object, "id", 0);
            model.storageId = JsonUtils.getLong(object, "orgStorageId", 0);
            model.url = JsonUtils.getString(object, "link", "");
        }
        return model;
    }
}
