/*
 * Parses a server response listing recalled message ids into recallMessageIdList. The list stays
 * null when json is invalid, "list" is absent or the array is empty, so callers must check for
 * null before iterating.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXWLRecallMessageListResultModel extends TXDataModel {
    public List<Long> recallMessageIdList;

    public static TXWLRecallMessageListResultModel modelWithJson(JsonElement json) {

        TXWLRecallMessageListResultModel obj = new TXWLRecallMessageListResultModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject json2 = json.getAsJsonObject();
            JsonArray array = JsonUtils.getJsonArray(json2, "list");
            if (array != null && array.isJsonArray() && array.size() > 0) {
                obj.recallMessageIdList = new ArrayList<>(array.size());
                for (int i = 0, j = array.size(); i < j; i++) {
                    // Unreadable entries fall back to -1 and, like any negative id, are skipped;
                    // [5, -2, 9] yields 5 and 9.
                    Long id = JsonUtils.getLongAt(array, i, -1);
                    if (id >= 0) {
                        obj.recallMessageIdList.add(id);
                    }
                }
            }
        }
        return obj;
    }
}
