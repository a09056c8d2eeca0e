/*
 * Parses one class entry of the comment home screen from a Gson JSON tree into public fields. Each
 * scalar is read from its key with a fallback of 0 or an empty string passed to JsonUtils. The
 * teachers array is turned element by element into TXETeacherModel objects through their own
 * parser. Equality and hashing look only at classId, so two entries with the same id but different
 * names or ratios count as the same class in sets, maps and list lookups.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXECommentHomeClassStatusModel extends TXECommentHomeBaseModel {

    //班级ID
    @SerializedName("id")
    public long classId;

    //班级名称
    @SerializedName("name")
    public String className;

    //学生评价完成度
    public int studentCommentRatio;

    //老师评价完成度
    public int teacherCommentRatio;

    //星级评分
    public int score;

    //星级变化
    public int scoreChange;

    //最近一次排课ID
    public long recentLessonId;

    //班级老师信息
    public List<TXETeacherModel> teachers = new ArrayList<>();

    public static TXECommentHomeClassStatusModel modelWithJson(JsonElement jsonElement) {
        TXECommentHomeClassStatusModel model = new TXECommentHomeClassStatusModel();
        // Both guards return a model whose fields keep their Java defaults: className is null
        // rather than an empty string, and teachers is an empty list.
        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (!isValidJson(jsonObject)) {
            return model;
        }

        model.classId = JsonUtils.getLong(jsonObject, "id", 0L);
        model.className = JsonUtils.getString(jsonObject, "name", "");
        model.studentCommentRatio = JsonUtils.getInt(jsonObject, "studentCommentRatio", 0);
        model.teacherCommentRatio = JsonUtils.getInt(jsonObject, "teacherCommentRatio", 0);
        model.score = JsonUtils.getInt(jsonObject, "score", 0);
        model.scoreChange = JsonUtils.getInt(jsonObject, "scoreChange", 0);
        model.recentLessonId = JsonUtils.getLong(jsonObject, "recentLessonId", 0);

        // A missing or empty array leaves teachers empty; otherwise every element is parsed and
        // appended in array order.
        JsonArray teacherArray = JsonUtils.getJsonArray(jsonObject, "teachers");
        if (teacherArray != null && teacherArray.size() > 0) {
            for (JsonElement jsonElement1 : teacherArray) {
                model.teachers.add(TXETeacherModel.modelWithJson(jsonElement1));
            }
        }
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means an instance of a subclass is never equal to this class, even
        // with the same classId.
        if (o == null || o.getClass() != TXECommentHomeClassStatusModel.class) return false;

        TXECommentHomeClassStatusModel that = (TXECommentHomeClassStatusModel) o;

        return classId == that.classId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits to match equals. For classId 0x100000001 the shift
        // gives 1, the XOR gives 0x100000000, and the int cast leaves 0.
        return (int) (classId ^ (classId >>> 32));
    }
}
