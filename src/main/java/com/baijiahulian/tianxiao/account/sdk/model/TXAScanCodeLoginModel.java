/*
 * Reads the qrid string of a scan-code login from JSON. It is empty when the key is missing and
 * null when the input is null or JSON null.
 */
package com.baijiahulian.tianxiao.account.sdk.model;

import com.google.gson.JsonElement;

import unnamed.JsonUtils;

public class TXAScanCodeLoginModel extends TXADataModel {
    public String qrid;

    public static TXAScanCodeLoginModel modelWithJson(JsonElement json) {
        TXAScanCodeLoginModel model = new TXAScanCodeLoginModel();
        if (isValidJson(json)) {
            model.qrid = JsonUtils.getString(json.getAsJsonObject(), "qrid", "");
        }
        return model;
    }
}
