/*
 * Copies a campus's id, logo, site link, name and number out of a JSON object, filling absent keys
 * with 0 or an empty string.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXIMCampusInfoModel extends TXDataModel {
    public long id;
    public String logo;
    public String mSiteUrl;
    public String name;
    public long number;

    public static TXIMCampusInfoModel modelWithJson(JsonElement jsonElement) {
        TXIMCampusInfoModel model = new TXIMCampusInfoModel();
        // When this check fails no key is read, so the three strings stay null rather than empty,
        // and callers that need non-null text must handle that case.
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            model.id = JsonUtils.getLong(jsonObject, "id", 0);
            model.logo = JsonUtils.getString(jsonObject, "logo", "");
            model.mSiteUrl = JsonUtils.getString(jsonObject, "mSiteUrl", "");
            model.name = JsonUtils.getString(jsonObject, "name", "");
            model.number = JsonUtils.getLong(jsonObject, "number", 0);
        }
        return model;
    }
}
