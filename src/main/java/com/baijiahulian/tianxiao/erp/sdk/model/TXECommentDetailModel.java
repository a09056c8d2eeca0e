/*
 * Assembles one full review: sign-in status, student and teacher, lesson and room info, the
 * student's score, the teacher's comments and scores, and the history of score updates. Each
 * nested object is built by its own modelWithJson from the matching sub-object, and each list from
 * the matching array.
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

public class TXECommentDetailModel extends TXDataModel {
    /**
     * courseType is 1 both here and when the key is missing, so absent data behaves like the first
     * course type.
     */
    public int courseType = 1; //课程类型（1：中教类、2：初教类、3：大教类） 1 不走评语库 2 课堂点评 3 v2点评
    public int signStatus = 0; // 0未打卡、1考勤打卡、2人脸识别打卡、3考勤识别被取消打卡
    public int commentFlag;
    public TXECommentUserModel student;
    public TXECommentUserModel teacher;
    public List<TXECommentModelV2> comments = new ArrayList<>(); // 如果为空，则老师还没填写评语
    public List<TXECommentScoreModel> teacherScores = new ArrayList<>();
    public TXECommentScoreModel studentScore; // 对一个课堂一个老师打一个评分
    public List<TXECommentScoreRecordModel> scoreUpdateRecords = new ArrayList<>(); // 评分更新历史
    public TXELessonModel lessonInfo;
    public TXAttrModel roomInfo;

    public static TXECommentDetailModel modelWithJson(JsonElement data) {
        TXECommentDetailModel model = new TXECommentDetailModel();
        if (isValidJson(data)) {
            JsonObject json = data.getAsJsonObject();
            model.courseType = JsonUtils.getInt(json, "courseType", 1);
            model.signStatus = JsonUtils.getInt(json, "signStatus", 0);
            model.commentFlag = JsonUtils.getInt(json, "commentFlag", 0);
            // These single-object members stay null when data is invalid; on valid data they hold
            // whatever their factories return, even for a missing sub-object.
            model.student = TXECommentUserModel.modelWithJson(JsonUtils.getJsonObject(json, "student"));
            model.teacher = TXECommentUserModel.modelWithJson(JsonUtils.getJsonObject(json, "teacher"));
            model.lessonInfo = TXELessonModel.modelWithJson(JsonUtils.getJsonObject(json, "lessonInfo"));
            model.roomInfo = TXAttrModel.modelWithJson(JsonUtils.getJsonObject(json, "roomInfo"));
            model.studentScore = TXECommentScoreModel.modelWithJson(JsonUtils.getJsonObject(json, "studentScore"));

            JsonArray array = JsonUtils.getJsonArray(json, "comments");
            // The three lists start non-null and are only appended to, so missing or empty arrays
            // leave them empty; elements keep array order.
            if (array != null && array.size() > 0) {
                for (JsonElement item : array) {
                    model.comments.add(TXECommentModelV2.modelWithJson(item));
                }
            }

            array = JsonUtils.getJsonArray(json, "teacherScores");
            if (array != null && array.size() > 0) {
                for (JsonElement item : array) {
                    model.teacherScores.add(TXECommentScoreModel.modelWithJson(item));
                }
            }

            array = JsonUtils.getJsonArray(json, "scoreUpdateRecords");
            if (array != null && array.size() > 0) {
                for (JsonElement item : array) {
                    model.scoreUpdateRecords.add(TXECommentScoreRecordModel.modelWithJson(item));
                }
            }
        }

        return model;
    }
}
