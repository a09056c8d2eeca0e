/*
 * Builds a class-detail model from a JSON object by hand, reading each field through JsonUtils
 * with a fixed fallback value and turning integer codes into TXErpModelConst enums. Before any
 * JSON is read, the enum fields are set to their NULL constants and the four name lists are
 * created empty, so early returns still give a usable model. Scalar fields are read first, then
 * the four name arrays are copied element by element into their lists. The helpers isFinish() and
 * is1V1() answer status questions from the parsed fields.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 班级模型
 */
public class TXEClassDetailModel extends TXDataModel {

    /**
     * Read with -1 as the fallback, as is orgCourseNumber; most other numeric fields fall back to
     * 0.
     */
    public long orgCourseId;          //班级id
    public long orgCourseNumber;      //班级编号
    public String courseUrl;           //微校网址链接
    public String courseName;          //班级名称
    public String roomNames;           //教室名字列表
    public String teacherNames;        //老师名字列表
    public int studentCount;           //学生数目
    public int teacherCount;           //老师数目
    public int tutorCount;           //辅导老师数目
    public int roomCount;              //教室数目
    public int freq;                   //每周课次
    public int lessonCount;            //班级课次总数
    public int lessonFinish;            //班级课次已完成数
    public String courseEditUrl;       //班级编辑网页链接
    /**
     * This enum field is not what isFinish() checks; that method reads the int finishStatus field
     * further down.
     */
    public TXErpModelConst.CourseFinishStatus isFinish;              //是否已完成
    public TXErpModelConst.OrgCourseType courseType;                //课程属性
    public String studentNames;        //学生名字列表
    public TXErpModelConst.ChargeType chargeType;                //计费方式
    public TXErpModelConst.ChargeUnit chargeUnit;                //计费单位
    public double price;           // 单价
    public TXErpModelConst.CourseRemainStatus remainClassHour;            //剩余课次状态
    public TXErpModelConst.CourseRemainStatus remainClassTime;             //剩余课时状态
    /**
     * Filled from JSON arrays with the same names, one string per element. They are independent of
     * the single-string roomNames, studentNames and teacherNames fields, which come from their own
     * keys.
     */
    public List<String> roomNameList;
    public List<String> studentNameList;
    public List<String> teacherNameList;
    public List<String> tutorNameList;

    public int finishedMinutes;
    public int arrangedMinutes;
    public int paidMinutes;
    public long studentId;     //学生id
    public String studentName;  //学生姓名
    public String studentMobile;//学生手机号
    public long signUpCourseId; //报名信息id
    public String signUpCourseName; //报名班级名字

    /**
     * The annotation only affects Gson's reflective mapping; modelWithJson reads the
     * "finishStatus" key by hand.
     */
    @SerializedName("finishStatus")
    public int finishStatus;

    /**
     * Never returns null: invalid input gives a model with only the defaults set below, and valid
     * input fills every field in a fixed order.
     */
    public static TXEClassDetailModel modelWithJson(JsonElement json) {
        TXEClassDetailModel model = new TXEClassDetailModel();
        // These defaults come before the validity checks so that both early returns still hand
        // back non-null enums and empty lists.
        model.isFinish = TXErpModelConst.CourseFinishStatus.NULL;
        model.courseType = TXErpModelConst.OrgCourseType.NULL;
        model.chargeType = TXErpModelConst.ChargeType.NULL;
        model.chargeUnit = TXErpModelConst.ChargeUnit.NULL;
        model.remainClassHour = model.remainClassTime = TXErpModelConst.CourseRemainStatus.NULL;
        model.roomNameList = new ArrayList<>();
        model.studentNameList = new ArrayList<>();
        model.teacherNameList = new ArrayList<>();
        model.tutorNameList = new ArrayList<>();
        if (!isValidJson(json))
            return model;

        // The second check runs on the object form of the element, so a model is filled only when
        // both the element and the object pass isValidJson.
        JsonObject jObj = json.getAsJsonObject();

        if (!isValidJson(jObj))
            return model;

        model.orgCourseId = JsonUtils.getLong(jObj, "orgCourseId", -1);
        model.orgCourseNumber = JsonUtils.getLong(jObj, "orgCourseNumber", -1);
        model.courseUrl = JsonUtils.getString(jObj, "courseUrl", "");
        model.courseName = JsonUtils.getString(jObj, "courseName", "");
        model.roomNames = JsonUtils.getString(jObj, "roomNames", "");
        model.teacherNames = JsonUtils.getString(jObj, "teacherNames", "");
        model.studentNames = JsonUtils.getString(jObj, "studentNames", "");
        model.studentCount = JsonUtils.getInt(jObj, "studentCount", 0);
        model.teacherCount = JsonUtils.getInt(jObj, "teacherCount", 0);
        model.tutorCount = JsonUtils.getInt(jObj, "tutorCount", 0);
        model.roomCount = JsonUtils.getInt(jObj, "roomCount", 0);
        model.freq = JsonUtils.getInt(jObj, "freq", 0);
        model.lessonCount = JsonUtils.getInt(jObj, "lessonCount", 0);
        model.lessonFinish = JsonUtils.getInt(jObj, "lessonFinish", 0);
        model.courseEditUrl = JsonUtils.getString(jObj, "courseEditUrl", "");
        // Each enum is read as an int code and mapped with that enum's valueOf(int). The fallback
        // code is -1 for the finish, course-type and remaining statuses and -2 for charge type and
        // unit.
        model.isFinish = TXErpModelConst.CourseFinishStatus.valueOf(JsonUtils.getInt(jObj, "isFinish", -1));
        model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(jObj, "courseType", -1));
        model.chargeType = TXErpModelConst.ChargeType.valueOf(JsonUtils.getInt(jObj, "chargeType", -2));
        model.chargeUnit = TXErpModelConst.ChargeUnit.valueOf(JsonUtils.getInt(jObj, "chargeUnit", -2));
        model.price = JsonUtils.getDouble(jObj, "price", 0.0);
        model.remainClassHour = TXErpModelConst.CourseRemainStatus.valueOf(JsonUtils.getInt(jObj, "remainClassHour", -1));
        model.remainClassTime = TXErpModelConst.CourseRemainStatus.valueOf(JsonUtils.getInt(jObj, "remainClassTime", -1));
        model.finishedMinutes = JsonUtils.getInt(jObj, "finishedMinutes", 0);
        model.arrangedMinutes = JsonUtils.getInt(jObj, "arrangedMinutes", 0);
        model.paidMinutes = JsonUtils.getInt(jObj, "paidMinutes", 0);
        // Student and sign-up ids fall back to 0, unlike orgCourseId, which falls back to -1.
        model.studentId = JsonUtils.getLong(jObj, "studentId", 0L);
        model.studentName = JsonUtils.getString(jObj, "studentName", "");
        model.studentMobile = JsonUtils.getString(jObj, "studentMobile", "");
        model.signUpCourseId = JsonUtils.getLong(jObj, "signUpCourseId", 0L);
        model.signUpCourseName = JsonUtils.getString(jObj, "signUpCourseName", "");

        // Falls back to -1, so isFinish() reports false when the key is absent.
        model.finishStatus = JsonUtils.getInt(jObj, "finishStatus", -1);

        // The null check and the size check each skip the loop, so an absent or empty array leaves
        // the list empty. Each element is read with "" as its fallback and appended in array
        // order, and the same pattern repeats for the other three arrays.
        JsonArray roomNameArray = JsonUtils.getJsonArray(jObj, "roomNameList");
        if (roomNameArray != null && roomNameArray.size() > 0)
            for (int i = 0; i < roomNameArray.size(); i++) {
                String roomName = JsonUtils.getStringAt(roomNameArray, i, "");
                model.roomNameList.add(roomName);
            }
        JsonArray studentNameArray = JsonUtils.getJsonArray(jObj, "studentNameList");
        if (studentNameArray != null && studentNameArray.size() > 0)
            for (int i = 0; i < studentNameArray.size(); i++) {
                String studentName = JsonUtils.getStringAt(studentNameArray, i, "");
                model.studentNameList.add(studentName);
            }
        JsonArray teacherNameArray = JsonUtils.getJsonArray(jObj, "teacherNameList");
        if (teacherNameArray != null && teacherNameArray.size() > 0)
            for (int i = 0; i < teacherNameArray.size(); i++) {
                String teacherName = JsonUtils.getStringAt(teacherNameArray, i, "");
                model.teacherNameList.add(teacherName);
            }
        JsonArray tutorNameArray = JsonUtils.getJsonArray(jObj, "tutorNameList");
        if (tutorNameArray != null && tutorNameArray.size() > 0)
            for (int i = 0; i < tutorNameArray.size(); i++) {
                String tutorName = JsonUtils.getStringAt(tutorNameArray, i, "");
                model.tutorNameList.add(tutorName);
            }

        return model;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }

    /**
     * True only when finishStatus equals 1. With the -1 fallback, or any other value, it is false.
     */
    public boolean isFinish() {
        return this.finishStatus == 1;
    }

    /**
     * Invalid input leaves courseType at OrgCourseType.NULL, so this returns false in that case.
     */
    public boolean is1V1() {
        return courseType == TXErpModelConst.OrgCourseType.OneVOne;
    }

}
