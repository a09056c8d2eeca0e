/*
 * Wraps one auth token read from the "Auth-Token" key. An invalid payload leaves it null, and a
 * valid one without the key gives the empty-string default.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXNewAuthTokenModel extends TXDataModel {

    @SerializedName("Auth-Token")
    public String authToken;

    public static TXNewAuthTokenModel modelWithJson(JsonElement json) {
        TXNewAuthTokenModel tmp = new TXNewAuthTokenModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            tmp.authToken = JsonUtils.getString(jsonObject, "Auth-Token", "");
        }

        return tmp;
    }
}
