/*
 * Parses one class's lesson-consumption totals for a teacher, together with its per-lesson rows,
 * from JSON. The rows are parsed by TXETeacherDetailLessonModel.modelWithJson into a list that is
 * never null. Equality and hashing use only classId, so entries for the same class collapse in
 * sets and maps.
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
 * 老师详情中课耗的总、班级节次
 */

public class TXETeacherDetailCourseModel extends TXDataModel{

    public long classId;
    public String className;
    public int lessonCount;
    public int minutes;
    public String minutesStr;
    public int signCount;
    public List<TXETeacherDetailLessonModel> teacherLessonList;

    public static TXETeacherDetailCourseModel modelWithJson(JsonElement element){
        TXETeacherDetailCourseModel model = new TXETeacherDetailCourseModel();
        // Set before any validity check, so even an invalid element yields an empty, non-null
        // list.
        model.teacherLessonList = new ArrayList<>();
        if (!isValidJson(element)) return model;
        JsonObject obj = element.getAsJsonObject();
        if (!isValidJson(obj)) return model;

        model.classId = JsonUtils.getLong(obj,"classId", 0);
        model.className = JsonUtils.getString(obj, "className", "");
        model.lessonCount = JsonUtils.getInt(obj, "lessonCount", 0);
        model.minutes = JsonUtils.getInt(obj, "minutes", 0);
        model.minutesStr = JsonUtils.getString(obj, "minutesStr", "");
        model.signCount = JsonUtils.getInt(obj, "signCount", 0);

        JsonArray ary = JsonUtils.getJsonArray(obj, "teacherLessonList");
        // Only a null array is skipped; an empty array simply loops zero times.
        if(ary != null){
            for (JsonElement data : ary) {
                model.teacherLessonList.add(TXETeacherDetailLessonModel.modelWithJson(data));
            }
        }
        return model;
    }

    /**
     * Compares only classId and requires the exact class, so two entries for one class are equal
     * even if their counts differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || TXETeacherDetailCourseModel.class != obj.getClass())
            return false;

        TXETeacherDetailCourseModel other = (TXETeacherDetailCourseModel) obj;
        if (this.classId != other.classId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit classId into an int the same way Long.hashCode does, which keeps it
        // consistent with equals.
        return (int) (this.classId ^ (this.classId >>> 32));
    }
}
