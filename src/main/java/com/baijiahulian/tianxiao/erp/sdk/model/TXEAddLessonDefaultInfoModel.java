/*
 * Builds the default values for a lesson being added from a JSON object, including its schedule
 * times, finance lock, room, avoid-date ids and the lists of students, teachers and tutors.
 * modelWithJson is the only entry point that fills it. It starts from a fresh instance whose
 * collections and room are already non-null, returns that instance unchanged when the JSON fails
 * either validity check, and otherwise overwrites scalars field by field before appending each
 * nested array's elements in order.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.JsonUtils;

public class TXEAddLessonDefaultInfoModel extends TXDataModel {
    public long id;
    public String name;
    public int number;
    public long classId;
    public String className;
    /**
     * 课程类型
     */
    public int courseType;
    /**
     * Gson binds the "enrollmentStatus" key to enrollStatus. modelWithJson reads the same key by
     * hand, so both routes fill this field.
     */
    @SerializedName("enrollmentStatus")
    public int enrollStatus;
    public int financeLock;
    public long financeLockDate;
    public long endTime;
    public long startTime;
    /**
     * Initialised here so callers get an empty set rather than null when the JSON has no
     * "avoidDateIds".
     */
    public Set<Long> avoidDateIds = new HashSet<>();
    public TXEOrgRoomModel roomInfo = new TXEOrgRoomModel();
    // 上课学生
    public List<TXEStudentModel> students = new ArrayList<>();
    // 上课老师
    public List<TXETeacherModel> teachers = new ArrayList<>();
    // 辅导老师
    public List<TXETeacherModel> tutors = new ArrayList<>();

    public TXEAddLessonDefaultInfoModel() {
    }

    /**
     * The validity check runs twice, once on the element and once on it viewed as an object.
     * Either failure yields the default model with empty collections and zero or empty scalars.
     */
    public static TXEAddLessonDefaultInfoModel modelWithJson(JsonElement je) {
        TXEAddLessonDefaultInfoModel model = new TXEAddLessonDefaultInfoModel();
        if (!TXDataModel.isValidJson(je))
            return model;
        JsonObject jo = je.getAsJsonObject();
        if (!TXDataModel.isValidJson(jo))
            return model;

        model.id = JsonUtils.getLong(jo, "id", 0L);
        model.name = JsonUtils.getString(jo, "name", "");
        model.number = JsonUtils.getInt(jo, "number", 0);
        model.classId = JsonUtils.getLong(jo, "classId", 0L);
        model.className = JsonUtils.getString(jo, "className", "");
        // A missing courseType or enrollmentStatus becomes -1 rather than 0, so an absent value
        // stays distinct from a real 0 code.
        model.courseType = JsonUtils.getInt(jo, "courseType", -1);
        model.enrollStatus = JsonUtils.getInt(jo, "enrollmentStatus", -1);
        model.financeLock = JsonUtils.getInt(jo, "financeLock", 0);
        model.financeLockDate = JsonUtils.getLong(jo, "financeLockDate", 0L);
        model.endTime = JsonUtils.getLong(jo, "endTime", 0L);
        model.startTime = JsonUtils.getLong(jo, "startTime", 0L);
        // Replaces the default room instance with whatever the room parser builds from the
        // "roomInfo" sub-object.
        model.roomInfo = TXEOrgRoomModel.modelWithJson(JsonUtils.getJsonObject(jo, "roomInfo"));

        // Each element is read with getAsLong and collected in a set, so duplicates collapse; for
        // example [3, 3, 5] yields {3, 5}. A null or empty array leaves the set empty.
        JsonArray ja = JsonUtils.getJsonArray(jo, "avoidDateIds");
        if (ja != null && ja.size() > 0) {
            for (JsonElement j : ja) {
                model.avoidDateIds.add(j.getAsLong());
            }
        }

        // Students, teachers and tutors each get one parsed model per array element, appended in
        // array order. Tutors reuse the teacher model.
        ja = JsonUtils.getJsonArray(jo, "students");
        if (ja != null && ja.size() > 0) {
            for (JsonElement j : ja) {
                model.students.add(TXEStudentModel.modelWithJson(j));
            }
        }

        ja = JsonUtils.getJsonArray(jo, "teachers");
        if (ja != null && ja.size() > 0) {
            for (JsonElement j : ja) {
                model.teachers.add(TXETeacherModel.modelWithJson(j));
            }
        }

        ja = JsonUtils.getJsonArray(jo, "tutors");
        if (ja != null && ja.size() > 0) {
            for (JsonElement j : ja) {
                model.tutors.add(TXETeacherModel.modelWithJson(j));
            }
        }

        return model;
    }

}
