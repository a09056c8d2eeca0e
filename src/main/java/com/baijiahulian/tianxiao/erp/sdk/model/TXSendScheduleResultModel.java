/*
 * Collects the ids in the success array of a schedule-send response into a list of longs, in array
 * order. The list is created at field initialisation, so rejected input or a missing or empty
 * array gives an empty list rather than null.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXSendScheduleResultModel extends TXDataModel {
    public List<Long> success = new ArrayList<>();

    public static TXSendScheduleResultModel modelWithJson(JsonElement jsonElement) {
        TXSendScheduleResultModel model = new TXSendScheduleResultModel();
        if (!isValidJson(jsonElement)) {
            return model;
        }

        JsonArray array = JsonUtils.getJsonArray(jsonElement.getAsJsonObject(), "success");
        if (array != null && array.size() > 0) {
            for (JsonElement subElement : array) {
                model.success.add(subElement.getAsLong());
            }
        }
        return model;
    }
}
