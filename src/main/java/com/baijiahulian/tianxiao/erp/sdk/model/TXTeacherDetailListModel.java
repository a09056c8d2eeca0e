/*
 * Parses a teacher's detail summary from JSON: lesson and sign counts, the teacher user id,
 * minutes as a number and as display text, and a list of class entries. Each class entry is built
 * with TXETeacherDetailCourseModel.modelWithJson in array order. teacherClassList is created
 * before validation, so rejected input returns an empty list rather than null.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXTeacherDetailListModel extends TXListDataModel {
    public int lessonCount;
    public int signCount;
    public long teacherUserId;
    public int minutes;
    public String minutesStr;
    public List<TXETeacherDetailCourseModel> teacherClassList;

    public static TXTeacherDetailListModel modelWithJson(JsonElement jsonElement) {
        TXTeacherDetailListModel model = new TXTeacherDetailListModel();
        model.teacherClassList = new ArrayList<>();
        if (!TXDataModel.isValidJson(jsonElement)) {
            return model;
        }
        JsonObject obj = jsonElement.getAsJsonObject();

        if (TXDataModel.isValidJson(obj)) {
            model.lessonCount = JsonUtils.getInt(obj, "lessonCount", 0);
            // minutes and minutesStr are read separately. minutesStr is not computed from minutes.
            model.minutes = JsonUtils.getInt(obj, "minutes", 0);
            model.minutesStr = JsonUtils.getString(obj, "minutesStr", "");
            model.signCount = JsonUtils.getInt(obj, "signCount", 0);
            model.teacherUserId = JsonUtils.getLong(obj, "teacherUserId", 0);
            JsonArray array = JsonUtils.getJsonArray(obj, "teacherClassList");
            // Only null is checked here. An empty array runs the loop zero times, so the list
            // stays empty.
            if (array != null) {
                for (JsonElement subElement : array) {
                    TXETeacherDetailCourseModel subModel = TXETeacherDetailCourseModel.modelWithJson(subElement);
                    model.teacherClassList.add(subModel);
                }
            }
        }
        return model;
    }
}
