package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils2;

public class TXCLeadCheckModel extends TXDataModel {

    public long id;
    public String message;
    public int type;

    /**
     * Missing keys give id 0, empty message and type 0.
     */
    public static TXCLeadCheckModel modelWithJson(JsonElement json) {
        TXCLeadCheckModel model = new TXCLeadCheckModel();
        if (!isValidJson(json))
            return model;

        JsonObject jsonObject = json.getAsJsonObject();
        model.id = JsonUtils2.getLong(jsonObject, "id", 0);
        model.message = JsonUtils2.getString(jsonObject, "message", "");
        model.type = JsonUtils2.getInt(jsonObject, "type", 0);
        return model;
    }
}
