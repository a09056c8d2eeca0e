/*
 * Parses a contact list response whose "list" array holds people, each with user id, avatar, name,
 * initial, type fields and role, into DataItem entries in array order.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXIMessageContactListModel extends TXListDataModel {

    /**
     * Key derived from the simple class name, naming this model's cache entry.
     */
    public static final String CACHE_KEY = TXIMessageContactListModel.class.getSimpleName();

    public List<DataItem> list;

    public static TXIMessageContactListModel modelWithJson(JsonElement json) {
        TXIMessageContactListModel model = new TXIMessageContactListModel();
        // Created up front so callers never get null. It is empty when the JSON is invalid or
        // lacks a non-empty "list" array.
        model.list = new ArrayList<>();
        if (TXDataModel.isValidJson(json)) {
            JsonArray messageListJson = JsonUtils.getJsonArray(json.getAsJsonObject(), "list");
            if (messageListJson != null && messageListJson.size() > 0) {
                for (int i = 0; i < messageListJson.size(); i++) {
                    JsonElement messageMemberItemJson = JsonUtils.getJsonObjectAt(messageListJson, i);
                    DataItem dataItem = DataItem.modelWithJson(messageMemberItemJson);
                    model.list.add(dataItem);
                }
            }
        }
        return model;
    }

    /**
     * One contact. isTitle and isFirst are not read from JSON, so they are false after parsing and
     * must be set by whoever groups the list.
     */
    public static class DataItem extends TXDataModel {
        public long userId;
        public String avatarUrl;
        public String name;
        public String initial;
        public String userTypeString;
        public int userType;
        public int userRole;
        public boolean isTitle;
        public boolean isFirst;

        public static DataItem modelWithJson(JsonElement json) {
            DataItem dataItem = new DataItem();
            if (isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                // Defaults are 0 for numbers and "" for strings. Two contacts missing userId
                // therefore both end up with id 0.
                dataItem.userId = JsonUtils.getLong(jsonObject, "userId", 0L);
                dataItem.avatarUrl = JsonUtils.getString(jsonObject, "avatarUrl", "");
                dataItem.name = JsonUtils.getString(jsonObject, "name", "");
                dataItem.initial = JsonUtils.getString(jsonObject, "initial", "");
                dataItem.userTypeString = JsonUtils.getString(jsonObject, "userTypeString", "");
                dataItem.userType = JsonUtils.getInt(jsonObject, "userType", 0);
                dataItem.userRole = JsonUtils.getInt(jsonObject, "userRole", 0);
            }
            return dataItem;
        }
    }
}
