package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils2;

/**
 * Lesson entry in a sign-success response; a flatter variant of TXESignLessonModel with no enums
 * and no lock fields.
 */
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
    /**
     * commentStatus is a raw int here, while TXESignLessonModel maps it to LessonCommentStatus.
     */
    public int commentStatus;
    public String commentStr;
    public String lessonName;

    /**
     * Only the two time fields get defaults beforehand; on invalid input the strings stay null and
     * the ids stay 0.
     */
    public static TXESignSuccessLessonModel modelWithJson(JsonElement jsonElement) {
        TXESignSuccessLessonModel model = new TXESignSuccessLessonModel();
        model.lessonStartTime = new DateFormatter(0L);
        model.lessonEndTime = new DateFormatter(0L);

        if (!TXDataModel.isValidJson(jsonElement)) return model;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            // A missing id becomes -1, which differs from the 0 left by an invalid input.
            model.lessonId = JsonUtils2.getLong(jsonObject, "lessonId", -1L);
            model.teacherId = JsonUtils2.getLong(jsonObject, "teacherId", -1L);
            model.teacherName = JsonUtils2.getString(jsonObject, "teacherName", "");
            model.roomId = JsonUtils2.getLong(jsonObject, "roomId", -1L);
            model.roomName = JsonUtils2.getString(jsonObject, "roomName", "");
            model.courseId = JsonUtils2.getLong(jsonObject, "courseId", -1L);
            model.courseName = JsonUtils2.getString(jsonObject, "courseName", "");
            model.index = JsonUtils2.getInt(jsonObject, "index", 0);
            // An absent time becomes a zero-millisecond formatter, matching the pre-set default.
            model.lessonStartTime = new DateFormatter(JsonUtils2.getLong(jsonObject, "lessonStartTime", 0L));
            model.lessonEndTime = new DateFormatter(JsonUtils2.getLong(jsonObject, "lessonEndTime", 0L));
            model.signCount = JsonUtils2.getInt(jsonObject, "signCount", 0);
            model.studentCount = JsonUtils2.getInt(jsonObject, "studentCount", 0);
            model.isOver = JsonUtils2.getInt(jsonObject, "isOver", 0);
            model.signStatusStr = JsonUtils2.getString(jsonObject, "signStatusStr", "");
            model.commentStatus = JsonUtils2.getInt(jsonObject, "commentStatus", 0);
            model.commentStr = JsonUtils2.getString(jsonObject, "commentStr", "");
            model.lessonName = JsonUtils2.getString(jsonObject, "lessonName", "");
        }
        return model;
    }
}
