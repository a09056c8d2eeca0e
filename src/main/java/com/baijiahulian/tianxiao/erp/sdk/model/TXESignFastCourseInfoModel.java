/*
 * Summary of one course for fast sign-in, parsed field by field from JSON by modelWithJson.
 * chargeUnit is set to its NULL constant before validation, so it is non-null even for a null or
 * invalid input. TXESignFastCourseModel relies on this when it calls modelWithJson(null) to get
 * its default. Counts fall back to 0 and strings to "" when keys are absent.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.ChargeUnit;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXESignFastCourseInfoModel extends TXDataModel {

    public long orgCourseId;        // 实例课程id
    public String coverUrl;         // 封面
    public String courseName;       // 课程主题
    public String studentNames;     // 学生
    public int studentCount;        // 学生数
    public int maxStudent;          // 班级最大人数
    public int courseCount;         // 课程消耗数
    public int signCount;           // 已签到人数
    public int courseType;          // 课程类型
    public int lessonCount;         // 课次数
    public ChargeUnit chargeUnit;   // 课次 or 课时
    public int signMinutes;
    public int totalMinutes;

    public static TXESignFastCourseInfoModel modelWithJson(JsonElement json) {
        TXESignFastCourseInfoModel model = new TXESignFastCourseInfoModel();
        model.chargeUnit = ChargeUnit.NULL;
        if (!TXDataModel.isValidJson(json))
            return model;
        JsonObject jsonObject = json.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            // The fallback here is -1, not 0, so a missing id can be told apart from one that is
            // present. On invalid input this line is skipped and the id stays 0.
            model.orgCourseId = JsonUtils.getLong(jsonObject, "orgCourseId", -1L);
            model.coverUrl = JsonUtils.getString(jsonObject, "coverUrl", "");
            model.courseName = JsonUtils.getString(jsonObject, "courseName", "");
            model.studentNames = JsonUtils.getString(jsonObject, "studentNames", "");
            model.studentCount = JsonUtils.getInt(jsonObject, "studentCount", 0);
            model.maxStudent = JsonUtils.getInt(jsonObject, "maxStudent", 0);
            model.courseCount = JsonUtils.getInt(jsonObject, "courseCount", 0);
            model.signCount = JsonUtils.getInt(jsonObject, "signCount", 0);
            model.courseType = JsonUtils.getInt(jsonObject, "courseType", 0);
            model.lessonCount = JsonUtils.getInt(jsonObject, "lessonCount", 0);
            // -2 is the fallback code passed to ChargeUnit.valueOf, as in TXEOrgStudentModel.
            model.chargeUnit = ChargeUnit.valueOf(JsonUtils.getInt(jsonObject, "chargeUnit", -2));
            model.signMinutes = JsonUtils.getInt(jsonObject, "signMinutes", 0);
            model.totalMinutes = JsonUtils.getInt(jsonObject, "totalMinutes", 0);
        }
        return model;
    }
}
