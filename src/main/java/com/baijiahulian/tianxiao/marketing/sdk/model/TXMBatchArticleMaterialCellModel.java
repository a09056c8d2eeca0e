/*
 * Parses one material entry: its id, media id, timestamps, media type and a nested list of news
 * items, each built by TXMBatchArticleMaterialCellNewsItemModel.modelWithJson.
 * TXMBatchArticleMaterialListModel calls this for each element of its list.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXMBatchArticleMaterialCellModel extends TXMDataModel {
    public long id;
    public String mediaId;
    public long createTime;
    public long updateTime;
    public int mediaType;
    public List<TXMBatchArticleMaterialCellNewsItemModel> newsItem;
    /**
     * modelWithJson never sets this field, so a parsed model holds 0.
     */
    public long currentId;

    public static TXMBatchArticleMaterialCellModel modelWithJson(JsonElement response) {
        TXMBatchArticleMaterialCellModel materialCellModel = new TXMBatchArticleMaterialCellModel();
        JsonObject json = response.getAsJsonObject();

        materialCellModel.id = JsonUtils.getLong(json, "id", 0L);
        materialCellModel.mediaId = JsonUtils.getString(json, "mediaId", "");
        materialCellModel.createTime = JsonUtils.getLong(json, "createTime", 0L);
        materialCellModel.updateTime = JsonUtils.getLong(json, "updateTime", 0L);

        // When getJsonArray returns null, newsItem stays null rather than empty, so callers must
        // null-check it. An empty array yields an empty list.
        JsonArray newsItemArray = JsonUtils.getJsonArray(json, "newsItem");
        if (newsItemArray != null) {
            materialCellModel.newsItem = new ArrayList<>();
            // Elements are converted in array order, so list positions match the JSON.
            for (int i = 0; i < newsItemArray.size(); i++) {
                JsonElement obj = newsItemArray.get(i);
                // 添加到 list
                materialCellModel.newsItem.add(TXMBatchArticleMaterialCellNewsItemModel.modelWithJson(obj));
            }
        }

        materialCellModel.mediaType = JsonUtils.getInt(json, "mediaType", 0);

        return materialCellModel;
    }
}
