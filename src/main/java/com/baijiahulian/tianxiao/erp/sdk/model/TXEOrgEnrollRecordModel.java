/*
 * Parses a JSON object whose "list" array holds enrollment records, turning each element into a
 * TXEOrgEnrollTableModel in array order. The list is created before any validation, so invalid
 * input or a missing or empty array returns a model with an empty, non-null list.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXEOrgEnrollRecordModel extends TXDataModel {
    public static final String cache_key = "txe_org_enroll_record_model";
    public List<TXEOrgEnrollTableModel> list;

    public static TXEOrgEnrollRecordModel modelWithJson(JsonElement jsonElement) {
        TXEOrgEnrollRecordModel tXEOrgEnrollRecordModel = new TXEOrgEnrollRecordModel();
        tXEOrgEnrollRecordModel.list = new ArrayList();
        if (!TXDataModel.isValidJson(jsonElement)) {
            return tXEOrgEnrollRecordModel;
        }
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(asJsonObject)) {
            JsonArray jsonArray = JsonUtils.getJsonArray(asJsonObject, "list");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Elements that fail validation still add a default record, which keeps list
                    // indexes aligned with the array.
                    tXEOrgEnrollRecordModel.list.add(TXEOrgEnrollTableModel.modelWithJson(jsonArray.get(i)));
                }
            }
        }
        return tXEOrgEnrollRecordModel;
    }
}
