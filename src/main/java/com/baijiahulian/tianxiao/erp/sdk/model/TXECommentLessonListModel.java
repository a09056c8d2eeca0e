/*
 * Builds the comment list for one class. It takes the class details from the nested courseInfo
 * object and builds one TXECommentLessonModel per element of the lessons array, kept in array
 * order.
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
 * 一个班级对应一个评价列表，显示这些排课的评价
 */

public class TXECommentLessonListModel extends TXDataModel {
    //班级基本信息
    public TXEClassModel classInfo;

    //排课的评价列表
    public List<TXECommentLessonModel> lessons = new ArrayList<>();

    public static TXECommentLessonListModel modelWithJson(JsonElement jsonElement) {
        TXECommentLessonListModel listModel = new TXECommentLessonListModel();
        // Only the element is checked here, not the object; an invalid element returns classInfo
        // null and lessons empty.
        if (!isValidJson(jsonElement)) {
            return listModel;
        }
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // The JSON key is courseInfo while the field is classInfo; the nested object is handed
        // straight to TXEClassModel.modelWithJson.
        listModel.classInfo = TXEClassModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "courseInfo"));
        JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "lessons");
        if ( jsonArray != null && jsonArray.size() > 0) {
            for (JsonElement jsonElement1 : jsonArray) {
                listModel.lessons.add(TXECommentLessonModel.modelWithJson(jsonElement1));
            }
        }
        return listModel;
    }
}
