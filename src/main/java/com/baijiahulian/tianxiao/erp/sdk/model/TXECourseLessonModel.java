/*
 * Represents one scheduled lesson of a course: its time span, sign counts, room, teacher, course
 * and finance-lock state. modelWithJson fills defaults first and then overwrites them from the
 * JSON keys. equals and hashCode make lessonId the identity so lessons can be matched in
 * collections. isLessonLocked joins the finance flag with the current account's permission.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.TXAccountManager;
import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXECourseLessonModel extends TXDataModel {

    public long lessonId;
    public int index;
    public DateFormatter lessonStartTime;
    public DateFormatter lessonEndTime;
    public int signCount;
    public int studentCount;
    public int totalSignCount;
    public TXErpModelConst.CourseLessonStatus signStatus;
    public String signStatusStr;
    public String lessonName;
    public String teacherName;
    public String roomName;
    public TXErpModelConst.OrgCourseType courseType;
    public String courseName;
    public long courseId;
    public long roomId;
    public TXErpModelConst.StudentSignStatus studentSignStatus;
    public boolean isInClass;
    public TXModelConst.BoolType financeLock; // 字段：是否需要财务处理（无需鉴权） 1：表示需要财务处理 0：无需财务处理
    /**
     * Read with a default of -1 when the key is missing, but stays 0 when the whole input is
     * invalid.
     */
    public long financeLockDate;

    public static TXECourseLessonModel modelWithJson(JsonElement json) {
        TXECourseLessonModel model = new TXECourseLessonModel();
        // These defaults are set before the validity check, so even invalid input yields non-null
        // times and NULL enums. financeLock is not defaulted and stays null then.
        model.lessonStartTime = new DateFormatter(0);
        model.lessonEndTime = new DateFormatter(0);
        model.courseType = TXErpModelConst.OrgCourseType.NULL;
        model.studentSignStatus = TXErpModelConst.StudentSignStatus.NULL;
        model.signStatus = TXErpModelConst.CourseLessonStatus.NULL;
        if (!isValidJson(json)) return model;
        JsonObject j = json.getAsJsonObject();
        if (isValidJson(j)) {
            model.lessonId = JsonUtils.getLong(j, "lessonId", 0);
            model.index = JsonUtils.getInt(j, "index", 0);
            model.lessonStartTime = new DateFormatter(JsonUtils.getLong(j, "lessonStartTime", 0));
            model.lessonEndTime = new DateFormatter(JsonUtils.getLong(j, "lessonEndTime", 0));
            model.signCount = JsonUtils.getInt(j, "signCount", 0);
            model.studentCount = JsonUtils.getInt(j, "studentCount", 0);
            model.totalSignCount = JsonUtils.getInt(j, "totalSignCount", 0);
            model.signStatus = TXErpModelConst.CourseLessonStatus.valueOf(JsonUtils.getInt(j, "signStatus", 0));
            model.signStatusStr = JsonUtils.getString(j, "signStatusStr", "");
            model.lessonName = JsonUtils.getString(j, "lessonName", "");
            model.teacherName = JsonUtils.getString(j, "teacherName", "");
            model.roomName = JsonUtils.getString(j, "roomName", "");
            // Missing keys pass -1 here and for studentSignStatus, while signStatus above passes
            // 0. What each number maps to is decided by that enum's valueOf.
            model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(j, "courseType", -1));
            model.courseName = JsonUtils.getString(j, "courseName", "");
            model.courseId = JsonUtils.getLong(j, "courseId", 0);
            model.roomId = JsonUtils.getLong(j, "roomId", 0);
            model.studentSignStatus = TXErpModelConst.StudentSignStatus.valueOf(JsonUtils.getInt(j, "studentSignStatus", -1));
            model.isInClass = JsonUtils.getBoolean(j, "isInClass", false);
            model.financeLock = TXModelConst.BoolType.valueOf(JsonUtils.getInt(j, "financeLock", 0));
            model.financeLockDate = JsonUtils.getLong(j, "financeLockDate", -1);
        }
        return model;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null || TXECourseLessonModel.class != obj.getClass())
            return false;
        TXECourseLessonModel e = (TXECourseLessonModel) obj;
        // A non-zero id must match exactly, and a zero id matches any other lesson whose id is not
        // positive. For example, 0 vs 0 is equal, 0 vs 7 is not, and 7 vs 7 is equal.
        if (lessonId != 0 ? lessonId != e.lessonId : e.lessonId > 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, the same scheme
        // Long.hashCode uses. For example, id 4294967298 (high 1, low 2) hashes to 3.
        return (int) (lessonId ^ (lessonId >>> 32));
    }

    /**
     * 一节课是否已被锁定
     *
     * @return true：已锁定，前端功能受限
     */
    public boolean isLessonLocked() {
        // A null financeLock, as left by invalid input, compares unequal to TRUE and so reads as
        // unlocked. Otherwise TRUE combined with lacking permission 276 means locked.
        return financeLock == TXModelConst.BoolType.TRUE && !TXAccountManager.getInstance().hasPermission(276L);
    }
}
