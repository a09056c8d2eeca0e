/*
 * Parses one news item of a material entry. It copies six string fields and one int flag, whose
 * field names match their snake_case keys, passing "" and 0 as defaults.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXMBatchArticleMaterialCellNewsItemModel extends TXMDataModel {
    public String title;
    public String thumb_media_url;
    public String author;
    public String digest;
    public String url;
    public int show_cover_pic;
    public String content_source_url;

    public static TXMBatchArticleMaterialCellNewsItemModel modelWithJson(JsonElement response) {
        TXMBatchArticleMaterialCellNewsItemModel cellNewsItemModel = new TXMBatchArticleMaterialCellNewsItemModel();
        // There is no isValidJson check here, unlike the address and SMS models. A non-object
        // element makes getAsJsonObject throw, and the exception propagates out of the enclosing
        // TXMBatchArticleMaterialCellModel.modelWithJson loop.
        JsonObject json = response.getAsJsonObject();

        cellNewsItemModel.title = JsonUtils.getString(json, "title", "");
        cellNewsItemModel.thumb_media_url = JsonUtils.getString(json, "thumb_media_url", "");
        cellNewsItemModel.author = JsonUtils.getString(json, "author", "");
        cellNewsItemModel.digest = JsonUtils.getString(json, "digest", "");
        cellNewsItemModel.url = JsonUtils.getString(json, "url", "");
        cellNewsItemModel.show_cover_pic = JsonUtils.getInt(json, "show_cover_pic", 0);
        cellNewsItemModel.content_source_url = JsonUtils.getString(json, "content_source_url", "");

        return cellNewsItemModel;
    }
}
