/*
 * Holds read and unread totals for a message's recipients, parsed from JSON.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXMWechatMessageRecordStaticsModel extends TXDataModel {
    public int unreadCount;
    public int readCount;

    public static TXMWechatMessageRecordStaticsModel modelWithJson(JsonElement json) {
        TXMWechatMessageRecordStaticsModel model = new TXMWechatMessageRecordStaticsModel();
        if (isValidJson(json)) {
            JsonObject object = json.getAsJsonObject();
            // The server keys unviewCount and viewCount map to unreadCount and readCount; a
            // missing key or invalid JSON gives 0.
            model.unreadCount = JsonUtils.getInt(object, "unviewCount", 0);
            model.readCount = JsonUtils.getInt(object, "viewCount", 0);
        }

        return model;
    }
}
