/*
 * Parses a student's arrangement status within a class (student id, class id, status code) from
 * JSON, with every field defaulting to 0.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEArrangeStatusModel extends TXDataModel {
    public long studentId;
    public long classId;
    // 开班状态
    public int status;

    public TXEArrangeStatusModel() {
    }

    public static TXEArrangeStatusModel modelWithJson(JsonElement je) {
        TXEArrangeStatusModel model = new TXEArrangeStatusModel();
        // Invalid JSON returns the model with all three fields at 0, which is also the value used
        // for each missing key.
        if (!TXDataModel.isValidJson(je))
            return model;
        JsonObject jsonObject = je.getAsJsonObject();

        model.studentId = JsonUtils.getLong(jsonObject, "studentId", 0);
        model.classId = JsonUtils.getLong(jsonObject, "classId", 0);
        model.status = JsonUtils.getInt(jsonObject, "status", 0);
        return model;
    }
}
