/*
 * Parses an id, a message and an int type from a lead check response.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCLeadCheckModel extends TXDataModel {

    public long id;
    public String message;
    public int type;

    public static TXCLeadCheckModel modelWithJson(JsonElement json) {
        TXCLeadCheckModel model = new TXCLeadCheckModel();
        // Rejected input returns a model with id 0, type 0 and a null message, whereas a valid
        // object gives an empty message.
        if (!isValidJson(json))
            return model;

        JsonObject jsonObject = json.getAsJsonObject();
        model.id = JsonUtils.getLong(jsonObject, "id", 0);
        model.message = JsonUtils.getString(jsonObject, "message", "");
        model.type = JsonUtils.getInt(jsonObject, "type", 0);
        return model;
    }
}
