/*
 * Parses the server's answer to a student-save check into an id, a type code and a message,
 * returning an empty model for invalid JSON.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEStudentSaveCheckTypeModel extends TXDataModel {

    public long id;
    public int type;
    public String message;

    public static TXEStudentSaveCheckTypeModel modelWithJson(JsonElement obj) {

        TXEStudentSaveCheckTypeModel model = new TXEStudentSaveCheckTypeModel();
        if (!isValidJson(obj)) return model;
        JsonObject jsonObject = obj.getAsJsonObject();
        if (!isValidJson(jsonObject)) return model;

        // id is read with getInt and widened to the long field.
        model.id = JsonUtils.getInt(jsonObject, "id", 0);
        model.type = JsonUtils.getInt(jsonObject, "type", 0);
        model.message = JsonUtils.getString(jsonObject, "message", "");

        return model;
    }

}
