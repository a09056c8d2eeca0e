/*
 * Reads a message preview address from the viewUrl key of a JSON object.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXMWechatMessagePreviewModel extends TXDataModel {
    public String url;

    public static TXMWechatMessagePreviewModel modelWithJson(JsonElement json) {
        TXMWechatMessagePreviewModel model = new TXMWechatMessagePreviewModel();
        if (isValidJson(json)) {
            JsonObject object = json.getAsJsonObject();
            // Valid JSON without viewUrl gives an empty string; invalid JSON leaves url null.
            model.url = JsonUtils.getString(object, "viewUrl", "");
        }

        return model;
    }
}
