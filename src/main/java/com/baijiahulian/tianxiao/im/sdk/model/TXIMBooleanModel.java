/*
 * Turns a JSON object into one success flag, which is false unless the "success" key says
 * otherwise.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXIMBooleanModel extends TXIMDataModel {
    @SerializedName("success")
    public boolean success;

    public static TXIMBooleanModel modelWithJson(JsonElement jsonElement) {
        TXIMBooleanModel model = new TXIMBooleanModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // A missing key and null or JSON-null input both leave success false.
            model.success = JsonUtils.getBoolean(jsonObject, "success", false);
        }

        return model;
    }
}
