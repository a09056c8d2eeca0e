/*
 * Describes one lesson from a student's point of view: schedule status, attendance, time span,
 * consumed amount, lesson type and the flags recording trial, make-up or rescheduled lessons.
 * modelWithJson recurses into itself for the original and the rescheduled lesson, so one record
 * can carry both sides of a reschedule. The is* methods derive categories from lessonType,
 * tempFlag and the adjustFlag bit mask. Every adjustFlag test is gated on the lesson not being a
 * regular one.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.LessonType;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.StudentSignStatus;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXECourseStudentLessonModel extends TXDataModel {

    public long lessonId;
    public String lessonName;
    public int index;
    public StudentSignStatus status; //排课状态：给学生看的
    public StudentSignStatus signStatus;  //考勤状态
    public DateFormatter startTime; //课程开始时间
    public DateFormatter endTime; //课程结束时间
    public String kexiaoMoney;//课消金额
    public String tipInfo;//上课提示
    public LessonType lessonType; // 课程类型
    public int adjustFlag;//调课标签 1-试听课 2-补课 4-调课
    /**
     * Gson maps the auditionFlagStr key onto this field, and modelWithJson reads the same key by
     * hand.
     */
    @SerializedName("auditionFlagStr")
    public String adjustFlagStr = ""; // 标签字段
    public int tempFlag; // 临时调课标签 0-非临时 1-临时
    public int adjustStatus; // 调课状态 -1-初始化 1-预约 2-取消预约 3-消费 4-退课
    public TXECourseStudentLessonModel lesson; // 原课程
    public TXECourseStudentLessonModel adjustLesson; // 调课新增课程

    public static TXECourseStudentLessonModel modelWithJson(JsonElement json) {
        TXECourseStudentLessonModel model = new TXECourseStudentLessonModel();
        // Defaults come before the validity check, so invalid input still gives non-null times and
        // NULL enums, while lesson and adjustLesson stay null.
        model.startTime = new DateFormatter(0);
        model.endTime = new DateFormatter(0);
        model.status = StudentSignStatus.NULL;
        model.signStatus = StudentSignStatus.NULL;
        model.lessonType = LessonType.NULL;
        if (!isValidJson(json)) return model;
        JsonObject j = json.getAsJsonObject();
        if (isValidJson(j)) {
            model.lessonId = JsonUtils.getLong(j, "lessonId", 0);
            model.lessonName = JsonUtils.getString(j, "lessonName", "");
            model.index = JsonUtils.getInt(j, "index", 0);
            model.status = StudentSignStatus.valueOf(JsonUtils.getInt(j, "status", -1));
            model.signStatus = StudentSignStatus.valueOf(JsonUtils.getInt(j, "signStatus", -1));
            model.startTime = new DateFormatter(JsonUtils.getLong(j, "startTime", 0));
            model.endTime = new DateFormatter(JsonUtils.getLong(j, "endTime", 0));
            model.kexiaoMoney = JsonUtils.getString(j, "kexiaoMoney", "");
            model.tipInfo = JsonUtils.getString(j, "tipInfo", "");
            model.lessonType = LessonType.valueOf(JsonUtils.getInt(j, "lessonType", 0));
            model.adjustFlag = JsonUtils.getInt(j, "adjustFlag", 0);
            model.adjustFlagStr = JsonUtils.getString(j, "auditionFlagStr", "");
            model.tempFlag = JsonUtils.getInt(j, "tempFlag", 0);
            model.adjustStatus = JsonUtils.getInt(j, "adjustStatus", -1);
            // Each nested object goes through this same method, one level of recursion per level
            // of nesting.
            model.lesson = TXECourseStudentLessonModel.modelWithJson(JsonUtils.getJsonObject(j, "lesson"));
            model.adjustLesson = TXECourseStudentLessonModel.modelWithJson(JsonUtils.getJsonObject(j, "adjustLesson"));
        }
        return model;
    }

    /**
     * 该节课是否被免费消课
     *
     * @return true：是
     */
    public boolean isPresent() {
        return lessonType == LessonType.FREE;
    }

    /**
     * 该节课是否是正常课
     *
     * @return true：是
     */
    public boolean isFormal() {
        return tempFlag == 0;
    }

    /**
     * 该节课是否是试听课
     *
     * @return true：是
     */
    public boolean isAudition() {
        // Bit 1 of adjustFlag marks a trial only when tempFlag is non-zero. For example, tempFlag
        // 1 with adjustFlag 5 (1|4) makes both isAudition and isAdjust true, while tempFlag 0
        // makes all three flag checks false.
        return !isFormal() && (adjustFlag & 1) == 1;
    }

    /**
     * 该节课是否是补课
     *
     * @return true：是
     */
    public boolean isMakeup() {
        // Tests bit 2, so with a non-zero tempFlag an adjustFlag of 6 counts as both make-up and
        // reschedule.
        return !isFormal() && (adjustFlag & 2) == 2;
    }

    /**
     * 该节课是否是调课
     *
     * @return true：是
     */
    public boolean isAdjust() {
        return !isFormal() && (adjustFlag & 4) == 4;
    }
}
