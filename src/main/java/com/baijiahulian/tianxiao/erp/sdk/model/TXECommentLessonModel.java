/*
 * Parses one lesson in a class comment list: student and teacher comment counts, the student
 * total, nested lesson and room details, and the list of teacher scores. Nested objects are
 * delegated to the parsers of TXELessonModel, TXAttrModel and TXECommentScoreModel, so the layout
 * of those sub-objects is defined there.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXECommentLessonModel extends TXDataModel{

    //教室信息
    public TXAttrModel roomInfo;

    //排课信息
    public TXELessonModel lessonInfo;

    //老师对排课的评分
    public List<TXECommentScoreModel> teacherScores = new ArrayList<>();

    //该排课学生评价数
    public int studentCommentedCount;

    //老师评价数
    public int teacherCommentedCount;

    //学生数
    public int studentCount;

    public static TXECommentLessonModel modelWithJson(JsonElement jsonElement) {
        TXECommentLessonModel commentModel = new TXECommentLessonModel();

        // An invalid element returns counts of 0, lessonInfo and roomInfo null, and an empty
        // teacherScores list.
        if (!isValidJson(jsonElement)) {
            return commentModel;
        }

        JsonObject jsonObject = jsonElement.getAsJsonObject();

        commentModel.studentCommentedCount = JsonUtils.getInt(jsonObject, "studentCommentedCount", 0);
        commentModel.teacherCommentedCount = JsonUtils.getInt(jsonObject, "teacherCommentedCount", 0);
        commentModel.studentCount = JsonUtils.getInt(jsonObject, "studentCount", 0);
        // The nested objects are passed to their parsers without a validity check here, so
        // handling of a missing lessonInfo or roomInfo key depends on those parsers.
        commentModel.lessonInfo = TXELessonModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "lessonInfo"));

        commentModel.roomInfo = TXAttrModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "roomInfo"));

        // Each teacherScores element becomes one score model in array order; a missing or empty
        // array leaves the list empty but non-null.
        JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "teacherScores");
        if (jsonArray != null && jsonArray.size() > 0) {
            for (JsonElement jsonElement1 : jsonArray) {
                commentModel.teacherScores.add(TXECommentScoreModel.modelWithJson(jsonElement1));
            }
        }

        return commentModel;
    }
}
