/*
 * Parses a list of message contacts. modelWithJson walks the list array and builds one DataItem
 * per element with DataItem.modelWithJson, keeping the JSON order. Each item carries a user id,
 * display strings such as name, avatar and initial, and integer type and role codes.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXCMessageContactListModel extends TXListDataModel {

    /**
     * The key is the class's simple name, TXCMessageContactListModel, so it changes if the class
     * is renamed.
     */
    public final static String CACHE_KEY = TXCMessageContactListModel.class.getSimpleName();

    public List<DataItem> list;

    public static TXCMessageContactListModel modelWithJson(JsonElement json) {
        TXCMessageContactListModel model = new TXCMessageContactListModel();
        // The list is created before the validity check, so it is empty rather than null when the
        // JSON is rejected or has no list array.
        model.list = new ArrayList<>();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            JsonArray ja = JsonUtils.getJsonArray(jsonObject, "list");
            if (ja != null && ja.size() > 0) {
                for (int i = 0; i < ja.size(); i++) {
                    JsonObject json1 = JsonUtils.getJsonObjectAt(ja, i);
                    DataItem item = DataItem.modelWithJson(json1);
                    model.list.add(item);
                }
            }
        }
        return model;
    }

    public static class DataItem extends TXDataModel {
        public long userId;
        public String avatarUrl;
        public String name;
        public String initial;
        public String userTypeString;
        public int userType;
        public int userRole;

        /**
         * Reads each field with a default of an empty string or 0. For rejected input the item
         * keeps Java defaults, so its strings stay null and its numbers stay 0.
         */
        public static DataItem modelWithJson(JsonElement json) {
            DataItem item = new DataItem();
            if (isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                item.userId = JsonUtils.getLong(jsonObject, "userId", 0);
                item.avatarUrl = JsonUtils.getString(jsonObject, "avatarUrl", "");
                item.name = JsonUtils.getString(jsonObject, "name", "");
                item.initial = JsonUtils.getString(jsonObject, "initial", "");
                item.userTypeString = JsonUtils.getString(jsonObject, "userTypeString", "");
                item.userType = JsonUtils.getInt(jsonObject, "userType", 0);
                item.userRole = JsonUtils.getInt(jsonObject, "userRole", 0);
            }
            return item;
        }
    }
}
