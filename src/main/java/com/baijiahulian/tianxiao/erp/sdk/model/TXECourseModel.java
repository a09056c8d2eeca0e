/*
 * Summarises one scheduled course for list views: room, teacher and student names, counts, minutes
 * arranged and consumed, up/down status, time span, charge settings and whether it has finished.
 * modelWithJson sets enum and time defaults before checking the input, then overwrites every field
 * from its key. equals and hashCode use orgCourseId alone, so two summaries of the same course
 * compare equal even if other fields differ.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.ChargeType;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.ChargeUnit;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.CourseUpDownStatus;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.OrgCourseType;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXECourseModel extends TXDataModel {

    public long orgCourseId;
    public long orgCourseNumber; //排课系统id
    public String color;
    public String courseUrl; //课程对应的浏览页面
    public String courseName; //课程名字
    public String roomNames; //教室列表
    public String teacherNames; //永久老师名字列表
    public String studentNames; //学生名字列表
    public int studentCount; //学生人数
    public int maxStudent; //字段 累计排课的最大学生数量
    public int teacherCount; //字段 老师人数
    public int roomCount; //字段 教室数量
    public int arrangedMinutes; // 已排分钟数
    public int finishedMinutes; // 已消课时分钟数
    public CourseUpDownStatus status; //字段 排课状态 0：下架 1：上架
    public String statusStr; //字段 排课状态文本
    public DateFormatter startTime; //排课的开始时间
    public DateFormatter endTime; //排课的结束时间
    public OrgCourseType courseType; //课程的上课类型
    public ChargeType chargeType; //收费方式
    public ChargeUnit chargeUnit; //收费单位
    public int freq; //排课频率
    public int lessonCount; //排课总次数
    public int lessonFinish; //已上课次数
    /**
     * Only Gson reflection reads this annotation. modelWithJson reads the same key by hand, so a
     * rename must change both.
     */
    @SerializedName("finishStatus")
    public int finishStatus; //排课状态-是否结束 1-已结束

    public static TXECourseModel modelWithJson(JsonElement json) {
        TXECourseModel model = new TXECourseModel();
        // Defaults are set before the validity check, so invalid input still yields non-null enums
        // and times. The ids then stay 0, not the -1 used for missing keys below.
        model.status = CourseUpDownStatus.NULL;
        model.courseType = OrgCourseType.NULL;
        model.chargeType = ChargeType.NULL;
        model.chargeUnit = ChargeUnit.NULL;
        model.startTime = new DateFormatter(0);
        model.endTime = new DateFormatter(0);
        if (!isValidJson(json)) return model;
        JsonObject j = json.getAsJsonObject();
        if (isValidJson(j)) {
            // A missing id key gives -1, and that is the value equals and hashCode compare. For
            // example, two summaries that both lack orgCourseId compare equal.
            model.orgCourseId = JsonUtils.getLong(j, "orgCourseId", -1);
            model.orgCourseNumber = JsonUtils.getLong(j, "orgCourseNumber", -1);
            model.color = JsonUtils.getString(j, "color", "");
            model.courseUrl = JsonUtils.getString(j, "courseUrl", "");
            model.courseName = JsonUtils.getString(j, "courseName", "");
            model.roomNames = JsonUtils.getString(j, "roomNames", "");
            model.teacherNames = JsonUtils.getString(j, "teacherNames", "");
            model.studentNames = JsonUtils.getString(j, "studentNames", "");
            model.studentCount = JsonUtils.getInt(j, "studentCount", 0);
            model.maxStudent = JsonUtils.getInt(j, "maxStudent", 0);
            model.teacherCount = JsonUtils.getInt(j, "teacherCount", 0);
            model.roomCount = JsonUtils.getInt(j, "roomCount", 0);
            model.status = CourseUpDownStatus.valueOf(JsonUtils.getInt(j, "status", -1));
            model.statusStr = JsonUtils.getString(j, "statusStr", "");
            model.startTime = new DateFormatter(JsonUtils.getLong(j, "startTime", 0));
            model.endTime = new DateFormatter(JsonUtils.getLong(j, "endTime", 0));
            model.freq = JsonUtils.getInt(j, "freq", 0);
            model.lessonCount = JsonUtils.getInt(j, "lessonCount", 0);
            model.lessonFinish = JsonUtils.getInt(j, "lessonFinish", 0);
            model.courseType = OrgCourseType.valueOf(JsonUtils.getInt(j, "courseType", -1));
            // Missing charge keys pass -2, unlike the -1 used for status and courseType. What each
            // number maps to is decided by the enum's valueOf.
            model.chargeType = ChargeType.valueOf(JsonUtils.getInt(j, "chargeType", -2));
            model.chargeUnit = ChargeUnit.valueOf(JsonUtils.getInt(j, "chargeUnit", -2));
            model.finishedMinutes = JsonUtils.getInt(j, "finishedMinutes", 0);
            model.arrangedMinutes = JsonUtils.getInt(j, "arrangedMinutes", 0);
            model.finishStatus = JsonUtils.getInt(j, "finishStatus", -1);
        }
        return model;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null || TXECourseModel.class != obj.getClass())
            return false;
        TXECourseModel e = (TXECourseModel) obj;
        // Identity is orgCourseId alone; name, status and counts are ignored. For example, two
        // models with id 12 but different statusStr are equal.
        if (orgCourseId != e.orgCourseId) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only orgCourseId, folding the high and low 32 bits together by
        // XOR. For example, id -1 gives (int)(-1 ^ 0xFFFFFFFF) = 0.
        return (int) (orgCourseId ^ (orgCourseId >>> 32));
    }

    /**
     * 课表是否已结束
     *
     * @return true: 已结束
     */
    public boolean isFinish() {
        // Only the exact value 1 counts as finished. The -1 given for a missing key, and any other
        // value, read as not finished.
        return finishStatus == 1;
    }
}
