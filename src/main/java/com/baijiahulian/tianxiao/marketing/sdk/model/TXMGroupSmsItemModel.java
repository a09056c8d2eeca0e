/*
 * Parses one bulk SMS record entry: its record id, its receiver names and its message content.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 群发短信item <br/>
 */
public class TXMGroupSmsItemModel extends TXMDataModel {
    public long recordId;
    public String names;
    public String content;

    public static TXMGroupSmsItemModel modelWithJson(JsonElement response) {
        TXMGroupSmsItemModel model = new TXMGroupSmsItemModel();
        // If isValidJson rejects the element, the model is returned with recordId 0 and both
        // strings null.
        if (TXBaseDataModel.isValidJson(response)) {
            JsonObject json = response.getAsJsonObject();
            model.recordId = JsonUtils.getLong(json, "recordId", 0L);
            // The server key is receivers, but the value is stored in names.
            model.names = JsonUtils.getString(json, "receivers", "");
            model.content = JsonUtils.getString(json, "content", "");
        }

        return model;
    }
}
