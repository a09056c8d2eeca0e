/*
 * Parses a page of course lessons: the id of a new lesson, the start times of the first and last
 * lessons, and a list built by passing each element of the list array to
 * TXECourseLessonModel.modelWithJson. list is created before any check, so it is empty rather than
 * null when the JSON is invalid or lacks the array.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXCourseLessonListModel extends TXDataModel {

    /**
     * A fixed key string for callers; nothing in this class reads it.
     */
    public static final String CACHE_KEY = "erp_cs_course_lesson_list";

    public long newLessonId;
    public long firstLessonStartTime;
    public long lastLessonStartTime;
    public List<TXECourseLessonModel> list;

    public static TXCourseLessonListModel modelWithJson(JsonElement json) {
        TXCourseLessonListModel model = new TXCourseLessonListModel();
        model.list = new ArrayList<>();
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject jsonObject = json.getAsJsonObject();
        if (isValidJson(jsonObject)) {
            // Read through getInt and widened to long, with 0 as the fallback.
            model.newLessonId = JsonUtils.getInt(jsonObject, "newLessonId", 0);
            model.firstLessonStartTime = JsonUtils.getLong(jsonObject, "firstLessonStartTime", 0);
            model.lastLessonStartTime = JsonUtils.getLong(jsonObject, "lastLessonStartTime", 0);
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "list");
            JsonObject tmp;
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each element is fetched by index as a JsonObject and added in array order.
                    tmp = JsonUtils.getJsonObjectAt(jsonArray, i);
                    model.list.add(TXECourseLessonModel.modelWithJson(tmp));
                }
            }
        }
        return model;
    }

}
