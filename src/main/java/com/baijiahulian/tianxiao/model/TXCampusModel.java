package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCampusModel extends TXDataModel {

    public long id;
    public String name;
    public String logo;
    public String mSiteUrl;
    public long number;

    /**
     * Same fields as TXCampusInfoModel, but missing id and number default to 0 rather than -1.
     */
    public static TXCampusModel modelWithJson(JsonElement json) {
        TXCampusModel model = new TXCampusModel();
        if (isValidJson(json)) {
            JsonObject jobj = json.getAsJsonObject();

            model.id = JsonUtils.getLong(jobj, "id", 0L);
            model.name = JsonUtils.getString(jobj, "name", "");
            model.logo = JsonUtils.getString(jobj, "logo", "");
            model.mSiteUrl = JsonUtils.getString(jobj, "mSiteUrl", "");
            model.number = JsonUtils.getLong(jobj, "number", 0L);
        }
        return model;
    }
}
