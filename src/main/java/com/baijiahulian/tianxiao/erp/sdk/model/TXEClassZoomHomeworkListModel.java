/*
 * Builds a class's homework feed from JSON: the class id and name plus one
 * TXEClassZoomHomeworkModel per element of movementList, each parsed by that class's own
 * modelWithJson.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXEClassZoomHomeworkListModel extends TXDataModel {
    public long classId;
    public String className;
    public List<TXEClassZoomHomeworkModel> movementList;

    public static TXEClassZoomHomeworkListModel modelWithJson(JsonElement data) {
        TXEClassZoomHomeworkListModel model = new TXEClassZoomHomeworkListModel();
        // The list is created before any validity check, so invalid or missing JSON still yields
        // an empty list rather than null.
        model.movementList = new ArrayList<>();
        if (TXDataModel.isValidJson(data)) {
            JsonObject json = data.getAsJsonObject();
            if (TXDataModel.isValidJson(json)) {
                model.classId = JsonUtils.getLong(json, "classId", 0);
                model.className = JsonUtils.getString(json, "className", "");

                JsonArray movementListArray = JsonUtils.getJsonArray(json, "movementList");
                // A null array leaves the list empty; otherwise elements are appended in array
                // order.
                if (movementListArray != null) {
                    for (JsonElement item : movementListArray) {
                        model.movementList.add(TXEClassZoomHomeworkModel.modelWithJson(item));
                    }
                }
            }
        }

        return model;
    }
}
