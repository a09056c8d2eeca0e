/*
 * Reads the "list" array of a JSON object into a list of strings, one per slot and in order, with
 * an empty string as the default for each slot.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXOrgContactModel extends TXDataModel {

    /**
     * SerializedName maps orgContactList to the "list" key only for Gson's reflective binding;
     * modelWithJson reads "list" itself and does not rely on the annotation.
     */
    @SerializedName("list")
    public List<String> orgContactList;

    public static TXOrgContactModel modelWithJson(JsonElement jsonElement) {
        TXOrgContactModel orgContactModel = new TXOrgContactModel();
        orgContactModel.orgContactList = new ArrayList<>();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "list");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    String model = JsonUtils.getStringAt(jsonArray, i, "");
                    orgContactModel.orgContactList.add(model);
                }
            }
        }
        return orgContactModel;
    }


}
