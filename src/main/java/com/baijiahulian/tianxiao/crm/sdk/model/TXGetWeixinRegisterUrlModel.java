/*
 * Reads one url string from a JSON object; a missing key gives an empty string, while input
 * rejected by isValidJson leaves url null.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXGetWeixinRegisterUrlModel extends TXDataModel {

    public String url;
    public static TXGetWeixinRegisterUrlModel modelWithJson(JsonElement jsonElement) {
        TXGetWeixinRegisterUrlModel dataModel = new TXGetWeixinRegisterUrlModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            dataModel.url = JsonUtils.getString(jsonObject, "url", "");
        }
        return dataModel;
    }

}
