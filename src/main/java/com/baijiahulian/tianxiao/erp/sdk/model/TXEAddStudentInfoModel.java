/*
 * Parses a student's avatar, id, mobile and name from JSON, leaving all defaults when the element
 * or its object view is not valid JSON.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEAddStudentInfoModel extends TXDataModel {
    public String avatar;
    public long id;
    public String mobile;
    public String name;

    public TXEAddStudentInfoModel() {
    }

    public static TXEAddStudentInfoModel modelWithJson(JsonElement je) {
        TXEAddStudentInfoModel model = new TXEAddStudentInfoModel();
        if (!TXDataModel.isValidJson(je))
            return model;
        JsonObject jsonObject = je.getAsJsonObject();
        if (!TXDataModel.isValidJson(jsonObject))
            return model;
        model.avatar = JsonUtils.getString(jsonObject, "avatar", "");
        // The id is read as an int and widened to the long field, defaulting to 0.
        model.id = JsonUtils.getInt(jsonObject, "id", 0);
        model.mobile = JsonUtils.getString(jsonObject, "mobile", "");
        model.name = JsonUtils.getString(jsonObject, "name", "");
        return model;
    }
}
