/*
 * Parses a to-do list response into two lists, unexpired and expired, plus the page number for the
 * expired list. Each array element goes through TXCToDoModel.modelWithJson. A list is created only
 * when its array key yields a non-null array, so either list can be null while the other is
 * filled. Callers must check each list before iterating it.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXCToDoListModel extends TXCDataModel {
    public List<TXCToDoModel> unexpired;
    public List<TXCToDoModel> expired;
    public int expiredListPageNum;

    public static TXCToDoListModel modelWithJson(JsonElement json) {
        TXCToDoListModel model = new TXCToDoListModel();
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (TXBaseDataModel.isValidJson(jsonObject)) {
                // expiredListPageNum takes 0 as its default when absent.
                model.expiredListPageNum = JsonUtils.getInt(jsonObject, "expiredListPageNum", 0);
                JsonArray unexpiredJson = JsonUtils.getJsonArray(jsonObject, "unexpired");
                if (unexpiredJson != null) {
                    // An empty array still yields an empty, non-null list; only a missing array
                    // leaves the field null.
                    model.unexpired = new ArrayList<>();
                    for (int i = 0; i < unexpiredJson.size(); i++) {
                        // Elements are parsed by index, one TXCToDoModel each, so list positions
                        // match the JSON array. The expired block below follows the same rule.
                        JsonObject p = JsonUtils.getJsonObjectAt(unexpiredJson, i);
                        TXCToDoModel putStr = TXCToDoModel.modelWithJson(p);
                        model.unexpired.add(putStr);
                    }
                }

                JsonArray expiredJson = JsonUtils.getJsonArray(jsonObject, "expired");
                if (expiredJson != null) {
                    model.expired = new ArrayList<>();
                    for (int i = 0; i < expiredJson.size(); i++) {
                        JsonObject p = JsonUtils.getJsonObjectAt(expiredJson, i);
                        TXCToDoModel putStr = TXCToDoModel.modelWithJson(p);
                        model.expired.add(putStr);
                    }
                }
            }
        }
        return model;
    }
}
