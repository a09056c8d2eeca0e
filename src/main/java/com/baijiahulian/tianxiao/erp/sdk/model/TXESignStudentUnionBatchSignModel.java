/*
 * Carries a student id and an integer status from a batch sign-in answer. A valid object missing a
 * key gives -1 for studentId and 0 for status. Both keep Java's zero defaults when the input fails
 * validation.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXESignStudentUnionBatchSignModel extends TXDataModel {
    public long studentId;
    public int status;

    public static TXESignStudentUnionBatchSignModel modelWithJson(JsonElement jsonElement) {
        TXESignStudentUnionBatchSignModel model = new TXESignStudentUnionBatchSignModel();

        if (!TXDataModel.isValidJson(jsonElement)) return model;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            model.studentId = JsonUtils.getLong(jsonObject, "studentId", -1L);
            model.status = JsonUtils.getInt(jsonObject, "status", 0);
        }
        return model;
    }
}
