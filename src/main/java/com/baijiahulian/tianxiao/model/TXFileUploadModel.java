/*
 * Parses an upload result made of a storage id, a url and an optional list of per-item results.
 * Each item is read by the nested DataItem parser with the same key rules as the outer object. At
 * both levels either the Gson key names or the alternative fileId and fileUrl names are accepted.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXFileUploadModel extends TXDataModel {

    @SerializedName("storageId")
    public long fileId;
    @SerializedName("url")
    public String fileUrl;
    public DataItem[] list;

    public static TXFileUploadModel modelWithJson(JsonElement json) {

        TXFileUploadModel model = new TXFileUploadModel();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            // This parser reads "url" and "storageId" as the Gson mapping does, falling back to
            // "fileUrl" and "fileId" when those keys are absent.
            model.fileUrl = JsonUtils.getString(obj, "url", JsonUtils.getString(obj, "fileUrl", ""));
            // The fallback call is evaluated first, so fileId is read even when storageId is
            // present; {"fileId":5} gives 5, and with neither key the result is 0.
            model.fileId = JsonUtils.getLong(obj, "storageId", JsonUtils.getLong(obj, "fileId", 0L));
            JsonArray array = JsonUtils.getJsonArray(obj, "list");
            // When getJsonArray gives null the list field stays null, so callers must null-check
            // it; an empty array gives a zero-length array instead.
            if (array != null && !array.isJsonNull()) {
                List<DataItem> list = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    // Elements are not filtered, so an invalid element still yields a DataItem
                    // with id 0 and a null url, which keeps positions aligned with the JSON array.
                    list.add(DataItem.modelWithJson(array.get(i)));
                }
                model.list = list.toArray(new DataItem[0]);
            }
        }
        return model;
    }

    /**
     * Item of an upload result; its parser reads the same keys as the outer model.
     */
    public static class DataItem {
        @SerializedName("storageId")
        public long fileId;
        @SerializedName("url")
        public String fileUrl;

        /**
         * isValidJson resolves here to the static helper visible from the enclosing class, since
         * DataItem itself extends nothing.
         */
        public static DataItem modelWithJson(JsonElement json) {
            DataItem dataItem = new DataItem();
            if (isValidJson(json)) {
                JsonObject obj = json.getAsJsonObject();
                dataItem.fileUrl = JsonUtils.getString(obj, "url", JsonUtils.getString(obj, "fileUrl", ""));
                dataItem.fileId = JsonUtils.getLong(obj, "storageId", JsonUtils.getLong(obj, "fileId", 0L));
            }
            return dataItem;
        }
    }
}
