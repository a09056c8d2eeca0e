/*
 * Parses one entry in the list of classes waiting for comments: id, name, student count, the
 * latest lesson number and the class teachers. The flow mirrors the class-status model. It guards
 * the input, reads scalars with 0 or empty-string fallbacks, then builds teachers element by
 * element through TXETeacherModel.modelWithJson. equals and hashCode use classId only, so entries
 * can be deduplicated by class.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXECommentHomeClassWaitModel extends TXECommentHomeBaseModel {

    //班级ID
    @SerializedName("id")
    public long classId;

    //班级名称
    @SerializedName("name")
    public String className;

    //学生数
    public int studentCount;

    //最新一次课节次
    public int lessonCount;

    //班级老师信息
    public List<TXETeacherModel> teachers = new ArrayList<>();

    public static TXECommentHomeClassWaitModel modelWithJson(JsonElement jsonElement) {
        TXECommentHomeClassWaitModel model = new TXECommentHomeClassWaitModel();
        // An invalid input returns a model with className null and teachers empty, not the
        // fallbacks used below.
        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (!isValidJson(jsonObject)) {
            return model;
        }

        model.classId = JsonUtils.getLong(jsonObject, "id", 0L);
        model.className = JsonUtils.getString(jsonObject, "name", "");
        model.studentCount = JsonUtils.getInt(jsonObject, "studentCount", 0);
        model.lessonCount = JsonUtils.getInt(jsonObject, "lessonCount", 0);
        JsonArray teacherArray = JsonUtils.getJsonArray(jsonObject, "teachers");
        if (teacherArray != null && teacherArray.size() > 0) {
            // Every array element is parsed and appended, so the list length equals the array
            // length.
            for (JsonElement jsonElement1 : teacherArray) {
                model.teachers.add(TXETeacherModel.modelWithJson(jsonElement1));
            }
        }
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != TXECommentHomeClassWaitModel.class) return false;

        TXECommentHomeClassWaitModel that = (TXECommentHomeClassWaitModel) o;

        return classId == that.classId;
    }

    @Override
    public int hashCode() {
        // Same 64-bit to 32-bit fold that equals needs; ids below 2^32, such as 42, hash to
        // themselves because the shifted part is 0.
        return (int) (classId ^ (classId >>> 32));
    }
}
