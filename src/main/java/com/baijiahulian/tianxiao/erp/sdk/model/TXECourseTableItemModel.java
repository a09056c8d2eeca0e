/*
 * Turns one lesson slot of a course timetable from JSON into a model. The slot carries its times,
 * teacher, room, course, campus, colours and tutors. modelWithJson first fills every object field
 * with a non-null placeholder and then overwrites it from the JSON, so callers can read times,
 * courseType and tutors without null checks. Each tutor entry is parsed by
 * TXETeacherModel.modelWithJson.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXECourseTableItemModel extends TXDataModel {
    public long lessonId;
    public long index;
    public DateFormatter startTime;
    public DateFormatter endTime;
    public long teacherId;
    public String teacherName;
    public long roomId;
    public String roomName;
    public long courseId;
    public String courseName;
    public DateFormatter createTime;
    public DateFormatter updateTime;
    public String courseColor;
    public String textColor;
    public String lessonName;
    public TXErpModelConst.OrgCourseType courseType;
    public long campusId;
    public String campusName;
    public List<TXETeacherModel> tutors;

    public static TXECourseTableItemModel modelWithJson(JsonElement json) {
        TXECourseTableItemModel model = new TXECourseTableItemModel();
        // These placeholders are set before the validity check, so they are already in place when
        // invalid input triggers the early return below. The time fields always hold a
        // DateFormatter, built from 0 when there is no data.
        model.courseType = TXErpModelConst.OrgCourseType.NULL;
        model.startTime = new DateFormatter(0);
        model.endTime = new DateFormatter(0);
        model.createTime = new DateFormatter(0);
        model.updateTime = new DateFormatter(0);
        model.tutors = new ArrayList<>();
        // Invalid input returns the placeholder model; scalar ids stay 0 and strings stay null.
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject jsonObject = json.getAsJsonObject();
        if (isValidJson(jsonObject)) {
            model.lessonId = JsonUtils.getLong(jsonObject, "lessonId", 0);
            model.index = JsonUtils.getLong(jsonObject, "index", 0);
            // Each timestamp key is read as a long, and a missing one is wrapped as new
            // DateFormatter(0), the same value as the placeholder.
            model.startTime = new DateFormatter(JsonUtils.getLong(jsonObject, "startTime", 0));
            model.endTime = new DateFormatter(JsonUtils.getLong(jsonObject, "endTime", 0));
            model.teacherId = JsonUtils.getLong(jsonObject, "teacherId", 0);
            model.teacherName = JsonUtils.getString(jsonObject, "teacherName", "");
            model.roomId = JsonUtils.getLong(jsonObject, "roomId", 0);
            model.roomName = JsonUtils.getString(jsonObject, "roomName", "");
            model.courseId = JsonUtils.getLong(jsonObject, "courseId", 0);
            model.courseName = JsonUtils.getString(jsonObject, "courseName", "");
            model.createTime = new DateFormatter(JsonUtils.getLong(jsonObject, "createTime", 0));
            model.updateTime = new DateFormatter(JsonUtils.getLong(jsonObject, "updateTime", 0));
            // The colour is read from the key "courseColorArgb", not "courseColor". The string is
            // stored as received, without any parsing.
            model.courseColor = JsonUtils.getString(jsonObject, "courseColorArgb", "");
            model.textColor = JsonUtils.getString(jsonObject, "textColor", "");
            model.lessonName = JsonUtils.getString(jsonObject, "lessonName", "");
            // A missing courseType passes -1 to OrgCourseType.valueOf. How that value maps is
            // decided inside valueOf.
            model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(jsonObject, "courseType", -1));
            // The campus fields are read from the "campusOrgId" and "campusOrgName" keys.
            model.campusId = JsonUtils.getLong(jsonObject, "campusOrgId", 0);
            model.campusName = JsonUtils.getString(jsonObject, "campusOrgName", "");
            // A null or empty "tutors" array skips the loop, so tutors stays the empty list
            // created above. Each element is added in array order.
            JsonArray array = JsonUtils.getJsonArray(jsonObject, "tutors");
            if (array != null && array.size() > 0) {
                for (JsonElement teacherJson : array) {
                    model.tutors.add(TXETeacherModel.modelWithJson(teacherJson));
                }
            }
        }
        return model;
    }
}
