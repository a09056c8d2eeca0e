/*
 * Parses a teacher list from the JSON "records" array, building each entry with
 * TXETeacherMainModel.modelWithJson.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 老师列表
 */
public class TXETeacherListModel extends TXDataModel {
    public List<TXETeacherMainModel> recordsList;

    public static TXETeacherListModel modelWithJson(JsonElement elem) {

        TXETeacherListModel model = new TXETeacherListModel();
        model.recordsList = new ArrayList<>();
        if (!isValidJson(elem)) return model;
        JsonObject obj = elem.getAsJsonObject();
        // The array is read from the key "records", although the field is named recordsList.
        JsonArray ary = JsonUtils.getJsonArray(obj, "records");
        if (ary != null && ary.size() > 0) {
            for (int i = 0; i < ary.size(); i++) {
                // Each element is fetched by index through getJsonObjectAt rather than being
                // passed to the parser directly.
                model.recordsList.add(TXETeacherMainModel.modelWithJson(JsonUtils.getJsonObjectAt(ary, i)));
            }
        }
        return model;
    }
}
