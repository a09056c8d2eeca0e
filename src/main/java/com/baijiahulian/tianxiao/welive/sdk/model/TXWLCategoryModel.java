/*
 * A lesson category used as a drop-down filter entry, parsed from JSON. Equality and hashing go by
 * its name.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXWLCategoryModel extends TXFilterDataModel {

    /**
     * A freshly built instance starts at -1, but modelWithJson sets 0 whenever the JSON is valid
     * and lacks categoryId. Invalid JSON keeps -1.
     */
    public long categoryId = -1L;  //分类的 Id
    public String categoryName = "";  //分类名称
    public long sort;  //排序字段
    public int lessonCount;  //课次总数

    public static TXWLCategoryModel modelWithJson(JsonElement json) {
        TXWLCategoryModel model = new TXWLCategoryModel();
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject object = json.getAsJsonObject();
            model.categoryId = JsonUtils.getLong(object, "categoryId", 0L);
            model.categoryName = JsonUtils.getString(object, "categoryName", "");
            model.sort = JsonUtils.getLong(object, "sort", 0L);
            model.lessonCount = JsonUtils.getInt(object, "lessonCount", 0);
        }
        return model;
    }


    @Override
    public long getId() {
        return categoryId;
    }

    @Override
    public int getType() {
        // Narrows the long id to int by keeping its low 32 bits, so larger ids wrap. For example,
        // 4294967297 becomes 1.
        return (int) categoryId;
    }

    @Override
    public String getTitle() {
        return categoryName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXWLCategoryModel.class != o.getClass()) return false;

        TXWLCategoryModel that = (TXWLCategoryModel) o;

        // equal names match even when the ids differ
        if (categoryId == that.categoryId && categoryName == that.categoryName) return true;
        // hashCode uses only categoryName, which keeps it consistent with this name-based test. A
        // null name on this side matches only when the other name is also null and the ids agree,
        // through the check above.
        return categoryName != null && categoryName.equals(that.categoryName);
    }

    @Override
    public int hashCode() {
        return categoryName == null ? 0 : categoryName.hashCode();
    }

    @Override
    public String toString() {
        return "categoryId = " + this.categoryId + ", categoryName = " + this.categoryName;
    }
}
