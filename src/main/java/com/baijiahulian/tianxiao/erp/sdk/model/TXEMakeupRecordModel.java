/*
 * Parses a log entry for a lesson: the nested lesson, a sign status, the operator as a teacher
 * model, an operation type as a TXAttrModel, and a creation time wrapped in DateFormatter.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXEMakeupRecordModel extends TXDataModel {

    public TXELessonDetailModel lesson = new TXELessonDetailModel();

    public int signStatus;

    /**
     * operator, opType and createTime have no initializer, so they are null in a model returned
     * early for invalid input.
     */
    public TXETeacherModel operator;

    public TXAttrModel opType;

    public DateFormatter createTime;

    public static TXEMakeupRecordModel modelWithJson(JsonElement jsonElement) {
        TXEMakeupRecordModel model = new TXEMakeupRecordModel();

        if (!isValidJson(jsonElement)) return model;
        JsonObject json = jsonElement.getAsJsonObject();

        model.lesson = TXELessonDetailModel.modelWithJson(JsonUtils.getJsonObject(json, "lesson"));
        model.signStatus = JsonUtils.getInt(json, "signStatus", 0);

        model.operator = TXETeacherModel.modelWithJson(JsonUtils.getJsonObject(json, "operator"));
        model.opType = TXAttrModel.modelWithJson(JsonUtils.getJsonObject(json, "opType"));

        model.createTime = new DateFormatter(JsonUtils.getLong(json, "createTime", 0L));
        return model;
    }
}
