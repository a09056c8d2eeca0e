/*
 * Wraps one url string read from JSON: it is "" when the key is missing and null when the input
 * fails isValidJson.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXUrlModel extends TXDataModel {
    public String url;

    public static TXUrlModel modelWithJson(JsonElement json) {
        TXUrlModel model = new TXUrlModel();
        if (isValidJson(json)) {
            JsonObject modelObject = json.getAsJsonObject();
            model.url = JsonUtils.getString(modelObject, "url", "");
        }
        return model;
    }
}
