/*
 * Describes one course a student is enrolled in, parsed from JSON into display fields whose
 * relevance depends on txCourseType, per the field comments. Integer codes for courseType,
 * txCourseType, chargeUnit and status become TXCrmModelConst enums through each enum's
 * valueOf(int), and isFinish reports completion from the parsed finishStatus.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXCClassItemModel extends TXDataModel{
    /**
     * isSection and isTimes are not read from JSON here, so parsed items keep false for both.
     */
    public boolean isSection = false;// 是否是分组头
    public int tempFlag;// 课程报名状态(0-正式报名，1-临时报名)
    public int adjustFlag;// 调整状态(0-正常,1-已调整,2-已退费,3-已课程转付)
    public String adjustFlagStr = "";// 调整状态描述
    public boolean isTimes;//是否是按课时收费
    public String url;// 链接
    public TXCrmModelConst.CourseType courseType; //是否有任课老师课程(0-无任课老师,1-有任课老师)
    public TXCrmModelConst.OrgCourseType txCourseType;  //TX课程类型(1-小课,2-排课,3-大课)
    public String courseName;//课程名称
    public long courseNumber;
    public long courseId;//课程id
    public String totalClassTimesForKexiao;//课程总课时(txCourseType == 小课  显示字段)
    public String finishClassTimesForKexiao;//课程已上课时(txCourseType == 小课  显示字段)
    public String leftClassTimesForKexiao;//课程剩余课时(txCourseType == 小课  显示字段)
    public String headTeacher;//班主任(有 显示，无不显示)(txCourseType == 大课  显示字段)
    public String remainTuition; //剩余学费 (txCourseType == 大课  显示字段)
    public TXCrmModelConst.ChargeUnit chargeUnit;//收费方式(txCourseType == 大课  显示字段)
    public TXCrmModelConst.CourseStudentStatus status;//状态(-1-无状态，各状态值：0-待开课,1-续费,2-毕业,3-延毕,4-留级,5-转出,6-结课,7-沉睡,8-流失,9-潜在流失)(txCourseType == 大课  显示字段)
    public int finishPercent;//完成率(txCourseType == 小课  显示字段)
    public String tipInfo;//tip说明(txCourseType == 小课  显示字段,有显示无不显示)
    @SerializedName("finishStatus")
    public int finishStatus;//是否结课(1.已结课 0.未结课）
    public int totalClassTimes;// 总课时
    public int finishClassTimes; //已上课时
    public int leftClassTimes;//剩余课时
    public static TXCClassItemModel modelWithJson(JsonElement json) {
        TXCClassItemModel  model = new TXCClassItemModel();
        // These three enum fields get their NULL constant before validation, so they are non-null
        // even when the JSON is invalid; courseType gets no such default and stays null in that
        // case.
        model.chargeUnit =  TXCrmModelConst.ChargeUnit.NULL;
        model.status =  TXCrmModelConst.CourseStudentStatus.NULL;
        model.txCourseType = TXCrmModelConst.OrgCourseType.NULL;
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject object = json.getAsJsonObject();
        if (!isValidJson(object)) {
            return model;
        }
        model.url = JsonUtils.getString(object, "url", "");
        model.courseNumber = JsonUtils.getLong(object,"courseNumber",0); //课程号
        model.courseName = JsonUtils.getString(object, "courseName", "");
        // A missing courseType is passed to valueOf as -1, the same default used for txCourseType
        // and status, while a missing chargeUnit falls back to 0.
        model.courseType =  TXCrmModelConst.CourseType.valueOf(JsonUtils.getInt(object, "courseType", -1));
        model.totalClassTimes = JsonUtils.getInt(object, "totalClassTimes", 0);
        model.finishClassTimes = JsonUtils.getInt(object, "finishClassTimes", 0);
        model.leftClassTimes = JsonUtils.getInt(object, "leftClassTimes", 0);
        // courseId defaults to -1 when absent, unlike courseNumber, which defaults to 0.
        model.courseId = JsonUtils.getLong(object, "courseId", -1);
        model.txCourseType =  TXCrmModelConst.OrgCourseType.valueOf(JsonUtils.getInt(object, "txCourseType", -1));
        model.totalClassTimesForKexiao = JsonUtils.getString(object,"totalClassTimesForKexiao","");
        model.finishClassTimesForKexiao = JsonUtils.getString(object,"finishClassTimesForKexiao","");
        model.leftClassTimesForKexiao = JsonUtils.getString(object,"leftClassTimesForKexiao","");
        model.headTeacher = JsonUtils.getString(object, "headTeacher", "");
        model.remainTuition = JsonUtils.getString(object, "remainTuition", "");
        model.chargeUnit =  TXCrmModelConst.ChargeUnit.valueOf(JsonUtils.getInt(object, "chargeUnit", 0));
        model.status =  TXCrmModelConst.CourseStudentStatus.valueOf(JsonUtils.getInt(object, "status", -1));
        model.finishPercent = JsonUtils.getInt(object, "finishPercent", 0);
        model.tipInfo = JsonUtils.getString(object,"tipInfo","");
        // finishStatus defaults to -1 when missing, so isFinish returns false both for an
        // unfinished course (0) and for an absent value.
        model.finishStatus = JsonUtils.getInt(object,"finishStatus",-1);
        model.adjustFlag = JsonUtils.getInt(object, "adjustFlag", 0);
        // The description is read from the JSON key "auditionFlagStr"; when that key is absent the
        // field becomes "", the same as its initializer.
        model.adjustFlagStr = JsonUtils.getString(object, "auditionFlagStr", "");
        model.tempFlag = JsonUtils.getInt(object, "tempFlag", 0);
        return model;
    }
    /**
     * True only when finishStatus is exactly 1; 0, -1 or any other value counts as not finished.
     */
    public boolean isFinish(){
        if (finishStatus == 1) return true;
        return false;
    }
}
