/*
 * Parses a lesson paired with a student and two integer states; the lesson and student are built
 * by their own factories from the lesson and student keys.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEMakeupLessonModel extends TXDataModel {

    public TXELessonDetailModel lesson = new TXELessonDetailModel();

    public TXEStudentModel student = new TXEStudentModel();

    public int signStatus;

    public int status;

    public static TXEMakeupLessonModel modelWithJson(JsonElement jsonElement) {
        TXEMakeupLessonModel model = new TXEMakeupLessonModel();
        if (!isValidJson(jsonElement)) return model;
        JsonObject json = jsonElement.getAsJsonObject();

        model.lesson = TXELessonDetailModel.modelWithJson(JsonUtils.getJsonObject(json, "lesson"));
        model.student = TXEStudentModel.modelWithJson(JsonUtils.getJsonObject(json, "student"));
        model.signStatus = JsonUtils.getInt(json, "signStatus", 0);
        // A missing status becomes -1, keeping it apart from a real 0, while signStatus defaults
        // to 0.
        model.status = JsonUtils.getInt(json, "status", -1);
        return model;
    }
}
