/*
 * Parses a record that pairs a lesson with an adjusted lesson and a student, plus sign-in, status,
 * count and flag integers. The two lessons and the student are built by their own factories from
 * the nested lesson, adjustLesson and student keys. Each integer has its own default.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEMakeupDetailModel extends TXDataModel {

    public TXELessonDetailModel lesson = new TXELessonDetailModel();

    public TXELessonDetailModel adjustLesson = new TXELessonDetailModel();

    public TXEStudentModel student = new TXEStudentModel();

    public int signStatus;

    public int adjustSignInStatus;

    public int status;

    public int arrangeCount;

    public int topFlag;

    public int type;

    public static TXEMakeupDetailModel modelWithJson(JsonElement jsonElement) {
        TXEMakeupDetailModel model = new TXEMakeupDetailModel();
        if (!isValidJson(jsonElement)) return model;
        JsonObject json = jsonElement.getAsJsonObject();

        // TXELessonDetailModel.modelWithJson returns a default-valued model whenever its validity
        // check fails, so lesson and adjustLesson are not null here.
        model.lesson = TXELessonDetailModel.modelWithJson(JsonUtils.getJsonObject(json, "lesson"));
        model.adjustLesson = TXELessonDetailModel.modelWithJson(JsonUtils.getJsonObject(json, "adjustLesson"));
        model.student = TXEStudentModel.modelWithJson(JsonUtils.getJsonObject(json, "student"));
        model.signStatus = JsonUtils.getInt(json, "signStatus", 0);
        model.adjustSignInStatus = JsonUtils.getInt(json, "adjustSignInStatus", 0);
        // Defaults differ by field: a missing status becomes -1 and a missing type becomes 1,
        // while the other counts and flags fall back to 0.
        model.status = JsonUtils.getInt(json, "status", -1);
        model.arrangeCount = JsonUtils.getInt(json, "arrangeCount", 0);
        model.topFlag = JsonUtils.getInt(json, "topFlag", 0);
        model.type = JsonUtils.getInt(json, "type", 1);
        return model;
    }
}
