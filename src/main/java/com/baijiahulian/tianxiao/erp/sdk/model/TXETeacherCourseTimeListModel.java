/*
 * Parses the list of teacher lesson-consumption entries from the "list" array, parsing each
 * element with TXETeacherCourseTimeModel.modelWithJson.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 老师课耗时长列表 model
 */
public class TXETeacherCourseTimeListModel extends TXDataModel {

    /**
     * The simple class name, exposed as a key for callers that cache this model.
     */
    public static final String CACHE_KEY = TXETeacherCourseTimeListModel.class.getSimpleName();
    public List<TXETeacherCourseTimeModel> list;

    public static TXETeacherCourseTimeListModel modelWithJson(JsonElement elem) {

        TXETeacherCourseTimeListModel model = new TXETeacherCourseTimeListModel();
        // The list is created before the validity checks, so callers always get a non-null list,
        // which is empty when the JSON is invalid or has no entries.
        model.list = new ArrayList<>();
        if (!isValidJson(elem)) return model;
        JsonObject obj = elem.getAsJsonObject();
        if (!isValidJson(obj)) return model;

        JsonArray ary = JsonUtils.getJsonArray(obj, "list");
        if (ary != null && ary.size() > 0) {
            for (JsonElement obj1 : ary) {
                model.list.add(TXETeacherCourseTimeModel.modelWithJson(obj1));
            }
        }

        return model;
    }
}
