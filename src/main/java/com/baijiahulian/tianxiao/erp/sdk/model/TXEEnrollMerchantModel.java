/*
 * Reads a single openStatus int from a JSON object into a small model. It returns a blank model,
 * with openStatus 0, when the input fails either validity check.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEEnrollMerchantModel extends TXDataModel {
    
    public int openStatus;
    //商家开业PC营销管理状态
    
    public static TXEEnrollMerchantModel modelWithJson(JsonElement json) {
        TXEEnrollMerchantModel model = new TXEEnrollMerchantModel();
        if (!isValidJson(json))
            return model;
        JsonObject jsonObject = json.getAsJsonObject();
        if (!isValidJson(jsonObject))
            return model;
        // The 0 fallback matches the field's default, so a missing key and invalid input give the
        // same value.
        model.openStatus = JsonUtils.getInt(jsonObject, "openStatus", 0);
        return model;
    }
}
