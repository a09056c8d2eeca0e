/*
 * Parses a list of student status entries from the "list" array, passing each element to
 * TXCStudentStatusModel.modelWithJson. It also exposes a cache key.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import unnamed.JsonUtils;

public class TXCStudentStatusListModel extends TXDataModel {

    /**
     * Computed from the class's simple name, so it equals "TXCStudentStatusListModel" and would
     * change if the class were renamed.
     */
    public static final String CACHE_KEY = TXCStudentStatusListModel.class.getSimpleName();

    public ArrayList<TXCStudentStatusModel> list;

    /**
     * Built in the constructor, so list is never null, even when the JSON is rejected.
     */
    public TXCStudentStatusListModel() {
        list = new ArrayList<TXCStudentStatusModel>();
    }

    public static TXCStudentStatusListModel modelWithJson(JsonElement json) {
        TXCStudentStatusListModel model = new TXCStudentStatusListModel();

        if (TXCStudentStatusListModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "list");
            if(jsonArray != null && jsonArray.size() > 0) {
                for(int i = 0; i < jsonArray.size(); i++) {
                    // One entry is added per array index, in order, with whatever the status
                    // parser returns.
                    TXCStudentStatusModel status = TXCStudentStatusModel.modelWithJson(JsonUtils.getJsonObjectAt(jsonArray, i));
                    model.list.add(status);
                }
            }
        }
        return model;
    }
}
