/*
 * Parses one lesson returned after a successful sign-in. Unlike the lesson model, it keeps
 * commentStatus as a raw int, has no sign-time or finance-lock fields, and pre-fills only the two
 * time holders. When the input fails validation, strings stay null and ids stay 0. When a valid
 * object lacks a key, ids become -1, counts 0 and strings "".
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXESignSuccessLessonModel extends TXDataModel {
    public long lessonId;
    public long teacherId;
    public String teacherName;
    public long roomId;
    public String roomName;
    public long courseId;
    public String courseName;
    public int index;
    public DateFormatter lessonStartTime;
    public DateFormatter lessonEndTime;
    public int signCount;
    public int studentCount;
    public int isOver;
    public String signStatusStr;
    public int commentStatus;
    public String commentStr;
    public String lessonName;

    /**
     * TXESignSuccessModel calls this for each entry of its list; it returns a model, never null.
     */
    public static TXESignSuccessLessonModel modelWithJson(JsonElement jsonElement) {
        TXESignSuccessLessonModel model = new TXESignSuccessLessonModel();
        model.lessonStartTime = new DateFormatter(0L);
        model.lessonEndTime = new DateFormatter(0L);

        if (!TXDataModel.isValidJson(jsonElement)) return model;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            model.lessonId = JsonUtils.getLong(jsonObject, "lessonId", -1L);
            model.teacherId = JsonUtils.getLong(jsonObject, "teacherId", -1L);
            model.teacherName = JsonUtils.getString(jsonObject, "teacherName", "");
            model.roomId = JsonUtils.getLong(jsonObject, "roomId", -1L);
            model.roomName = JsonUtils.getString(jsonObject, "roomName", "");
            model.courseId = JsonUtils.getLong(jsonObject, "courseId", -1L);
            model.courseName = JsonUtils.getString(jsonObject, "courseName", "");
            model.index = JsonUtils.getInt(jsonObject, "index", 0);
            // A missing time key gives DateFormatter(0L), the same value set before validation.
            model.lessonStartTime = new DateFormatter(JsonUtils.getLong(jsonObject, "lessonStartTime", 0L));
            model.lessonEndTime = new DateFormatter(JsonUtils.getLong(jsonObject, "lessonEndTime", 0L));
            model.signCount = JsonUtils.getInt(jsonObject, "signCount", 0);
            model.studentCount = JsonUtils.getInt(jsonObject, "studentCount", 0);
            model.isOver = JsonUtils.getInt(jsonObject, "isOver", 0);
            model.signStatusStr = JsonUtils.getString(jsonObject, "signStatusStr", "");
            // Stored as the raw code with a 0 default; no enum conversion is applied.
            model.commentStatus = JsonUtils.getInt(jsonObject, "commentStatus", 0);
            model.commentStr = JsonUtils.getString(jsonObject, "commentStr", "");
            model.lessonName = JsonUtils.getString(jsonObject, "lessonName", "");
        }
        return model;
    }
}
