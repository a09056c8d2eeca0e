/*
 * Parses a "list" array of typed items, each with an id, name, url, thumbnail, content and an
 * integer type, into DataItem entries.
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

public class TXIMTypePartyModel extends TXListDataModel {

    /**
     * Simple class name, used as an identifying string.
     */
    public static final String TAG = TXIMTypePartyModel.class.getSimpleName();

    public List<DataItem> list;

    public static TXIMTypePartyModel modelWithJson(JsonElement json) {
        TXIMTypePartyModel model = new TXIMTypePartyModel();
        // Always non-null; it stays empty unless the JSON is valid and the "list" array has at
        // least one element.
        model.list = new ArrayList<>();
        if (TXDataModel.isValidJson(json)) {
            JsonArray jsonArray = JsonUtils.getJsonArray(json.getAsJsonObject(), "list");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonElement jsonElement = JsonUtils.getJsonObjectAt(jsonArray, i);
                    DataItem dataItem = DataItem.modelWithJson(jsonElement);
                    model.list.add(dataItem);
                }
            }
        }
        return model;
    }

    /**
     * One entry of the list. Every field falls back to 0 or "" when its key is absent.
     */
    public static class DataItem extends TXDataModel {

        public long id;
        public String name;
        public String url;
        public String thumb;
        public String content;
        public int type;

        public static DataItem modelWithJson(JsonElement json) {
            DataItem dataItem = new DataItem();
            // On invalid JSON the item is still returned, with strings null and numbers 0, so the
            // list length always matches the array size.
            if (isValidJson(json)) {
                JsonObject jsonObject = json.getAsJsonObject();
                dataItem.id = JsonUtils.getLong(jsonObject, "id", 0L);
                dataItem.name = JsonUtils.getString(jsonObject, "name", "");
                dataItem.url = JsonUtils.getString(jsonObject, "url", "");
                dataItem.thumb = JsonUtils.getString(jsonObject, "thumb", "");
                dataItem.content = JsonUtils.getString(jsonObject, "content", "");
                dataItem.type = JsonUtils.getInt(jsonObject, "type", 0);
            }
            return dataItem;
        }
    }
}
