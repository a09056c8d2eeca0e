/*
 * Parses a page of group-message history from a JSON "list" array into DataItem rows, one per
 * element, in array order. Each row holds a message id, subject, url, receiver count and a send
 * time wrapped in DateFormatter. CACHE_KEY gives callers a fixed key for storing this model.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXCGroupMsgHistoryListModel extends TXListDataModel {
    /**
     * Resolves to the simple class name, so renaming the class changes the cache key and orphans
     * any stored entry.
     */
    public static final String CACHE_KEY = TXCGroupMsgHistoryListModel.class.getSimpleName();

    public List<DataItem> list;

    public static TXCGroupMsgHistoryListModel modelWithJson(JsonElement json) {
        TXCGroupMsgHistoryListModel dataModel = new TXCGroupMsgHistoryListModel();
        // The list is set before validation, so rejected or empty input returns an empty, non-null
        // list.
        dataModel.list = new ArrayList<>();
        if (!TXDataModel.isValidJson(json)) return dataModel;

        JsonObject jsonObject = json.getAsJsonObject();
        JsonArray array = JsonUtils.getJsonArray(jsonObject, "list");
        if (array == null || array.size() <= 0) return dataModel;
        for (int i = 0; i < array.size(); i++) {
            // An element that getJsonObjectAt cannot supply still adds a default DataItem instead
            // of being skipped.
            DataItem item = DataItem.modelWithJson(JsonUtils.getJsonObjectAt(array, i));
            dataModel.list.add(item);
        }

        return dataModel;
    }


    public static class DataItem extends TXDataModel {

        public int receiverSize;
        public long msgId;
        public DateFormatter sendTimeStamp;
        public String subject;
        public String url;

        /**
         * Takes a JsonObject rather than a JsonElement, unlike the outer parser.
         */
        public static DataItem modelWithJson(JsonObject jsonObject) {
            DataItem dataModel = new DataItem();
            // Preset to time 0, so even a rejected object carries a non-null sendTimeStamp.
            dataModel.sendTimeStamp = new DateFormatter(0L);
            if (!isValidJson(jsonObject)) return dataModel;
            jsonObject = jsonObject.getAsJsonObject();
            dataModel.msgId = JsonUtils.getLong(jsonObject, "msgId", 0);
            dataModel.subject = JsonUtils.getString(jsonObject, "subject", "");
            dataModel.url = JsonUtils.getString(jsonObject, "url", "");
            dataModel.receiverSize = JsonUtils.getInt(jsonObject, "receiverSize", 0);
            // The raw "sendTimeStamp" long, or 0 when absent, is wrapped in a new DateFormatter.
            dataModel.sendTimeStamp = new DateFormatter(JsonUtils.getLong(jsonObject, "sendTimeStamp", 0));
            return dataModel;
        }
    }
}
