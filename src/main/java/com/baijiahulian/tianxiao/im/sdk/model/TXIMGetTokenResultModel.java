/*
 * Reads the access token string from a JSON object, using an empty string when the key is absent.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXIMGetTokenResultModel extends TXIMDataModel {
    @SerializedName("token")
    public String token;

    public static TXIMGetTokenResultModel modelWithJson(JsonElement jsonElement) {
        TXIMGetTokenResultModel model = new TXIMGetTokenResultModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // Null or JSON-null input skips this line, so token stays null rather than empty.
            model.token = JsonUtils.getString(jsonObject, "token", "");
        }
        return model;
    }
}
