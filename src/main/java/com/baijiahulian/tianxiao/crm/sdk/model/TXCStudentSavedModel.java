package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils2;

public class TXCStudentSavedModel extends TXDataModel {

    public long id;
    public String mobile;
    public String name;
    public String avatar;

    public TXCStudentSavedModel() { }

    public static TXCStudentSavedModel modelWithJson(JsonElement json) {
        TXCStudentSavedModel model = new TXCStudentSavedModel();

        // A single validity check; missing id is 0 and missing strings become empty.
        if (TXCStudentSavedModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.id = JsonUtils2.getLong(jsonObject, "id", 0L);
            model.name = JsonUtils2.getString(jsonObject, "name", "");
            model.avatar = JsonUtils2.getString(jsonObject, "avatar", "");
            model.mobile = JsonUtils2.getString(jsonObject, "mobile", "");
        }
        return model;
    }
}
