/*
 * Parses a list response into DataItem entries, each holding an id, name, url, thumb, content text
 * and type. The outer parser reads the list array and passes each element to
 * DataItem.modelWithJson. The list is created first, so it is never null and is empty when the
 * input fails validation or the array is missing. TAG holds the simple class name.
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

public class TXCTypePartyModel extends TXListDataModel {
    public static final String TAG = TXCTypePartyModel.class.getSimpleName();

    public List<DataItem> list;

    public static TXCTypePartyModel modelWithJson(JsonElement json) {
        TXCTypePartyModel model = new TXCTypePartyModel();
        model.list = new ArrayList<>();
        if (TXDataModel.isValidJson(json)) {
            JsonArray array = JsonUtils.getJsonArray(json.getAsJsonObject(), "list");
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); ++i) {
                    // The fetched element goes straight to DataItem.modelWithJson. Every index
                    // adds one item, even one that fails its check and keeps Java defaults.
                    JsonElement elem = JsonUtils.getJsonObjectAt(array, i);
                    DataItem dataItem = DataItem.modelWithJson(elem);
                    model.list.add(dataItem);
                }
            }
        }
        return model;
    }

    /**
     * Reads each field with 0 or "" as the default once the element passes isValidJson. Otherwise
     * the fields keep Java defaults: 0 for numbers and null for strings.
     */
    public static class DataItem extends TXDataModel {
        public long id;
        public String name;
        public String url;
        public String thumb;
        public String content;
        public int type;

        public static DataItem modelWithJson(JsonElement json) {
            DataItem model = new DataItem();
            if (isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                model.id = JsonUtils.getLong(jsonObject, "id", 0);
                model.name = JsonUtils.getString(jsonObject, "name", "");
                model.url = JsonUtils.getString(jsonObject, "url", "");
                model.thumb = JsonUtils.getString(jsonObject, "thumb", "");
                model.content = JsonUtils.getString(jsonObject, "content", "");
                model.type = JsonUtils.getInt(jsonObject, "type", 0);
            }
            return model;
        }
    }
}
