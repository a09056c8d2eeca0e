/*
 * Reads a single "url" string from a charge response into a model. Invalid input leaves url null,
 * and a valid object without the key gives an empty string.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEEnrollChargeResultModel extends TXDataModel {
    public String url;

    public static TXEEnrollChargeResultModel modelWithJson(JsonElement json) {
        TXEEnrollChargeResultModel model = new TXEEnrollChargeResultModel();
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject jo = json.getAsJsonObject();
        if (isValidJson(jo)) {
            model.url = JsonUtils.getString(jo, "url", "");
        }
        return model;
    }
}
