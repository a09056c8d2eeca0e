/*
 * Parses one article type entry, a name and an int type code, passing "" and 0 as defaults.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 文章类型列表数据 <br/>
 */
public class TXMBatchArticleTypeListModel extends TXMDataModel {
    public String name;
    public int type;

    public static TXMBatchArticleTypeListModel modelWithJson(JsonElement response) {
        TXMBatchArticleTypeListModel model = new TXMBatchArticleTypeListModel();
        // There is no validity check, so a non-object response makes getAsJsonObject throw.
        JsonObject json = response.getAsJsonObject();
        model.name = JsonUtils.getString(json, "name", "");
        model.type = JsonUtils.getInt(json, "type", 0);

        return model;
    }
}
