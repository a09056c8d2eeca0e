/*
 * Reads the "failds" array into a list of integers, parsing each slot from its string form.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXRosterCheckPhonesListDataModel extends TXDataModel {

    public List<Integer> failds;

    public static TXRosterCheckPhonesListDataModel modelWithJson(JsonElement jsonElement) {
        TXRosterCheckPhonesListDataModel dataModel = new TXRosterCheckPhonesListDataModel();
        dataModel.failds = new ArrayList<>();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "failds");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    // When getStringAt falls back to its default, "0" parses to 0 and is added as
                    // 0.
                    String temp = JsonUtils.getStringAt(jsonArray, i, "0");
                    try {
                        int model = Integer.valueOf(temp);
                        dataModel.failds.add(model);
                    }catch (Exception e){
                        dataModel.failds.add(-1);
                    }
                }
            }
        }
        return dataModel;
    }


}
