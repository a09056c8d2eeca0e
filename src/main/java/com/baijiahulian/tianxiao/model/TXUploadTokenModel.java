/*
 * Holds upload credentials and target-location fields read from a JSON object. Each string
 * defaults to "" when its key is absent, and stays null when the input fails isValidJson.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXUploadTokenModel extends TXDataModel {
    public String accessKeyId;
    public String accessKeySecret;
    public String bucket;
    public String endpoint;
    public String expireTime;
    public String prePath;
    public String secretToken;
    public String fileName;

    public static TXUploadTokenModel modelWithJson(JsonElement json) {
        TXUploadTokenModel model = new TXUploadTokenModel();
        if (isValidJson(json)) {
            JsonObject modelObject = json.getAsJsonObject();
            model.accessKeyId = JsonUtils.getString(modelObject, "accessKeyId", "");
            model.accessKeySecret = JsonUtils.getString(modelObject, "accessKeySecret", "");
            model.bucket = JsonUtils.getString(modelObject, "bucket", "");
            model.endpoint = JsonUtils.getString(modelObject, "endpoint", "");
            // expireTime is kept as the raw string; nothing here parses it into a time or checks
            // it against the clock.
            model.expireTime = JsonUtils.getString(modelObject, "expireTime", "");
            model.prePath = JsonUtils.getString(modelObject, "prePath", "");
            model.secretToken = JsonUtils.getString(modelObject, "secretToken", "");
            model.fileName = JsonUtils.getString(modelObject, "fileName", "");
        }
        return model;
    }
}
