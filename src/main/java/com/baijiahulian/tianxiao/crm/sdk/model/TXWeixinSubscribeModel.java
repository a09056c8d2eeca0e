/*
 * Parses a WeChat subscribe reply, made of an id, media type, media id, URL, note and text
 * content, from a JSON object. One static factory fills the fields with 0 or empty-string
 * fallbacks.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXWeixinSubscribeModel extends TXDataModel {

    public long id;
    public TXCrmModelConst.MediaType mediaType;
    public String mediaId;
    public String url;
    public String note;
    public String content;

    public static TXWeixinSubscribeModel modelWithJson(JsonElement json) {
        TXWeixinSubscribeModel mode = new TXWeixinSubscribeModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            mode.id = JsonUtils.getLong(jsonObject, "id", 0);
            // mediaType is converted from its int code, with 0 as the fallback, through
            // MediaType.valueOf; it remains null when the input is invalid.
            mode.mediaType = TXCrmModelConst.MediaType.valueOf(JsonUtils.getInt(jsonObject, "mediaType", 0));
            mode.mediaId = JsonUtils.getString(jsonObject, "mediaId", "");
            mode.url = JsonUtils.getString(jsonObject, "url", "");
            mode.note = JsonUtils.getString(jsonObject, "note", "");
            mode.content = JsonUtils.getString(jsonObject, "content", "");
        }
        return mode;
    }
}
