/*
 * Parses a media reference, its id, URL and int type, from a JSON object, leaving the fields null
 * or 0 when the input fails isValidJson.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXWeixinMediaModel extends TXDataModel {
    public String mediaId;
    public String url;
    public int mediaType;

    public static TXWeixinMediaModel modelWithJson(JsonElement json) {
        TXWeixinMediaModel mode = new TXWeixinMediaModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            mode.mediaId = JsonUtils.getString(jsonObject, "mediaId", "");
            mode.url = JsonUtils.getString(jsonObject, "url", "");
            mode.mediaType = JsonUtils.getInt(jsonObject, "mediaType", 0);
        }
        return mode;
    }
}
