/*
 * Parses the detail of one student in one class: course and student identity, consumption rule,
 * class-hour counts, tuition, status flags, lessons and labels. The constructor gives every enum
 * field its NULL constant, sets type to 1 and builds courseTime from 0. modelWithJson overwrites
 * these only when the nested "detail" object passes isValidJson. signInfoUrl is read from the
 * outer object, so it is filled whenever that object is valid, even without "detail".
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * 班级-学生-详情
 */
public class TXCourseStudentDetailModel extends TXDataModel {
    public long userId;
    public long courseId;
    public TXErpModelConst.OrgCourseType courseType;
    public String courseName;
    public String studentName;
    public String avatarUrl;
    public String courseUrl;
    public String mobile;
    public TXErpModelConst.CourseConsumeRule consumeRule;
    public String consumeRuleStr;
    public TXErpModelConst.ChargeUnit chargeUnit;
    /**
     * Class-hour counts are kept twice: as strings here and as integer minutes in the three
     * ...Minutes fields below, each read from its own key.
     */
    public String finishClassTimesForKexiao;
    public String totalClassTimesForKexiao;
    public String remainTuition;
    public TXErpModelConst.CourseStudentStatus status;
    @SerializedName("finishStatus")
    public int finishStatus;   //1 已结课
    public TXErpModelConst.CourseScheduleStatus scheduleStatus;
    public boolean visitStuDetail; //是否可查看学员详情
    public TXModelConst.BoolType arrangePermission;//是否显示排课
    public int type;//类型
    /**
     * Created together with the object, so modelWithJson can append to it directly and callers
     * never get null.
     */
    public List<TXECourseStudentLessonModel> lessons = new ArrayList<>();
    public String leftClassTimesForKexiao;
    public String courseAddress;
    public DateFormatter courseTime;

    public int leftClassTimesForKexiaoMinutes;
    public int totalClassTimesForKexiaoMinutes;
    public int finishClassTimesForKexiaoMinutes;

    public String signInfoUrl; //点名单链接
    @SerializedName("auditionFlagStr")
    public String adjustFlagStr = ""; //调课标签文案
    public int arrangeClass; //是否含可调课时
    public int signNumber; //签到次数
    public int adjustFlag; //调课标签
    public int tempFlag; //补缺标签

    /**
     * Gives a model built from an invalid reply no null enums: each enum field gets its NULL
     * constant, arrangePermission gets FALSE, type gets 1, and courseTime gets a DateFormatter
     * built from 0.
     */
    public TXCourseStudentDetailModel() {
        this.courseType = TXErpModelConst.OrgCourseType.NULL;
        this.consumeRule = TXErpModelConst.CourseConsumeRule.NULL;
        this.chargeUnit = TXErpModelConst.ChargeUnit.NULL;
        this.status = TXErpModelConst.CourseStudentStatus.NULL;
        this.scheduleStatus = TXErpModelConst.CourseScheduleStatus.NULL;
        this.arrangePermission = TXModelConst.BoolType.FALSE;
        this.type = 1;
        this.courseTime = new DateFormatter(0L);
    }

    public static TXCourseStudentDetailModel modelWithJson(JsonElement json) {
        TXCourseStudentDetailModel model = new TXCourseStudentDetailModel();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            if(isValidJson(obj)){
                // Almost every field lives under the nested "detail" object; only signInfoUrl is
                // read from obj itself.
                JsonObject detail = JsonUtils.getJsonObject(obj, "detail");
                if(isValidJson(detail)){
                    model.userId = JsonUtils.getLong(detail, "userId", 0L);
                    model.courseId = JsonUtils.getLong(detail, "courseId", 0L);
                    model.courseName = JsonUtils.getString(detail, "courseName", "");
                    model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(detail, "courseType", -1));
                    model.studentName = JsonUtils.getString(detail, "studentName", "");
                    model.avatarUrl = JsonUtils.getString(detail, "avatarUrl", "");
                    model.courseUrl = JsonUtils.getString(detail, "courseUrl", "");
                    model.mobile = JsonUtils.getString(detail, "mobile", "");

                    model.consumeRule = TXErpModelConst.CourseConsumeRule.valueOf(JsonUtils.getInt(detail, "consumeRule", -1));
                    model.consumeRuleStr = JsonUtils.getString(detail, "consumeRuleStr", "");
                    // The charge unit fallback is -2, not the -1 used for the other enum codes, so
                    // a missing unit goes through ChargeUnit.valueOf(-2).
                    model.chargeUnit = TXErpModelConst.ChargeUnit.valueOf(JsonUtils.getInt(detail, "chargeUnit", -2));

                    model.finishClassTimesForKexiao = JsonUtils.getString(detail, "finishClassTimesForKexiao", "");
                    model.totalClassTimesForKexiao = JsonUtils.getString(detail, "totalClassTimesForKexiao", "");
                    model.remainTuition = JsonUtils.getString(detail, "remainTuition", "");

                    model.status = TXErpModelConst.CourseStudentStatus.valueOf(JsonUtils.getInt(detail, "status", -1));
                    model.scheduleStatus = TXErpModelConst.CourseScheduleStatus.valueOf(JsonUtils.getInt(detail, "scheduleStatus", -1));
                    // The fallback is -1 rather than 0, but isFinish returns false for both a
                    // missing flag and 0.
                    model.finishStatus = JsonUtils.getInt(detail, "finishStatus", -1);
                    model.visitStuDetail = JsonUtils.getBoolean(detail, "visitStuDetail", false);
                    model.arrangePermission = TXModelConst.BoolType.valueOf(JsonUtils.getInt(detail, "arrangePermission", 0));
                    model.type = JsonUtils.getInt(detail, "type", 1);

                    // A missing or empty array leaves lessons empty. Otherwise each element is
                    // parsed in order by TXECourseStudentLessonModel.modelWithJson and appended.
                    JsonArray array = JsonUtils.getJsonArray(detail, "lessons");
                    if(array != null && array.size() > 0){
                        for(JsonElement e : array){
                            model.lessons.add(TXECourseStudentLessonModel.modelWithJson(e));
                        }
                    }

                    model.leftClassTimesForKexiao = JsonUtils.getString(detail, "leftClassTimesForKexiao", "");
                    model.courseAddress = JsonUtils.getString(detail, "courseAddress", "");
                    // Replaces the constructor's DateFormatter with one built from the raw
                    // courseTime value, or from 0 when the key is absent.
                    model.courseTime = new DateFormatter(JsonUtils.getLong(detail, "courseTime", 0L));

                    model.leftClassTimesForKexiaoMinutes = JsonUtils.getInt(detail, "leftClassTimesForKexiaoMinutes", 0);
                    model.totalClassTimesForKexiaoMinutes = JsonUtils.getInt(detail, "totalClassTimesForKexiaoMinutes", 0);
                    model.finishClassTimesForKexiaoMinutes = JsonUtils.getInt(detail, "finishClassTimesForKexiaoMinutes", 0);

                    model.arrangeClass = JsonUtils.getInt(detail, "arrangeClass", 0);
                    model.signNumber = JsonUtils.getInt(detail, "signNumber", 0);
                    model.adjustFlag = JsonUtils.getInt(detail, "adjustFlag", 0);
                    model.adjustFlagStr = JsonUtils.getString(detail, "auditionFlagStr", "");
                    model.tempFlag = JsonUtils.getInt(detail, "tempFlag", 0);
                }
                model.signInfoUrl = JsonUtils.getString(obj, "signInfoUrl", "");
            }
        }
        return model;
    }

    /**
     * True only when finishStatus is exactly 1; the parse fallback -1 and the value 0 both give
     * false.
     */
    public boolean isFinish() {
        return this.finishStatus == 1;
    }
}
