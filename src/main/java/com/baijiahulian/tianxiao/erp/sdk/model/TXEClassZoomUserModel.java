/*
 * Reads a user's id, type, name and avatar from JSON; it always returns a new instance, whose
 * strings stay null and numbers 0 if data is invalid.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 用户信息
 */
public class TXEClassZoomUserModel extends TXDataModel {
    public long   id;
    public int    type;     // user type
    public String name;
    public String avatar;

    public static TXEClassZoomUserModel modelWithJson(JsonElement data) {

        TXEClassZoomUserModel model = new TXEClassZoomUserModel();
        if (TXDataModel.isValidJson(data)) {
            JsonObject json = data.getAsJsonObject();
            // Missing keys give 0 for id and type and an empty string for name and avatar.
            model.id = JsonUtils.getLong(json, "id", 0);
            model.type = JsonUtils.getInt(json, "type", 0);
            model.name = JsonUtils.getString(json, "name", "");
            model.avatar = JsonUtils.getString(json, "avatar", "");
        }
        return model;
    }
}
