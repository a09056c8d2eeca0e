/*
 * Parses a check result, made of an id, a message and a type code, from JSON, with zero or empty
 * defaults.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCStudentCheckModel extends TXDataModel {
    public long id;
    public String message;
    public int type;

    public static TXCStudentCheckModel modelWithJson(JsonElement json) {
        TXCStudentCheckModel model = new TXCStudentCheckModel();

        if (TXCStudentCheckModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            // A single validity check guards the cast to JsonObject; missing keys yield 0 or "".
            model.id = JsonUtils.getLong(jsonObject, "id", 0L);
            model.message = JsonUtils.getString(jsonObject, "message", "");
            model.type = JsonUtils.getInt(jsonObject, "type", 0);
        }
        return model;
    }
}
