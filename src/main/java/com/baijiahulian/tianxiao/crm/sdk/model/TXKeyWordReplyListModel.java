/*
 * Builds a list of keyword-reply entries from JSON in three levels. The outer modelWithJson walks
 * the "list" array and hands each element to KeyWordReply.modelWithJson, which walks its own
 * "keywords" array through Keyword.modelWithJson. Each level creates its list before validating
 * input, so list and keywords are empty rather than null when the JSON is invalid or the arrays
 * are absent. One model is added per array slot, so the result keeps the array's order and length.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXKeyWordReplyListModel extends TXListDataModel {

    public List<KeyWordReply> list;

    public static TXKeyWordReplyListModel modelWithJson(JsonElement jsonElement) {
        TXKeyWordReplyListModel dataModel = new TXKeyWordReplyListModel();
        dataModel.list = new ArrayList<>();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            JsonArray jsonList = JsonUtils.getJsonArray(jsonObject, "list");
            if (jsonList != null && jsonList.size() > 0) {
                for (int i = 0; i < jsonList.size(); i++) {
                    // An entry is added for every slot, even one that fails validation, which
                    // leaves a model with default fields.
                    KeyWordReply model = KeyWordReply.modelWithJson(JsonUtils.getJsonObjectAt(jsonList, i));
                    dataModel.list.add(model);
                }
            }
        }
        return dataModel;
    }

    public static class KeyWordReply extends TXDataModel {
        public long id;
        public TXCrmModelConst.MediaType mediaType;
        public String mediaId;  // 自定义id 用于确定回复
        public String url;
        public String content;
        public String note; // 备注
        public List<Keyword> keywords;

        public static KeyWordReply modelWithJson(JsonElement jsonElement) {
            KeyWordReply dataModel = new KeyWordReply();
            // keywords starts empty before validation, so it is never null on return.
            dataModel.keywords = new ArrayList<>();
            if (isValidJson(jsonElement)) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                dataModel.id = JsonUtils.getLong(jsonObject, "id", 0L);
                // A missing mediaType is passed to valueOf as 0, so the result depends on how
                // TXCrmModelConst.MediaType maps 0.
                dataModel.mediaType = TXCrmModelConst.MediaType.valueOf(JsonUtils.getInt(jsonObject, "mediaType", 0));
                // Missing strings fall back to empty strings rather than null, but only once the
                // object passes validation.
                dataModel.mediaId = JsonUtils.getString(jsonObject, "mediaId", "");
                dataModel.url = JsonUtils.getString(jsonObject, "url", "");
                dataModel.content = JsonUtils.getString(jsonObject, "content", "");
                dataModel.note = JsonUtils.getString(jsonObject, "note", "");
                JsonArray keyWords = JsonUtils.getJsonArray(jsonObject, "keywords");
                if (keyWords != null && keyWords.size() > 0) {
                    for (int i = 0; i < keyWords.size(); i++) {
                        Keyword model = Keyword.modelWithJson(JsonUtils.getJsonObjectAt(keyWords, i));
                        dataModel.keywords.add(model);
                    }
                }
            }
            return dataModel;
        }
    }

    public static class Keyword extends TXDataModel {
        public String keyword;
        public int isExactMatch;    // 是否是完全匹配模式

        public static Keyword modelWithJson(JsonElement jsonElement) {
            Keyword dataModel = new Keyword();
            if (isValidJson(jsonElement)) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                dataModel.keyword = JsonUtils.getString(jsonObject, "keyword", "");
                // isExactMatch is kept as a raw int, 0 when absent; any other value is passed
                // through unchanged.
                dataModel.isExactMatch = JsonUtils.getInt(jsonObject, "isExactMatch", 0);
            }
            return dataModel;
        }
    }
}
