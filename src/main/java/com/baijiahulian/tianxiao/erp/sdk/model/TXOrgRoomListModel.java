/*
 * Parses a list of rooms from the JSON list array, converting each element with
 * TXEOrgRoomModel.modelWithJson in array order. list is created before validation, so callers get
 * an empty list, never null, for rejected input or a missing or empty array.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXOrgRoomListModel extends TXDataModel {
    public List<TXEOrgRoomModel> list;

    public static TXOrgRoomListModel modelWithJson(JsonElement jsonElement) {
        TXOrgRoomListModel model = new TXOrgRoomListModel();
        model.list = new ArrayList<>();
        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject obj = jsonElement.getAsJsonObject();

        if (isValidJson(obj)) {
            JsonArray array = JsonUtils.getJsonArray(obj, "list");
            if (array != null && array.size() > 0) {
                for (JsonElement subElement : array) {
                    TXEOrgRoomModel subModel = TXEOrgRoomModel.modelWithJson(subElement);
                    // Every element is appended in order, whatever modelWithJson returns for it.
                    model.list.add(subModel);
                }
            }
        }
        return model;
    }
}
