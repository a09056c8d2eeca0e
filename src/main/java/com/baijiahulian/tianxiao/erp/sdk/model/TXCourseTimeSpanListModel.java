/*
 * Parses a list of a day's lesson time spans from the "list" array, passing each element to
 * TXCourseTimeSpanModel.modelWithJson in array order. The list exists before validation, so
 * invalid JSON or a missing array yields an empty list rather than null.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXCourseTimeSpanListModel extends TXListDataModel {
    public static final String CACHE_KEY = "erp_cs_course_lesson_list";

    public List<TXCourseTimeSpanModel> list;

    public static TXCourseTimeSpanListModel modelWithJson(JsonElement json) {
        TXCourseTimeSpanListModel model = new TXCourseTimeSpanListModel();
        model.list = new ArrayList<>();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            if (isValidJson(obj)) {
                JsonArray array = JsonUtils.getJsonArray(obj, "list");
                // The loop has no braces: the if governs the for, and the for governs only the add
                // call.
                if (array != null)
                    for (JsonElement element : array)
                        model.list.add(TXCourseTimeSpanModel.modelWithJson(element));
            }
        }
        return model;
    }
}
