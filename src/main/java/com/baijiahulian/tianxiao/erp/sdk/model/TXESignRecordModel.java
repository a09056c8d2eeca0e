/*
 * Wraps one text field, record, read from a server JSON object; record stays null when the input
 * fails validation and becomes "" only when a valid object lacks the key.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXESignRecordModel extends TXDataModel {
    public String record;

    public static TXESignRecordModel modelWithJson(JsonElement jsonElement) {
        TXESignRecordModel model = new TXESignRecordModel();
        if (!TXDataModel.isValidJson(jsonElement)) return model;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            model.record = JsonUtils.getString(jsonObject, "record", "");
        }
        return model;
    }
}
