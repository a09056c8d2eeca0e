/*
 * Parses one timetable entry from JSON: the lesson id, name and number, campus and class, flags,
 * display colors, the create, update, start and end times, the room, and the teacher and tutor
 * lists. Unlike TXELessonDetailModel, the times stay raw long values and the room is a
 * TXERoomModel read from the roomInfo key. Invalid input returns a model with only its
 * initializers applied: classType -1, an empty adjustFlagStr, a fresh room and empty lists.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXELessonTimeTableModel extends TXDataModel {

    public long lessonId; // 课次ID
    public String lessonName; // 课次名称
    public long lessonNumber; // 课次数
    public long campusId; // 校区ID
    public String campusName; // 校区名称
    public long classId; // 班级ID
    public String className; // 班级名称
    /**
     * -1 is both the initializer and the parse default, so a missing classType can be told apart
     * from a real 0.
     */
    public int classType = -1; // 班级类型
    public int adjustFlag; // 调课标记
    public int tempFlag;
    public String backgroundColor; // 课程背景色
    public String textColor; // 课程文字颜色
    public long createTime;
    public long updateTime;
    public long startTime;
    public long endTime;
    public TXERoomModel room = new TXERoomModel(); // 教室信息
    public List<TXETeacherModel> teachers = new ArrayList<>();
    public List<TXETeacherModel> tutors = new ArrayList<>(); // 助教信息
    public String adjustFlagStr = "";

    public static TXELessonTimeTableModel modelWithJson(JsonElement jsonElement) {
        TXELessonTimeTableModel lesson = new TXELessonTimeTableModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();

            // JSON keys differ from the field names here: id fills lessonId, name fills lessonName
            // and number fills lessonNumber.
            lesson.lessonId = JsonUtils.getLong(jsonObject, "id", 0L);
            lesson.lessonName = JsonUtils.getString(jsonObject, "name", "");
            // number is read as an int and widened into the long field.
            lesson.lessonNumber = JsonUtils.getInt(jsonObject, "number", 0);
            lesson.campusId = JsonUtils.getLong(jsonObject, "campusId", 0L);
            lesson.campusName = JsonUtils.getString(jsonObject, "campusName", "");
            lesson.classId = JsonUtils.getLong(jsonObject, "classId", 0L);
            lesson.className = JsonUtils.getString(jsonObject, "className", "");
            lesson.classType = JsonUtils.getInt(jsonObject, "classType", -1);
            lesson.adjustFlag = JsonUtils.getInt(jsonObject, "adjustFlag", 0);
            // The display string comes from the auditionFlagStr key, as in TXELessonDetailModel.
            lesson.adjustFlagStr = JsonUtils.getString(jsonObject, "auditionFlagStr", "");
            lesson.tempFlag = JsonUtils.getInt(jsonObject, "tempFlag", 0);
            lesson.backgroundColor = JsonUtils.getString(jsonObject, "backgroundColor", "");
            lesson.textColor = JsonUtils.getString(jsonObject, "textColor", "");
            lesson.createTime = JsonUtils.getLong(jsonObject, "createTime", 0L);
            lesson.updateTime = JsonUtils.getLong(jsonObject, "updateTime", 0L);
            lesson.startTime = JsonUtils.getLong(jsonObject, "startTime", 0L);
            lesson.endTime = JsonUtils.getLong(jsonObject, "endTime", 0L);
            lesson.room = TXERoomModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "roomInfo"));
            // Entries are appended to the lists built by the initializers, so an absent or empty
            // array leaves them empty, not null.
            JsonArray teachersArray = JsonUtils.getJsonArray(jsonObject, "teachers");
            if (teachersArray != null && teachersArray.size() > 0) {
                for (JsonElement elm : teachersArray) {
                    lesson.teachers.add(TXETeacherModel.modelWithJson(elm));
                }
            }
            JsonArray tutorsArray = JsonUtils.getJsonArray(jsonObject, "tutors");
            if (tutorsArray != null && tutorsArray.size() > 0) {
                for (JsonElement elm : tutorsArray) {
                    lesson.tutors.add(TXETeacherModel.modelWithJson(elm));
                }
            }
        }
        return lesson;
    }

}
