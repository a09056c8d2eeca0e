/*
 * Parses one lesson's sign-in record from JSON: lesson, course, teacher and room details, times,
 * sign counts, finance lock state and the list of signed students. modelWithJson presets the
 * students list, four DateFormatter(0) times and a NULL course type before validation. A rejected
 * input therefore still returns non-null values for those fields. isLessonLocked then combines the
 * parsed financeLock with a permission check on the current account to report whether the lesson
 * is locked.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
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

public class TXStudentSignListModel extends TXDataModel {
    public long lessonId;
    public String lessonName;
    public TXErpModelConst.OrgCourseType courseType;
    public long courseId;
    public String courseName;
    public String teacherName;
    public long teacherId;
    public String roomName;
    public long roomId;
    public DateFormatter startTime;
    /**
     * The display strings beginTimeStr, endTimeStr, dayStr and signStatusStr are read from JSON as
     * given. They are not derived from the numeric fields.
     */
    public String beginTimeStr;
    public DateFormatter endTime;
    public String endTimeStr;
    public int index;
    public String date;
    public int studentCount;
    public int signCount;
    public int signStatus;
    public String signStatusStr;
    public int week;
    public String dayStr;
    public DateFormatter createTime;
    public DateFormatter updateTime;
    public String courseColor;
    public int courseFinish;
    public List<TXESignStudentModel> students;

    // finance
    public TXModelConst.BoolType financeLock;
    public long financeLockDate;

    public static TXStudentSignListModel modelWithJson(JsonElement jsonElement) {
        TXStudentSignListModel model = new TXStudentSignListModel();
        model.students = new ArrayList<>();
        model.createTime = new DateFormatter(0);
        model.updateTime = new DateFormatter(0);
        model.startTime = new DateFormatter(0);
        model.endTime = new DateFormatter(0);
        model.courseType = TXErpModelConst.OrgCourseType.NULL;

        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject obj = jsonElement.getAsJsonObject();

        if (isValidJson(obj)) {
            model.courseName = JsonUtils.getString(obj, "courseName", "");
            model.endTime = new DateFormatter(JsonUtils.getLong(obj, "endTime", 0));
            model.date = JsonUtils.getString(obj, "date", "");
            model.index = JsonUtils.getInt(obj, "index", 0);
            model.roomName = JsonUtils.getString(obj, "roomName", "");
            model.teacherName = JsonUtils.getString(obj, "teacherName", "");
            model.studentCount = JsonUtils.getInt(obj, "studentCount", 0);
            model.signCount = JsonUtils.getInt(obj, "signCount", 0);
            // The id fields lessonId, teacherId, roomId and courseId default to -1, not 0, when
            // their keys are absent.
            model.lessonId = JsonUtils.getLong(obj, "lessonId", -1);
            model.startTime = new DateFormatter(JsonUtils.getLong(obj, "startTime", 0));
            model.teacherId = JsonUtils.getLong(obj, "teacherId", -1);
            model.roomId = JsonUtils.getLong(obj, "roomId", -1);
            model.courseId = JsonUtils.getLong(obj, "courseId", -1);
            model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(obj, "courseType", -1));
            model.createTime = new DateFormatter(JsonUtils.getLong(obj, "createTime", 0));
            model.updateTime = new DateFormatter(JsonUtils.getLong(obj, "updateTime", 0));

            model.dayStr = JsonUtils.getString(obj, "dayStr", "");
            model.week = JsonUtils.getInt(obj, "week", 0);
            model.beginTimeStr = JsonUtils.getString(obj, "beginTimeStr", "");
            model.endTimeStr = JsonUtils.getString(obj, "endTimeStr", "");
            model.courseColor = JsonUtils.getString(obj, "courseColor", "");
            model.signStatus = JsonUtils.getInt(obj, "signStatus", 0);
            model.signStatusStr = JsonUtils.getString(obj, "signStatusStr", "");
            model.courseFinish = JsonUtils.getInt(obj, "courseFinish", 0);

            model.lessonName = JsonUtils.getString(obj, "lessonName", "");

            // An absent key passes 0 to BoolType.valueOf. financeLock is set only once the object
            // is accepted, so rejected input leaves it null, and isLessonLocked then returns
            // false.
            model.financeLock = TXModelConst.BoolType.valueOf(JsonUtils.getInt(obj, "financeLock", 0));
            // financeLockDate falls back to -1 when the key is absent.
            model.financeLockDate = JsonUtils.getLong(obj, "financeLockDate", -1);


            // Students are converted one by one with TXESignStudentModel.modelWithJson and
            // appended in array order. A missing or empty array leaves the preset empty list.
            JsonArray array = JsonUtils.getJsonArray(obj, "students");
            if (array != null && array.size() > 0) {
                for (JsonElement subElement : array) {
                    TXESignStudentModel subModel = TXESignStudentModel.modelWithJson(subElement);
                    model.students.add(subModel);
                }
            }
        }
        return model;
    }

    /**
     * Returns true only when financeLock is TRUE and the current account lacks permission 276. For
     * example, a locked lesson seen by an account that holds that permission returns false, and so
     * does an unlocked lesson for any account. The account is looked up through
     * TXAccountManager.getInstance() on every call.
     */
    public boolean isLessonLocked() {
        return financeLock == TXModelConst.BoolType.TRUE && !TXAccountManager.getInstance().hasPermission(276L);
    }
}
