/*
 * Holds the share content for an item, that is a title, text, link and image URL, read from the
 * matching JSON keys by modelWithJson.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXMShareModel extends TXMDataModel {
    public String title;
    public String content;
    public String shareUrl;
    public String imageUrl;

    public static TXMShareModel modelWithJson(JsonElement json) {
        // getAsJsonObject is called before the validity check, so the argument must be a JSON
        // object, or Gson throws IllegalStateException.
        JsonObject jObj = json.getAsJsonObject();
        TXMShareModel model = new TXMShareModel();
        if (TXBaseDataModel.isValidJson(jObj)) {
            model.title = JsonUtils.getString(jObj, "title", "");
            model.imageUrl = JsonUtils.getString(jObj, "imageUrl", "");
            model.shareUrl = JsonUtils.getString(jObj, "shareUrl", "");
            model.content = JsonUtils.getString(jObj, "content", "");
        }
        return model;
    }
}
