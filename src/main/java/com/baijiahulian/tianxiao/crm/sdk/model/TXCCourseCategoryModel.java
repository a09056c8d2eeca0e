/*
 * Maps a JSON course group onto a drop-down filter item. Its id and name come from the keys
 * "groupId" and "groupName", and both title getters return that name.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCCourseCategoryModel extends TXFilterDataModel {

    public long id;
    public String name;
    public int courseNum;

    public static TXCCourseCategoryModel modelWithJson(JsonElement json) {

        TXCCourseCategoryModel dataModel = new TXCCourseCategoryModel();

        if (!TXBaseDataModel.isValidJson(json)) {
            return dataModel;
        }

        JsonObject jsonObject = json.getAsJsonObject();
        // The object is checked a second time after being cast. If either check fails, the fields
        // keep their Java defaults: 0 and a null name.
        if (TXCDataModel.isValidJson(jsonObject)) {
            dataModel.id = JsonUtils.getLong(jsonObject, "groupId", 0l);
            dataModel.name = JsonUtils.getString(jsonObject, "groupName", "");
            dataModel.courseNum = JsonUtils.getInt(jsonObject, "courseNum", 0);
        }
        return dataModel;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTabTitle() {
        return name;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public int getType() {
        // Every category reports filter type 0, whatever JSON it was built from.
        return 0;
    }

}
