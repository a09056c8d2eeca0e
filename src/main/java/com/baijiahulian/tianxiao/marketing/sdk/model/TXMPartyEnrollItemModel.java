/*
 * Builds a sign-up row from one JSON object. Fields missing from the JSON get 0 or an empty
 * string. JSON that fails isValidJson gives a model with id and createTime 0 and the strings left
 * null, never a null model.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * One sign-up of a party (event): who signed up, their phone, when, and what they filled in.
 */
public class TXMPartyEnrollItemModel extends TXMDataModel {
    public long id;
    public String name;
    public String mobile;
    public long createTime;
    public String content;

    /**
     * The list pages by this id: the next page starts after the last row's id.
     */
    public long getId() {
        return id;
    }

    public static TXMPartyEnrollItemModel modelWithJson(JsonElement json) {
        TXMPartyEnrollItemModel model = new TXMPartyEnrollItemModel();
        // The strings have no initialisers, so they stay null when this check fails; only a
        // passing object gets empty-string defaults.
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            model.id = JsonUtils.getLong(obj, "id", 0);
            model.name = JsonUtils.getString(obj, "name", "");
            model.mobile = JsonUtils.getString(obj, "mobile", "");
            model.createTime = JsonUtils.getLong(obj, "createTime", 0);
            model.content = JsonUtils.getString(obj, "content", "");
        }
        return model;
    }
}
