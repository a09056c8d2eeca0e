/*
 * Parses a course category and exposes it as a drop-down filter entry, mapping the filter's id,
 * title and type onto the category's id and name. Both equals and hashCode use only the id.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXECourseCategoryModel extends TXFilterDataModel {


    public long id;
    public String name;
    public int courseNum; //含课课数量

    /**
     * A category rejected by isValidJson keeps id 0 and a null name, so getTitle then returns
     * null.
     */
    public static TXECourseCategoryModel modelWithJson(JsonElement jsonElement) {
        TXECourseCategoryModel course = new TXECourseCategoryModel();
        if (TXBaseDataModel.isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (TXBaseDataModel.isValidJson(jsonObject)) {
                course.id = JsonUtils.getLong(jsonObject, "id", 0);
                course.name = JsonUtils.getString(jsonObject, "name", "");
                course.courseNum = JsonUtils.getInt(jsonObject, "courseNum", 0);
            }
        }
        return course;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return name;
    }

    /**
     * The cast keeps only the low 32 bits, so the type equals the id only while the id fits in an
     * int.
     */
    @Override
    public int getType() {
        return (int) id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXECourseCategoryModel.class != o.getClass()) return false;

        TXECourseCategoryModel model = (TXECourseCategoryModel) o;

        return id == model.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
