/*
 * Builds a lesson sign-in row from a server JSON object and reports whether the lesson is
 * finance-locked for the current account. modelWithJson first gives the three time holders and
 * three enum fields zero or NULL values, so they are non-null even when the JSON fails validation
 * and parsing stops early. When a valid object lacks a key, ids become -1, counts and flags 0, and
 * strings empty. isLessonLocked reads financeLock and asks the account singleton each time it is
 * called, so its answer follows the account's permissions at that moment rather than at parse
 * time.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;
import unnamed.TXAccountManager;

public class TXESignLessonModel extends TXDataModel {
    public long lessonId;
    public String lessonName;
    public long teacherId;
    public String teacherName;
    public long roomId;
    public String roomName;
    public long courseId;
    public String courseName;
    public TXErpModelConst.OrgCourseType courseType;
    public int index;
    public DateFormatter lessonStartTime;
    public DateFormatter lessonEndTime;
    public int signCount;
    public int totalSignCount;
    public int studentCount;
    public int isOver;
    public TXErpModelConst.LessonSignStatus signStatus;
    public DateFormatter signTime;
    public String signStatusStr;
    public TXErpModelConst.LessonCommentStatus commentStatus;
    public String commentStr;
    public String lessonStartTimeStr;//	string	课程开始时间
    public String lessonEndTimeStr;//	string	课程结束时间
    public String date;//	string	日期
    public String weekDay;//	string	星期几
    public String commentStudent;//	string	评价对象
    public TXModelConst.BoolType financeLock;//	int	锁定状态
    public long financeLockDate;//	long	锁定时间

    /**
     * Never returns null: invalid input yields the model with only the pre-set defaults. Gson's
     * getAsJsonObject throws IllegalStateException for a non-object element, so any element that
     * passes the first isValidJson check must be a JSON object.
     */
    public static TXESignLessonModel modelWithJson(JsonElement jsonElement) {
        TXESignLessonModel model = new TXESignLessonModel();
        // These defaults matter because the early return below would otherwise leave the time and
        // enum fields null for invalid input.
        model.lessonStartTime = new DateFormatter(0L);
        model.lessonEndTime = new DateFormatter(0L);
        model.signTime = new DateFormatter(0L);
        model.courseType = TXErpModelConst.OrgCourseType.NULL;
        model.signStatus = TXErpModelConst.LessonSignStatus.NULL;
        model.commentStatus = TXErpModelConst.LessonCommentStatus.NULL;
        if (!TXDataModel.isValidJson(jsonElement)) return model;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            model.lessonId = JsonUtils.getLong(jsonObject, "lessonId", -1L);
            model.lessonName = JsonUtils.getString(jsonObject, "lessonName", "");
            model.teacherId = JsonUtils.getLong(jsonObject, "teacherId", -1L);
            model.teacherName = JsonUtils.getString(jsonObject, "teacherName", "");
            model.roomId = JsonUtils.getLong(jsonObject, "roomId", -1L);
            model.roomName = JsonUtils.getString(jsonObject, "roomName", "");
            model.courseId = JsonUtils.getLong(jsonObject, "courseId", -1L);
            model.courseName = JsonUtils.getString(jsonObject, "courseName", "");
            // The int code is converted by the enum's own valueOf(int), not Enum.valueOf(String);
            // a missing key passes 0.
            model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(jsonObject, "courseType", 0));
            model.index = JsonUtils.getInt(jsonObject, "index", 0);
            // Times arrive as numbers and are wrapped in DateFormatter; a missing key gives
            // DateFormatter(0L), the same value set before validation.
            model.lessonStartTime = new DateFormatter(JsonUtils.getLong(jsonObject, "lessonStartTime", 0L));
            model.lessonEndTime = new DateFormatter(JsonUtils.getLong(jsonObject, "lessonEndTime", 0L));
            model.signCount = JsonUtils.getInt(jsonObject, "signCount", 0);
            model.totalSignCount = JsonUtils.getInt(jsonObject, "totalSignCount", 0);
            model.studentCount = JsonUtils.getInt(jsonObject, "studentCount", 0);
            model.isOver = JsonUtils.getInt(jsonObject, "isOver", 0);
            model.signStatus = TXErpModelConst.LessonSignStatus.valueOf(JsonUtils.getInt(jsonObject, "signStatus", 0));
            model.signTime = new DateFormatter(JsonUtils.getLong(jsonObject, "signTime", 0L));
            model.signStatusStr = JsonUtils.getString(jsonObject, "signStatusStr", "");
            model.commentStatus = TXErpModelConst.LessonCommentStatus.valueOf(JsonUtils.getInt(jsonObject, "commentStatus", 0));
            model.commentStr = JsonUtils.getString(jsonObject, "commentStr", "");

            // These text fields come ready-made from the server; nothing here derives them from
            // lessonStartTime or lessonEndTime.
            model.lessonStartTimeStr = JsonUtils.getString(jsonObject, "lessonStartTimeStr", "");
            model.lessonEndTimeStr = JsonUtils.getString(jsonObject, "lessonEndTimeStr", "");
            model.date = JsonUtils.getString(jsonObject, "date", "");
            model.weekDay = JsonUtils.getString(jsonObject, "weekDay", "");
            model.commentStudent = JsonUtils.getString(jsonObject, "commentStudent", "");
            model.financeLock = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "financeLock", 0));
            // Defaults to -1 rather than 0, unlike the time holders above, so a missing lock time
            // differs from a zero timestamp.
            model.financeLockDate = JsonUtils.getLong(jsonObject, "financeLockDate", -1L);
        }
        return model;
    }

    /**
     * 判断课程是否已锁定（已锁定且当前账号没有 276 号权限）
     */
    public boolean isLessonLocked() {
        // True only when both hold: e.g. financeLock TRUE and the account lacks 276 gives true,
        // while TRUE with 276 held gives false. Any financeLock other than TRUE gives false, and
        // the && skips the permission lookup.
        return this.financeLock == TXModelConst.BoolType.TRUE && !TXAccountManager.getInstance().hasPermission(276L);
    }
}
