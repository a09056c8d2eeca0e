/*
 * Parses the data object of a notice into title, text, display fields, a business type and key,
 * and a list of key-value keywords. TXIMNoticeMessage and TXIMNoticeTuple both build it from a
 * notice's data JSON.
 */
package com.baijiahulian.tianxiao.im.sdk.db.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 对通知中的data解析
 */

public class TXIMNoticeData extends TXDataModel {
    public String title;
    public String text;
    public String avatar;
    public String action;
    public String remark;
    public int bizType;
    public String bizKey;
    /**
     * Starts as an empty list, so it is never null and stays empty when the JSON is invalid or has
     * no keywords.
     */
    public List<Keyword> keywords = new ArrayList<>();

    public static TXIMNoticeData modelWithJson(JsonElement json) {
        TXIMNoticeData rp = new TXIMNoticeData();
        // 基础信息
        if (isValidJson(json)) {
            // Missing string keys default to an empty string, and bizType defaults to 0.
            JsonObject jo = json.getAsJsonObject();
            rp.title = JsonUtils.getString(jo, "title", "");
            rp.text = JsonUtils.getString(jo, "text", "");
            rp.avatar = JsonUtils.getString(jo, "avatar", "");
            rp.action = JsonUtils.getString(jo, "action", "");
            rp.remark = JsonUtils.getString(jo, "remark", "");
            rp.bizType = JsonUtils.getInt(jo, "bizType", 0);
            rp.bizKey = JsonUtils.getString(jo, "bizKey", "");
            // keywords
            JsonArray keywordsArray = JsonUtils.getJsonArray(jo, "keywords");
            // Each array element becomes one Keyword in array order; an element that fails
            // isValidJson still adds a Keyword, with null key and value.
            if (keywordsArray != null && keywordsArray.size() > 0) {
                for (JsonElement keyword : keywordsArray) {
                    rp.keywords.add(Keyword.modelWithJson(keyword));
                }
            }
        }

        return rp;
    }

    @Override
    public String toString() {
        return "TXIMNoticeData{" +
                "title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", avatar='" + avatar + '\'' +
                ", action='" + action + '\'' +
                ", remark='" + remark + '\'' +
                ", keywords=" + keywords +
                '}';
    }

    /**
     * One key-value pair from the keywords array; its value is appended to the search text that
     * TXIMNoticeMessage builds.
     */
    public static class Keyword extends TXDataModel {

        public String key; // 关键字
        public String value; // 关键字对应的value

        public static Keyword modelWithJson(JsonElement json) {
            Keyword rp = new Keyword();
            // 基础信息
            if (isValidJson(json)) {
                JsonObject jo = json.getAsJsonObject();
                rp.key = JsonUtils.getString(jo, "key", "");
                rp.value = JsonUtils.getString(jo, "value", "");
            }

            return rp;
        }

        @Override
        public String toString() {
            return "Keyword{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
