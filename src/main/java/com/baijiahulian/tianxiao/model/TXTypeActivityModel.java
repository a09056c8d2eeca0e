/*
 * Parses a list response of activities. The "list" array is walked in order, and each element
 * becomes an Activity through its own modelWithJson. When getJsonArray gives null or an empty
 * array, the list stays empty, not null.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXTypeActivityModel extends TXListDataModel {
    public List<Activity> list = new ArrayList<>();

    public static TXTypeActivityModel modelWithJson(JsonElement json) {
        TXTypeActivityModel model = new TXTypeActivityModel();
        if (isValidJson(json)) {
            JsonObject data = json.getAsJsonObject();
            JsonArray array = JsonUtils.getJsonArray(data, "list");
            if (array != null && array.size() > 0) {
                for (JsonElement item : array) {
                    // Each element is added even when it is not a valid object; such an entry
                    // keeps null fields and a typeId of 0.
                    model.list.add(Activity.modelWithJson(item));
                }
            }
        }
        return model;
    }

    public static class Activity {
        /**
         * 活动名称
         */
        public String name;

        /**
         * 活动链接
         */
        public String url;

        /**
         * 类型
         */
        public String type;

        /**
         * 类型Id
         */
        public int typeId;

        /**
         * 活动Id
         */
        public String activityId;

        /**
         * 活动链接
         */
        public String link;

        /**
         * Reads every field with a default of an empty string or 0. The "url" and "link" keys are
         * read into two separate fields.
         */
        public static Activity modelWithJson(JsonElement json) {
            Activity model = new Activity();
            if (isValidJson(json)) {
                JsonObject data = json.getAsJsonObject();
                model.name = JsonUtils.getString(data, "name", "");
                model.url = JsonUtils.getString(data, "url", "");
                model.type = JsonUtils.getString(data, "type", "");
                model.typeId = JsonUtils.getInt(data, "typeId", 0);
                model.activityId = JsonUtils.getString(data, "activityId", "");
                model.link = JsonUtils.getString(data, "link", "");
            }
            return model;
        }
    }
}
