/*
 * Wraps a single count read from the "number" key of a JSON object. The SerializedName annotation
 * maps the same key when Gson fills the model.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXCStudyingDataModel extends TXDataModel {
    @SerializedName("number")
    public long num;

    public static TXCStudyingDataModel modelWithJson(JsonElement json) {
        TXCStudyingDataModel model = new TXCStudyingDataModel();
        // When the element fails isValidJson, num stays 0, the same value passed as the default
        // for a missing key.
        if (isValidJson(json)) {
            model.num = JsonUtils.getLong(json.getAsJsonObject(), "number", 0);
        }
        return model;
    }
}
