/*
 * Parses a saved student's id, name, avatar and mobile from JSON, with 0 and "" defaults for
 * missing keys.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCStudentSavedModel extends TXDataModel {

    public long id;
    public String mobile;
    public String name;
    public String avatar;

    public TXCStudentSavedModel() { }

    public static TXCStudentSavedModel modelWithJson(JsonElement json) {
        TXCStudentSavedModel model = new TXCStudentSavedModel();

        // Only one validity check runs before the cast; there is no second check on the
        // JsonObject.
        if (TXCStudentSavedModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.id = JsonUtils.getLong(jsonObject, "id", 0L);
            model.name = JsonUtils.getString(jsonObject, "name", "");
            model.avatar = JsonUtils.getString(jsonObject, "avatar", "");
            model.mobile = JsonUtils.getString(jsonObject, "mobile", "");
        }
        return model;
    }
}
