package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.TXAccountManager;
import unnamed.DateFormatter;
import unnamed.JsonUtils2;

/**
 * One scheduled lesson; identity is lessonId alone.
 */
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
    public long financeLockDate;

    public static TXECourseLessonModel modelWithJson(JsonElement json) {
        TXECourseLessonModel model = new TXECourseLessonModel();
        // Defaults are set before the validity check so even an invalid-input model has non-null
        // times and enums.
        model.lessonStartTime = new DateFormatter(0);
        model.lessonEndTime = new DateFormatter(0);
        model.courseType = TXErpModelConst.OrgCourseType.NULL;
        model.studentSignStatus = TXErpModelConst.StudentSignStatus.NULL;
        model.signStatus = TXErpModelConst.CourseLessonStatus.NULL;
        if (!isValidJson(json)) return model;
        JsonObject j = json.getAsJsonObject();
        if (isValidJson(j)) {
            model.lessonId = JsonUtils2.getLong(j, "lessonId", 0);
            model.index = JsonUtils2.getInt(j, "index", 0);
            model.lessonStartTime = new DateFormatter(JsonUtils2.getLong(j, "lessonStartTime", 0));
            model.lessonEndTime = new DateFormatter(JsonUtils2.getLong(j, "lessonEndTime", 0));
            model.signCount = JsonUtils2.getInt(j, "signCount", 0);
            model.studentCount = JsonUtils2.getInt(j, "studentCount", 0);
            model.totalSignCount = JsonUtils2.getInt(j, "totalSignCount", 0);
            model.signStatus = TXErpModelConst.CourseLessonStatus.valueOf(JsonUtils2.getInt(j, "signStatus", 0));
            model.signStatusStr = JsonUtils2.getString(j, "signStatusStr", "");
            model.lessonName = JsonUtils2.getString(j, "lessonName", "");
            model.teacherName = JsonUtils2.getString(j, "teacherName", "");
            model.roomName = JsonUtils2.getString(j, "roomName", "");
            // A missing courseType or studentSignStatus is read as -1, while a missing signStatus
            // is read as 0; the two map through valueOf differently.
            model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils2.getInt(j, "courseType", -1));
            model.courseName = JsonUtils2.getString(j, "courseName", "");
            model.courseId = JsonUtils2.getLong(j, "courseId", 0);
            model.roomId = JsonUtils2.getLong(j, "roomId", 0);
            model.studentSignStatus = TXErpModelConst.StudentSignStatus.valueOf(JsonUtils2.getInt(j, "studentSignStatus", -1));
            model.isInClass = JsonUtils2.getBoolean(j, "isInClass", false);
            model.financeLock = TXModelConst.BoolType.valueOf(JsonUtils2.getInt(j, "financeLock", 0));
            // -1 tells an absent lock date apart from a real timestamp of 0.
            model.financeLockDate = JsonUtils2.getLong(j, "financeLockDate", -1);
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
        // With a non-zero lessonId, ids must match. With lessonId 0, equality holds unless the
        // other id is positive, so 0 equals 0 or any negative id. hashCode may differ in that
        // case, for example 0 and -1.
        if (lessonId != 0 ? lessonId != e.lessonId : e.lessonId > 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int in the same way as Long.hashCode.
        return (int) (lessonId ^ (lessonId >>> 32));
    }

    /**
     * 一节课是否已被锁定
     *
     * @return true：已锁定，前端功能受限
     */
    public boolean isLessonLocked() {
        // Locked only for a TRUE financeLock when the account lacks permission 276.
        return financeLock == TXModelConst.BoolType.TRUE && !TXAccountManager.getInstance().hasPermission(276L);
    }
}
