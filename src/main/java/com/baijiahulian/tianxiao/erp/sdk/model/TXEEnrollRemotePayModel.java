/*
 * Holds the remote-pay text read from the "smsUrl" key by modelWithJson. If the element fails the
 * validity check, smsUrl stays null; if only the key is missing, it becomes an empty string.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEEnrollRemotePayModel extends TXDataModel {

    public String smsUrl;//短信发送远程支付短信链接文案

    public static TXEEnrollRemotePayModel modelWithJson(JsonElement jsonElement) {
        TXEEnrollRemotePayModel model = new TXEEnrollRemotePayModel();
        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject object = jsonElement.getAsJsonObject();
        if (isValidJson(object)) {
            model.smsUrl = JsonUtils.getString(object, "smsUrl", "");
        }

        return model;
    }
}
