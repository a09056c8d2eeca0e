/*
 * Holds one student row of a to-do: type, id, name, avatar, remaining time, lesson status,
 * class-hour counts and remaining tuition, read from JSON by modelWithJson. forceSelectForDraft is
 * never set by the parser and stays false unless a caller sets it.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCToDoStudentModel extends TXCDataModel {
    public int type;

    public long studentId;
    public String name;
    public String avatar;
    public int remainingTime;
    public int stuLessonStatus;
    public int leftClassHour;
    public int finishClassHour;
    public String remainTuition;

    public boolean forceSelectForDraft;

    public static TXCToDoStudentModel modelWithJson(JsonElement json) {
        TXCToDoStudentModel model = new TXCToDoStudentModel();
        // The element is converted before any check, so the caller must pass a non-null JSON
        // object. TXCToDoStudentListModel meets this by filtering out nulls.
        JsonObject jsonObject = json.getAsJsonObject();
        if (TXBaseDataModel.isValidJson(jsonObject)) {
            model.type = JsonUtils.getInt(jsonObject, "type", 0);
            model.studentId = JsonUtils.getLong(jsonObject, "studentId", 0);
            model.name = JsonUtils.getString(jsonObject, "name", "");
            model.avatar = JsonUtils.getString(jsonObject, "avatar", "");
            model.remainingTime = JsonUtils.getInt(jsonObject, "remainingTime", 0);
            model.stuLessonStatus = JsonUtils.getInt(jsonObject, "stuLessonStatus", 0);

            model.leftClassHour = JsonUtils.getInt(jsonObject, "leftClassHour", 0);
            model.finishClassHour = JsonUtils.getInt(jsonObject, "finishClassHour", 0);
            // remainTuition is read as a string rather than a number, with "" as the default.
            model.remainTuition = JsonUtils.getString(jsonObject, "remainTuition", "");

        }
        return model;
    }

}
