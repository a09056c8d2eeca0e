/*
 * Parses a "list" array of dashboard entries into TXCDashboardModel objects, keeping their array
 * order.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXCDashboardResultModel extends TXDataModel {

    /**
     * Initialized at declaration, so every return path yields a non-null list, empty when the JSON
     * is invalid.
     */
    public List<TXCDashboardModel> list = new ArrayList<>();

    public static TXCDashboardResultModel modelWithJson(JsonElement json) {
        TXCDashboardResultModel dataModel = new TXCDashboardResultModel();

        if (!isValidJson(json)) {
            return dataModel;
        }

        JsonObject jsonObject = json.getAsJsonObject();
        JsonArray array = JsonUtils.getJsonArray(jsonObject, "list");
        // A missing "list" array ends parsing early and leaves the list empty.
        if (array == null || !array.isJsonArray())
            return dataModel;
        int len = array.size();
        for (int i = 0; i < len; i++) {
            // Each element is passed as a raw JsonElement, and TXCDashboardModel.modelWithJson
            // decides whether it is usable.
            TXCDashboardModel model = TXCDashboardModel.modelWithJson(array.get(i));
            dataModel.list.add(model);
        }
        return dataModel;
    }
}
