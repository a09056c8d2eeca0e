/*
 * Turns one lesson of the course table reply into a WeekViewEvent so that a week view can draw it.
 * modelWithJson fills the lesson's own fields plus the inherited startTime, endTime, color and
 * textColor. The overridden getters give the week view the course name as the event name, the room
 * name, and the joined teacher names. The teachers and tutors lists are created first, so they are
 * non-null even when the JSON is rejected.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.uikit.weekview.WeekViewEvent;

import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.JsonUtils;

/**
 * A week-view event for one lesson, read by modelWithJson from the course table's reply.
 */
public class TXCourseTableItemModel extends WeekViewEvent {
    /**
     * These boxed Long fields stay null when modelWithJson returns early, so code that unboxes
     * them has to allow for null.
     */
    public Long courseId;
    public String courseName;
    public Long lessonId;
    public String lessonName;
    public TXErpModelConst.OrgCourseType courseType;
    public Long roomId;
    public String roomName;
    public Long id;
    public Calendar createTime;
    public Calendar updateTime;
    public Long index;
    public List<TXETeacherModel> teachers;
    public List<TXETeacherModel> tutors;
    public Long userNumber; //班级人数

    public TXCourseTableItemModel() {
    }

    /** One lesson of the course table: its course, times, room, teachers and the course's colour. */
    public static TXCourseTableItemModel modelWithJson(JsonElement json) {
        TXCourseTableItemModel model = new TXCourseTableItemModel();
        model.teachers = new ArrayList<>();
        model.tutors = new ArrayList<>();
        // Rejects input that fails isValidJson or is not a JSON object before getAsJsonObject is
        // called, returning a model with only its two empty lists set.
        if (!isValidJson(json) || !json.isJsonObject()) {
            return model;
        }
        JsonObject o = json.getAsJsonObject();
        model.id = JsonUtils.getLong(o, "id", 0L);
        model.courseId = JsonUtils.getLong(o, "courseId", 0L);
        model.courseName = JsonUtils.getString(o, "courseName", "");
        model.lessonId = JsonUtils.getLong(o, "lessonId", 0L);
        model.lessonName = JsonUtils.getString(o, "lessonName", "");
        model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(o, "courseType", -1));
        model.roomId = JsonUtils.getLong(o, "roomId", 0L);
        model.roomName = JsonUtils.getString(o, "roomName", "");
        model.index = JsonUtils.getLong(o, "index", 0L);
        model.userNumber = JsonUtils.getLong(o, "userNumber", 0L);
        // Each time is a fresh Calendar in the default time zone, set from epoch milliseconds; a
        // missing value gives the epoch start, 0 ms.
        model.startTime = Calendar.getInstance();
        model.startTime.setTimeInMillis(JsonUtils.getLong(o, "startTime", 0L));
        model.endTime = Calendar.getInstance();
        model.endTime.setTimeInMillis(JsonUtils.getLong(o, "endTime", 0L));
        // An empty or missing colour makes the event light grey. Otherwise the string goes to
        // Color.parseColor, e.g. "#3399FF", and a string it cannot parse throws
        // IllegalArgumentException out of modelWithJson. The text colour is always black.
        String color = JsonUtils.getString(o, "courseColor", "");
        model.color = color.isEmpty() ? Color.LTGRAY : Color.parseColor(color);
        model.textColor = Color.BLACK;
        // Each teacher and tutor element is parsed by TXETeacherModel.modelWithJson and kept in
        // array order; a missing array leaves that list empty.
        JsonArray teachers = JsonUtils.getJsonArray(o, "teachers");
        if (teachers != null) {
            for (JsonElement t : teachers) {
                model.teachers.add(TXETeacherModel.modelWithJson(t));
            }
        }
        JsonArray tutors = JsonUtils.getJsonArray(o, "tutors");
        if (tutors != null) {
            for (JsonElement t : tutors) {
                model.tutors.add(TXETeacherModel.modelWithJson(t));
            }
        }
        return model;
    }


    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * Never returns null: a null roomName gives "".
     */
    @Override
    public String getRoomNameLesson() {
        return roomName == null ? "" : roomName;
    }

    @Override
    public void setRoomNameLesson(String name) {
        this.roomName = name;
    }

    /**
     * The week view's teacher label is the comma-joined string built by getTeachersName.
     */
    @Override
    public String getTeacherNameLesson() {
        return getTeachersName();
    }

    /**
     * The event name and courseName are the same field, so renaming the event through setName also
     * renames the course.
     */
    @Override
    public String getName() {
        return courseName;
    }

    @Override
    public void setName(String name) {
        this.courseName = name;
    }


    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public TXErpModelConst.OrgCourseType getCourseType() {
        return courseType;
    }

    public void setCourseType(TXErpModelConst.OrgCourseType courseType) {
        this.courseType = courseType;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Calendar getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Calendar createTime) {
        this.createTime = createTime;
    }

    public Calendar getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Calendar updateTime) {
        this.updateTime = updateTime;
    }

    public Long getIndex() {
        return index;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    /**
     * Puts a comma before every name and then drops the first character. For example, names Li and
     * Wang give ",Li,Wang" and then "Li,Wang". A null or empty list gives "".
     */
    public String getTeachersName() {
        if (teachers == null || teachers.isEmpty()) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        for (TXETeacherModel teacher : teachers) {
            s.append(",").append(teacher.name);
        }
        return s.substring(1);
    }

    /**
     * Uses the same joining as getTeachersName, over the tutors list.
     */
    public String getTutorsName() {
        if (tutors == null || tutors.isEmpty()) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        for (TXETeacherModel teacher : tutors) {
            s.append(",").append(teacher.name);
        }
        return s.substring(1);
    }

    public List<TXETeacherModel> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TXETeacherModel> teachers) {
        this.teachers = teachers;
    }

    public List<TXETeacherModel> getTutors() {
        return tutors;
    }

    public void setTutors(List<TXETeacherModel> tutors) {
        this.tutors = tutors;
    }

    public Long getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(Long userNumber) {
        this.userNumber = userNumber;
    }

    /**
     * These overrides read and write the inherited fields directly, the same ones that
     * modelWithJson sets.
     */
    @Override
    public Calendar getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    @Override
    public Calendar getEndTime() {
        return endTime;
    }

    @Override
    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }
}
