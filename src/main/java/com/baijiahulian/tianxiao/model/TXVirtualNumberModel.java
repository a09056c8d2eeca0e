/*
 * Reads a single mobile number from JSON. It is "" when the key is absent and null when the input
 * fails isValidJson.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXVirtualNumberModel extends TXDataModel {
    public String mobile;

    public static TXVirtualNumberModel modelWithJson(JsonElement json) {
        TXVirtualNumberModel model = new TXVirtualNumberModel();
        if (isValidJson(json)) {
            JsonObject object = json.getAsJsonObject();
            model.mobile = JsonUtils.getString(object, "mobile", "");
        }
        return model;
    }
}
