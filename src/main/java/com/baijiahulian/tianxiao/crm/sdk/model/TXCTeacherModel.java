/*
 * Adapts a teacher record to a drop-down filter item. The teacher id serves as the item id, the
 * name as both title and tab title, and every teacher reports type 0. modelWithJson reads the
 * teacherId, teacherName and avatar keys into id, name and avatarUrl.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCTeacherModel extends TXFilterDataModel {

    public long id;
    public String avatarUrl;
    public String name;

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public String getTitle() {
        return this.name;
    }

    @Override
    public String getTabTitle() {
        return this.name;
    }

    @Override
    public int getType() {
        return 0;
    }

    public static TXCTeacherModel modelWithJson(JsonElement json) {
        TXCTeacherModel model = new TXCTeacherModel();
        // If either validity check fails, the model keeps id 0 and null name and avatarUrl, so
        // getTitle and getTabTitle then return null.
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (TXBaseDataModel.isValidJson(jsonObject)) {
                model.id = JsonUtils.getLong(jsonObject, "teacherId", 0);
                model.name = JsonUtils.getString(jsonObject, "teacherName", "");
                model.avatarUrl = JsonUtils.getString(jsonObject, "avatar", "");
            }
        }
        return model;
    }

}
