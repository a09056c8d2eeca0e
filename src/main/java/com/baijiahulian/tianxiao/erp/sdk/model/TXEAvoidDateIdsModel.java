/*
 * Parses a set of avoid-date ids from the "ids" array of a JSON object. An empty set stands for
 * invalid JSON or a missing or empty array.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import unnamed.JsonUtils;

public class TXEAvoidDateIdsModel extends TXDataModel {
    public Set<Long> ids;

    public TXEAvoidDateIdsModel() {
        ids = new HashSet<>();
    }

    public static TXEAvoidDateIdsModel modelWithJson(JsonElement je) {
        TXEAvoidDateIdsModel model = new TXEAvoidDateIdsModel();
        if (!TXDataModel.isValidJson(je))
            return model;
        JsonObject jsonObject = je.getAsJsonObject();
        JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "ids");

        // Duplicates collapse in the set; for example [7, 7, 9] yields {7, 9}. Each element is
        // read with Gson's getAsLong.
        if (jsonArray != null && jsonArray.size() > 0) {
            for (JsonElement je1 : jsonArray) {
                model.ids.add(je1.getAsLong());
            }
        }
        return model;
    }

}
