/*
 * Wraps an incoming push made of a type number, the sender's user model and the message, with each
 * nested object parsed by its own model class.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXIMReceiveMessageModel extends TXIMDataModel {

    @SerializedName("type")
    public int type;
    @SerializedName("user")
    public TXIMUserModel user;
    @SerializedName("msg")
    public TXIMMessageModel message;

    public static TXIMReceiveMessageModel modelWithJson(JsonElement jsonElement) {
        TXIMReceiveMessageModel model = new TXIMReceiveMessageModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // The type passes through transType before it is stored, and a missing key gives 0.
            model.type = transType(JsonUtils.getInt(jsonObject, "type", 0));
            model.user = TXIMUserModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "user"));
            // If the nested lookup yields null, message becomes an empty TXIMMessageModel rather
            // than null.
            model.message = TXIMMessageModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "msg"));
        }
        return model;
    }

    public static int transType(int type) {
        // Returns its argument unchanged, so 3 stays 3.
        return type;
    }
}
