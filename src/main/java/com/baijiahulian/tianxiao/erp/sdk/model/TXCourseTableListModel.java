/*
 * Parses the course table reply: each element of the "list" array is fetched by index with
 * JsonUtils.getJsonObjectAt, parsed by TXECourseTableItemModel.modelWithJson, and added to list in
 * order. Both lists are created before validation, so they are empty rather than null for invalid
 * JSON or a missing or empty array.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXCourseTableListModel extends TXDataModel {
    public List<TXECourseTableItemModel> list;
    public List<TXCourseTableItemModel> models;

    public static TXCourseTableListModel modelWithJson(JsonElement json) {
        TXCourseTableListModel model = new TXCourseTableListModel();
        model.list = new ArrayList<>();
        model.models = new ArrayList<>();
        if (isValidJson(json)) {
            JsonObject root = json.getAsJsonObject();
            if (isValidJson(root)) {
                JsonArray array = JsonUtils.getJsonArray(root, "list");
                // An empty array skips the loop. Otherwise elements are read by position, one
                // getJsonObjectAt call for each index from 0 to size minus 1.
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        TXECourseTableItemModel tableItemModel = TXECourseTableItemModel.modelWithJson(JsonUtils.getJsonObjectAt(array, i));
                        model.list.add(tableItemModel);
                    }
                }
            }
        }
        return model;
    }
}
