/*
 * Parses one lesson occurrence from Gson JSON: course, time, teacher and room ids, start and end
 * times, display strings, sign-in counts, edit, check-in and evaluate flags, campus, and the
 * enrolled students. modelWithJson presets the students list, both DateFormatters and four
 * enum-typed fields, so invalid JSON still yields an object with these set. When the input is a
 * valid object it then overwrites fields key by key. isLessonLocked reads the parsed financeLock
 * together with an account permission.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.TXAccountManager;
import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXCourseLessonDetailModel extends TXDataModel {
    public long lessonId;           //上课id
    public long courseId ;           //课程id
    public TXErpModelConst.OrgCourseType courseType;       //课程类型
    public TXErpModelConst.CourseFinishStatus courseFinish;       //结课状态
    public long timeId ;             //上课时间id
    public long teacherId ;          //老师id
    public long roomId ;             //教室id
    public DateFormatter startTime;         //上课开始时间
    public DateFormatter endTime;             //上课结束时间
    public String courseName;        //课程名
    public String lessonName;        //一次课名称
    public String roomName;          //教室名
    public String teacherName;       //老师名
    public String signUrl;            //签到地址
    public String commentUrl;         //评价地址
    public String dayStr;            //日期
    public String beginTimeStr;       //开始时间
    public String endTimeStr;         //结束时间
    public String signStatusStr;      //签到状态文案
    public int index;                 //第几次课
    public int studentCount;          //报名人数
    public int signCount;             //签到人数
    public int totalSignCount;        //总签到人数
    public int week;                  //周几
    public TXErpModelConst.CourseLessonStatus signStatus; //签到状态
	/**
	 * editable, signable and commentable get no preset, so they stay null when the JSON is
	 * invalid.
	 */
	public TXErpModelConst.LessonEditEnable editable;
	public TXErpModelConst.CheckinEnable signable;
	public TXErpModelConst.EvaluateEnable commentable;
    public long campusId;
    public String campusName;
    public List<TXEOrgStudentModel> students;   //学生列表
    /**
     * Stored as BoolType rather than the int that TXCourseDataInfoModel uses; only TRUE counts as
     * locked.
     */
    public TXModelConst.BoolType financeLock;
    public long financeLockDate;

    public boolean isLessonLocked(){
        // True only when financeLock is TRUE and the account lacks permission 276. Any other
        // financeLock value short-circuits before the account manager is asked.
        return financeLock ==TXModelConst.BoolType.TRUE && !TXAccountManager.getInstance().hasPermission(276L);
    }

    public static TXCourseLessonDetailModel modelWithJson(JsonElement json) {
        TXCourseLessonDetailModel model = new TXCourseLessonDetailModel();
        model.students = new ArrayList<>();
        model.startTime = new DateFormatter(0);
        model.endTime = new DateFormatter(0);
        model.courseType = TXErpModelConst.OrgCourseType.NULL;
        model.courseFinish = TXErpModelConst.CourseFinishStatus.NULL;
        model.signStatus = TXErpModelConst.CourseLessonStatus.NULL;
        // The FALSE preset means invalid input never reports a lock.
        model.financeLock = TXModelConst.BoolType.FALSE;
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject jsonObject = json.getAsJsonObject();
        if (isValidJson(jsonObject)) {
            // Ids fall back to 0 here, not -1 as in TXCourseDataInfoModel, so 0 marks a missing
            // id.
            model.lessonId = JsonUtils.getLong(jsonObject, "lessonId", 0);
            model.courseId  = JsonUtils.getLong(jsonObject, "courseId", 0);
            // Enum codes fall back to -1 when the key is missing before valueOf maps them.
            model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(jsonObject, "courseType", -1));
            model.courseFinish = TXErpModelConst.CourseFinishStatus.valueOf(JsonUtils.getInt(jsonObject, "courseFinish", -1));
            model.timeId = JsonUtils.getLong(jsonObject, "timeId", 0);
            model.teacherId = JsonUtils.getLong(jsonObject, "teacherId", 0);
            model.roomId = JsonUtils.getLong(jsonObject, "roomId", 0);
            model.startTime = new DateFormatter(JsonUtils.getLong(jsonObject, "startTime", 0));
            model.endTime = new DateFormatter(JsonUtils.getLong(jsonObject, "endTime", 0));
            model.courseName = JsonUtils.getString(jsonObject, "courseName", "");
            model.lessonName = JsonUtils.getString(jsonObject, "lessonName", "");
            model.roomName = JsonUtils.getString(jsonObject, "roomName", "");
            model.teacherName = JsonUtils.getString(jsonObject, "teacherName", "");
            model.signUrl = JsonUtils.getString(jsonObject, "signUrl", "");
            model.commentUrl = JsonUtils.getString(jsonObject, "commentUrl", "");
            model.dayStr = JsonUtils.getString(jsonObject, "dayStr", "");
            model.beginTimeStr = JsonUtils.getString(jsonObject, "beginTimeStr", "");
            model.endTimeStr = JsonUtils.getString(jsonObject, "endTimeStr", "");
            model.signStatusStr = JsonUtils.getString(jsonObject, "signStatusStr", "");
            model.index = JsonUtils.getInt(jsonObject, "index", 0);
            model.studentCount = JsonUtils.getInt(jsonObject, "studentCount", 0);
            model.signCount  = JsonUtils.getInt(jsonObject, "signCount", 0);
            model.totalSignCount = JsonUtils.getInt(jsonObject, "totalSignCount", 0);
            model.week = JsonUtils.getInt(jsonObject, "week", 0);
            model.signStatus = TXErpModelConst.CourseLessonStatus.valueOf(JsonUtils.getInt(jsonObject, "signStatus", -1));
            model.editable = TXErpModelConst.LessonEditEnable.valueOf(JsonUtils.getInt(jsonObject, "editable", -1));
            model.signable = TXErpModelConst.CheckinEnable.valueOf(JsonUtils.getInt(jsonObject, "signable", -1));
            model.commentable = TXErpModelConst.EvaluateEnable.valueOf(JsonUtils.getInt(jsonObject, "commentable", -1));
            // The campus fields come from the campusOrgId and campusOrgName keys, not from keys
            // named after the fields.
            model.campusId = JsonUtils.getLong(jsonObject, "campusOrgId", 0);
            model.campusName = JsonUtils.getString(jsonObject, "campusOrgName", "");
            // A missing financeLock key gives code 0, which is passed to BoolType.valueOf.
            model.financeLock = TXModelConst.BoolType.valueOf(JsonUtils.getInt(jsonObject, "financeLock", 0));
            // Falls back to -1 when the key is missing.
            model.financeLockDate = JsonUtils.getLong(jsonObject, "financeLockDate", -1);

            JsonArray j_stu = JsonUtils.getJsonArray(jsonObject, "students");
            // A missing or empty students array leaves the preset list empty. Each element is
            // parsed by TXEOrgStudentModel and added in array order.
            if (j_stu != null && j_stu.size()> 0){
                for (JsonElement e : j_stu){
                    model.students.add(TXEOrgStudentModel.modelWithJson(e));
                }
            }
        }
        return model;
    }

}
