/*
 * Parses a list of teachers from the JSON list array, converting each element with
 * TXEOrgTeacherModel.modelWithJson in array order. list is created before validation, so callers
 * get an empty list, never null, for rejected input or a missing or empty array.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXOrgTeacherListModel extends TXDataModel {
    public List<TXEOrgTeacherModel> list;

    public static TXOrgTeacherListModel modelWithJson(JsonElement jsonElement) {
        TXOrgTeacherListModel model = new TXOrgTeacherListModel();
        model.list = new ArrayList<>();
        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject obj = jsonElement.getAsJsonObject();

        if (isValidJson(obj)) {
            JsonArray array = JsonUtils.getJsonArray(obj, "list");
            if (array != null && array.size() > 0) {
                for (JsonElement subElement : array) {
                    TXEOrgTeacherModel subModel = TXEOrgTeacherModel.modelWithJson(subElement);
                    // Every element is appended in order, whatever modelWithJson returns for it.
                    model.list.add(subModel);
                }
            }
        }
        return model;
    }
}
