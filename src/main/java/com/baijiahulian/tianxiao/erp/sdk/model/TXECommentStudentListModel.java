/*
 * Parses the student list used when commenting on a lesson. It reads the totals, the average
 * score, how many students and teachers have not yet commented, and one TXECommentStudentModel per
 * entry of the students array.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXECommentStudentListModel extends TXDataModel {

    public int count;
    /**
     * Filled from the aveScore key and kept as the raw integer, unlike
     * TXECommentRecordStatisticsInfoModel, which divides its average by 100.
     */
    public int averageScore;
    public int studentNotCommentCount;
    public int teacherNotCommentCount;
    public List<TXECommentStudentModel> students = new ArrayList<>();

    public static TXECommentStudentListModel modelWithJson(JsonElement jsonElement) {
        TXECommentStudentListModel model = new TXECommentStudentListModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (isValidJson(jsonObject)) {
                model.count = JsonUtils.getInt(jsonObject, "count", 0);
                model.averageScore = JsonUtils.getInt(jsonObject, "aveScore", 0);
                model.studentNotCommentCount = JsonUtils.getInt(jsonObject, "studentNotCommentCount", 0);
                model.teacherNotCommentCount = JsonUtils.getInt(jsonObject, "teacherNotCommentCount", 0);
                // A missing or empty students array leaves the list empty, never null. Every
                // element adds one entry, valid or not, because the student parser returns a
                // default model for invalid input.
                JsonArray jArr = JsonUtils.getJsonArray(jsonObject, "students");
                if (jArr != null && jArr.size() > 0) {
                    for (JsonElement item : jArr) {
                        model.students.add(TXECommentStudentModel.modelWithJson(item));
                    }
                }
            }
        }
        return model;
    }
}
