/*
 * Reads the consulter id returned after adding a consult; if the JSON is invalid or has no
 * "consulterId" key, the id is 0.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXAddConsultResultModel extends TXDataModel {
    public long consulterId;

    public static TXAddConsultResultModel modelWithJson(JsonElement json){
        TXAddConsultResultModel model = new TXAddConsultResultModel();
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject object = json.getAsJsonObject();
        model.consulterId = JsonUtils.getLong(object, "consulterId", 0);
        return model;
    }
}
