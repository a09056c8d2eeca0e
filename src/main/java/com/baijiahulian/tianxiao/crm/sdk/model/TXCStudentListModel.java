/*
 * Parses a student list response by passing each element of the "list" array to
 * TXCStudentModel.modelWithJson. It also exposes two cache key strings for callers.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import unnamed.JsonUtils;

public class TXCStudentListModel extends TXListDataModel {

    /**
     * Constant key strings; modelWithJson does not use them.
     */
    public static final String CACHE_KEY = "txc.TXCStudentListModel.v2";
    public static final String CACHE_KEY_STATUS = "txc.TXCStudentListModel.status.v1";

    public ArrayList<TXCStudentModel> list;

    /**
     * The list is built in the constructor, so it is non-null for every instance, parsed or not.
     */
    public TXCStudentListModel() {
        list = new ArrayList<TXCStudentModel>();
    }

    public static TXCStudentListModel modelWithJson(JsonElement json) {
        TXCStudentListModel model = new TXCStudentListModel();

        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "list");
            if(jsonArray != null && jsonArray.size() > 0) {
                for(int i = 0; i < jsonArray.size(); i++) {
                    // One TXCStudentModel per element, in array order, including elements that
                    // fail the student parser's check.
                    TXCStudentModel student = TXCStudentModel.modelWithJson(JsonUtils.getJsonObjectAt(jsonArray, i));
                    model.list.add(student);
                }
            }
        }
        return model;
    }
}
