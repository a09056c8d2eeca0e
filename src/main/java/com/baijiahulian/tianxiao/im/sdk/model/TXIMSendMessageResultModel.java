/*
 * Reads the server's reply to a sent message: the message's numeric id and its creation time.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXIMSendMessageResultModel extends TXIMDataModel {
    /**
     * The id is numeric here, while TXIMMessageModel keeps msgId as a String.
     */
    @SerializedName("msgId")
    public long msgId;
    @SerializedName("createAt")
    public DateFormatter timestamp;

    public static TXIMSendMessageResultModel modelWithJson(JsonElement jsonElement) {
        TXIMSendMessageResultModel model = new TXIMSendMessageResultModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            model.msgId = JsonUtils.getLong(jsonObject, "msgId", 0);
            // A missing "createAt" gives a time of 0, not the current time that TXIMMessageModel
            // uses; invalid input leaves timestamp null.
            long l = JsonUtils.getLong(jsonObject, "createAt", 0);
            model.timestamp = new DateFormatter(l);
        }
        return model;
    }
}
