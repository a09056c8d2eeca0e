/*
 * Parses a minimal class record (id, name, type) from JSON. Invalid input returns a model whose
 * name is null and whose type is 0.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 微校班级模型
 */
public class TXEClassModel extends TXDataModel {

    public long id;
    public String name;
    public int type; // 1: 集体 2: 1v1

    public static TXEClassModel modelWithJson(JsonElement json) {
        TXEClassModel model = new TXEClassModel();
        if (!isValidJson(json))
            return model;

        // Unlike the sibling parsers, this one converts to JsonObject without a second isValidJson
        // check on the object.
        JsonObject jObj = json.getAsJsonObject();
        model.id = JsonUtils.getLong(jObj, "id", 0);
        model.name = JsonUtils.getString(jObj, "name", "");
        // Falls back to 1, the group type per the field comment, rather than 0.
        model.type = JsonUtils.getInt(jObj, "type", 1);

        return model;
    }

}
