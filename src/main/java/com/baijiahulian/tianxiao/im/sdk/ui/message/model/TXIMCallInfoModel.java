/*
 * Holds a call's url and duration, built from JSON.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXIMCallInfoModel extends TXDataModel {

    public String url;
    public int duration;

    public static TXIMCallInfoModel modelWithJson(JsonElement json) {
        TXIMCallInfoModel model = new TXIMCallInfoModel();
        // When the JSON is invalid, the model keeps a null url and a duration of 0. When it is
        // valid, missing keys give "" and 0.
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.url = JsonUtils.getString(jsonObject, "url", "");
            model.duration = JsonUtils.getInt(jsonObject, "duration", 0);
        }
        return model;
    }
}
