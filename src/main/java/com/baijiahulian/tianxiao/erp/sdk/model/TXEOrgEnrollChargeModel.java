/*
 * Reads a single "url" string from a JSON response. If isValidJson rejects the element, the
 * returned model keeps url as null; otherwise url is read with an empty-string fallback.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEOrgEnrollChargeModel extends TXDataModel {
    public String url;

    public static TXEOrgEnrollChargeModel modelWithJson(JsonElement jsonElement) {
        TXEOrgEnrollChargeModel tXEOrgEnrollChargeModel = new TXEOrgEnrollChargeModel();
        if (!TXDataModel.isValidJson(jsonElement)) {
            return tXEOrgEnrollChargeModel;
        }
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(asJsonObject)) {
            tXEOrgEnrollChargeModel.url = JsonUtils.getString(asJsonObject, "url", "");
        }
        return tXEOrgEnrollChargeModel;
    }
}
