/*
 * Parses one student's entry: the nested user via TXEClassZoomUserModel.modelWithJson, the student
 * and parent mobile numbers, submission status and time, content, score, and a comment list whose
 * elements are parsed by TXEClassZoomCommentModel.modelWithJson.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXEClassZoomStudentModel extends TXDataModel {
    /**
     * user, time and comments get non-null defaults here, so they are not null even when data is
     * invalid; the String fields do stay null in that case.
     */
    public TXEClassZoomUserModel user = new TXEClassZoomUserModel();
    public int stuCenterBindStatus;  //学员绑定状态
    public String mobile;            // 学生手机
    public String parentMobile;      // 家长手机
    public int status;               // 是否完成作业  0 未完成  1 已提交
    public long studentHomeworkId;   //作业ID，讲评功能使用
    public DateFormatter time = new DateFormatter(0);
    public String content;

    public int score;
    public int commentNum;
    public int type;                //作业讲评类型为2的表示未完成作业的学员
    public List<TXEClassZoomCommentModel> comments = new ArrayList<>();

    public static TXEClassZoomStudentModel modelWithJson(JsonElement data) {
        TXEClassZoomStudentModel model = new TXEClassZoomStudentModel();
        if (TXDataModel.isValidJson(data)) {
            JsonObject json = data.getAsJsonObject();
            // TXEClassZoomUserModel.modelWithJson returns a new instance even when the user object
            // is missing, so user is never null after parsing.
            model.user = TXEClassZoomUserModel.modelWithJson(JsonUtils.getJsonObject(json, "user"));
            // A missing stuCenterBindStatus defaults to 2, unlike the other ints, which default to
            // 0.
            model.stuCenterBindStatus = JsonUtils.getInt(json, "stuCenterBindStatus", 2);
            model.mobile = JsonUtils.getString(json, "mobile", "");
            model.parentMobile = JsonUtils.getString(json, "parentMobile", "");
            model.status = JsonUtils.getInt(json, "status", 0);
            model.studentHomeworkId = JsonUtils.getLong(json, "studentHomeworkId", 0);

            // A missing time becomes DateFormatter(0), the same as the declared default.
            model.time = new DateFormatter(JsonUtils.getLong(json, "time", 0));
            model.content = JsonUtils.getString(json, "content", "");
            model.score = JsonUtils.getInt(json, "score", 0);
            model.commentNum = JsonUtils.getInt(json, "commentNum", 0);
            model.type = JsonUtils.getInt(json, "type", 0);
            JsonArray jsonArray = JsonUtils.getJsonArray(json, "comments");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (JsonElement item : jsonArray) {
                    model.comments.add(TXEClassZoomCommentModel.modelWithJson(item));
                }
            }
        }
        return model;
    }

}
