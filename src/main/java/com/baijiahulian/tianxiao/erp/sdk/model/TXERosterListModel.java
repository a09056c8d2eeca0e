/*
 * Wraps the roster list of a class. modelWithJson reads the "list" array and turns each element
 * into a TXEEnrollRosterModel in array order. list is created before validation, so an invalid
 * input or a missing array gives an empty list rather than null.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXERosterListModel extends TXDataModel {

    public List<TXEEnrollRosterModel> list;

    /**
     * 班级名单列表
     */
    public static TXERosterListModel modelWithJson(JsonElement json) {
        TXERosterListModel model = new TXERosterListModel();
        model.list = new ArrayList<>();
        if (!TXDataModel.isValidJson(json))
            return model;
        JsonObject jsonObject = json.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            model.list = new ArrayList<>();
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "list");
            if (jsonArray != null) {
                // Each element is passed on as-is and add runs once per element, so the list size
                // always equals the array size.
                for (int i = 0; i < jsonArray.size(); i++) {
                    model.list.add(TXEEnrollRosterModel.modelWithJson(jsonArray.get(i)));
                }
            }
        }
        return model;
    }
}
