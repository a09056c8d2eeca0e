/*
 * Reads the id of a saved keyword from a JSON response, leaving it 0 when the input fails
 * isValidJson or the "id" key is absent.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXWeixinSaveKeywordModel extends TXDataModel {

    public long id;

    public static TXWeixinSaveKeywordModel modelWithJson(JsonElement json) {
        TXWeixinSaveKeywordModel mode = new TXWeixinSaveKeywordModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            mode.id = JsonUtils.getLong(jsonObject, "id", 0);
        }
        return mode;
    }
}
