/*
 * Builds a lesson detail record from a JSON object. modelWithJson reads the scalar fields with
 * defaults, hands the room, auditor, student, teacher and tutor entries to their own factories,
 * and wraps the start and end timestamps in DateFormatter. Field initializers give the two times,
 * the room, the auditor, adjustFlagStr and the three lists non-null values, so a model returned
 * early on invalid input can still be read. getTeachersName and getTutorsName join names into one
 * display string, and isLessonLocked combines the finance lock flag with an account permission.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.TXAccountManager;
import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXELessonDetailModel extends TXDataModel {
    public long classId;

    public String className;

    public long campusId;

    public String campusName;

    /**
     * Starts as DateFormatter(0L), so a model that skipped parsing still has a non-null start
     * time; modelWithJson replaces it with the parsed timestamp, or 0 as the default.
     */
    public DateFormatter startTime = new DateFormatter(0L);

    public DateFormatter endTime = new DateFormatter(0L);

    public int courseType;// 课程类型

    public String name;

    public int number;

    public int courseFinish;

    public int studentCount; //学生数

    public int adjustFlag;

    public String adjustFlagStr = "";

    public int tempFlag;

    public long id;

    public long financeLockDate;

    public int financeLock;//是否锁定

    public int editable;

    public int tempAttendCount;

    public int normalAttendCount;

    public int commentable;//点评

    public int attendStudentCount;

    public int signable;

    public TXEOrgRoomModel roomInfo = new TXEOrgRoomModel();

    public String remark;

    public List<TXEStudentModel> students = new ArrayList<>();

    public List<TXETeacherModel> teachers = new ArrayList<>();

    public List<TXETeacherModel> tutors = new ArrayList<>();

    public Object headTeacherInfo;//暂时不处理

    public TXEStudentModel auditor = new TXEStudentModel();

    public static TXELessonDetailModel modelWithJson(JsonElement jsonElement) {
        TXELessonDetailModel model = new TXELessonDetailModel();
        // There are two validity checks, one on the element and one on its object view. If either
        // fails, the model comes back with only its field initializers applied.
        if (!isValidJson(jsonElement)) return model;
        JsonObject json = jsonElement.getAsJsonObject();
        if (!isValidJson(json)) return model;
        model.id = JsonUtils.getLong(json, "id", 0L);
        model.name = JsonUtils.getString(json, "name", "");
        model.number = JsonUtils.getInt(json, "number", 0);
        model.classId = JsonUtils.getLong(json, "classId", 0L);
        model.className = JsonUtils.getString(json, "className", "");
        model.attendStudentCount = JsonUtils.getInt(json, "attendStudentCount", 0);
        model.tempAttendCount = JsonUtils.getInt(json, "tempAttendCount", 0);
        model.normalAttendCount = JsonUtils.getInt(json, "normalAttendCount", 0);
        model.studentCount = JsonUtils.getInt(json, "studentCount", 0);
        model.financeLock = JsonUtils.getInt(json, "financeLock", 0);
        model.roomInfo = TXEOrgRoomModel.modelWithJson(JsonUtils.getJsonObject(json, "roomInfo"));

        model.startTime = new DateFormatter(JsonUtils.getLong(json, "startTime", 0L));
        model.endTime = new DateFormatter(JsonUtils.getLong(json, "endTime", 0L));
        model.financeLockDate = JsonUtils.getLong(json, "financeLockDate", 0L);
        model.editable = JsonUtils.getInt(json, "editable", 0);
        model.signable = JsonUtils.getInt(json, "signable", 0);
        model.commentable = JsonUtils.getInt(json, "commentable", 0);
        model.campusId = JsonUtils.getLong(json, "campusId", 0L);
        model.campusName = JsonUtils.getString(json, "campusName", "");
        model.courseType = JsonUtils.getInt(json, "courseType", 0);
        model.courseFinish = JsonUtils.getInt(json, "courseFinish", 0);
        model.adjustFlag = JsonUtils.getInt(json, "adjustFlag", 0);
        // The display string is read from the key auditionFlagStr; TXELessonTimeTableModel reads
        // the same key into its own adjustFlagStr.
        model.adjustFlagStr = JsonUtils.getString(json, "auditionFlagStr", "");
        model.tempFlag = JsonUtils.getInt(json, "tempFlag", 0);
        model.auditor = TXEStudentModel.modelWithJson(JsonUtils.getJsonObject(json, "auditor"));
        model.remark = JsonUtils.getString(json, "remark", "");

        // Parsed entries are appended to the lists made by the field initializers, so a missing or
        // empty array leaves an empty list, not null.
        JsonArray studentArray = JsonUtils.getJsonArray(json, "students");
        if (studentArray != null && studentArray.size() > 0) {
            for (JsonElement elm : studentArray) {
                model.students.add(TXEStudentModel.modelWithJson(elm));
            }
        }
        JsonArray teachersArray = JsonUtils.getJsonArray(json, "teachers");
        if (teachersArray != null && teachersArray.size() > 0) {
            for (JsonElement elm : teachersArray) {
                model.teachers.add(TXETeacherModel.modelWithJson(elm));
            }
        }

        JsonArray tutorsArray = JsonUtils.getJsonArray(json, "tutors");
        if (tutorsArray != null && tutorsArray.size() > 0) {
            for (JsonElement elm : tutorsArray) {
                model.tutors.add(TXETeacherModel.modelWithJson(elm));
            }
        }

        return model;
    }

    /**
     * Joins teacher names with single spaces. Each name gets a leading space and substring(1)
     * drops the first one, so names Li and Wang build " Li Wang" and return "Li Wang". A null or
     * empty list returns an empty string before substring(1) could run on an empty builder.
     */
    public String getTeachersName() {
        if (teachers == null || teachers.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (TXETeacherModel model : teachers) {
            builder.append(' ').append(model.name);
        }

        return builder.substring(1);
    }

    /**
     * Joins the tutor names the same way as getTeachersName.
     */
    public String getTutorsName() {
        if (tutors == null || tutors.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (TXETeacherModel model : tutors) {
            builder.append(' ').append(model.name);
        }

        return builder.substring(1);
    }

    public boolean isLessonLocked() {
        // Only the exact value 1 counts as locked; 0 or any other value makes the method return
        // false.
        boolean financeLock = this.financeLock == 1;
        // the permission is only checked for locked lessons
        return financeLock && !TXAccountManager.getInstance().hasPermission(276L);
    }

}
