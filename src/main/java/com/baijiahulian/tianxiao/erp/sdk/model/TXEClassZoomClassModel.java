/*
 * Parses a class entry: counters, a course-type enum, name strings and lists, and nested teacher
 * and tutor models. The constructor creates all four lists so that early returns still give empty
 * ones. Identity rests on courseId alone: equals and hashCode both ignore every other field, so
 * two entries with the same courseId but different names or counts are equal and share a hash.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 微校班级模型
 */
public class TXEClassZoomClassModel extends TXDataModel {

    public long courseId;
    public long courseNumber;
    public String courseName;
    public int studentCount;
    public int teacherCount;
    public int unreadMsgCount;
    //班级类型
    public TXErpModelConst. OrgCourseType courseType;
    public String address;
    public String teacherNames;
    public String roomNames;
    public List<String> teacherNameList;
    public List<String> roomNameList;
    public List<TXETeacherModel> teachers;
    public List<TXETeacherModel> tutors;

    /**
     * All lists exist before parsing, so callers can iterate them even when modelWithJson returns
     * early.
     */
    public TXEClassZoomClassModel() {
        teacherNameList = new ArrayList<>();
        roomNameList = new ArrayList<>();
        teachers = new ArrayList<>();
        tutors = new ArrayList<>();
    }

    public static TXEClassZoomClassModel modelWithJson(JsonElement json) {
        TXEClassZoomClassModel model = new TXEClassZoomClassModel();
        if (!isValidJson(json))
            return model;

        // Parsing goes ahead only when both the element and its object form pass isValidJson.
        JsonObject jObj = json.getAsJsonObject();
        if (!isValidJson(jObj))
            return model;

        model.courseId = JsonUtils.getLong(jObj, "courseId", 0);
        model.courseNumber = JsonUtils.getLong(jObj, "courseNumber", 0);
        model.courseName = JsonUtils.getString(jObj, "courseName", "");
        model.studentCount = JsonUtils.getInt(jObj, "studentCount", 0);
        model.teacherCount = JsonUtils.getInt(jObj, "teacherCount", 0);
        model.unreadMsgCount = JsonUtils.getInt(jObj, "unreadMsgCount", 0);
        // The fallback code here is 0, not the -1 that TXEClassDetailModel uses for the same enum.
        model.courseType = TXErpModelConst. OrgCourseType.valueOf(JsonUtils.getInt(jObj, "courseType", 0));
        model.address = JsonUtils.getString(jObj, "address", "");
        model.teacherNames = JsonUtils.getString(jObj, "teacherNames", "");
        model.roomNames = JsonUtils.getString(jObj, "roomNames", "");

        // The string lists copy each array element with "" as its fallback, in array order; an
        // absent or empty array leaves the list empty.
        JsonArray tachArr = JsonUtils.getJsonArray(jObj, "teacherNameList");
        if (tachArr != null && tachArr.size() > 0)
            for (int i = 0; i < tachArr.size(); i++) {
                String teacher = JsonUtils.getStringAt(tachArr, i, "");
                model.teacherNameList.add(teacher);
            }

        JsonArray roomArr = JsonUtils.getJsonArray(jObj, "roomNameList");
        if (roomArr != null && roomArr.size() > 0)
            for (int i = 0; i < roomArr.size(); i++) {
                String room = JsonUtils.getStringAt(roomArr, i, "");
                model.roomNameList.add(room);
            }

        // Each teacher or tutor element is parsed by TXETeacherModel.modelWithJson and appended,
        // so list order follows the JSON.
        JsonArray teacherArr = JsonUtils.getJsonArray(jObj, "teachers");
        if (teacherArr != null && teacherArr.size() > 0)
            for (JsonElement teacherEle : teacherArr) {
                TXETeacherModel teacher = TXETeacherModel.modelWithJson(teacherEle);
                model.teachers.add(teacher);
            }

        JsonArray tutorArr = JsonUtils.getJsonArray(jObj, "tutors");
        if (tutorArr != null && tutorArr.size() > 0)
            for (JsonElement tutorEle : tutorArr) {
                TXETeacherModel tutor = TXETeacherModel.modelWithJson(tutorEle);
                model.tutors.add(tutor);
            }

        return model;
    }

    /**
     * Uses an exact class match rather than instanceof, so an instance of a subclass never equals
     * a TXEClassZoomClassModel.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXEClassZoomClassModel.class != o.getClass()) return false;

        TXEClassZoomClassModel that = (TXEClassZoomClassModel) o;

        return courseId == that.courseId;

    }

    /**
     * Folds the high 32 bits of courseId into the low 32, in the same way as Long.hashCode. For
     * example, a courseId of 5 gives 5, and 4294967296 (only bit 32 set) gives 1.
     */
    @Override
    public int hashCode() {
        return (int) (courseId ^ (courseId >>> 32));
    }

}
