/*
 * Builds a list of audience entries from the JSON array under "list". Each element becomes a
 * TXWLAudienceModel through that class's own modelWithJson.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXWLAudienceListResultModel extends TXDataModel {

    @SerializedName("list")
    public List<TXWLAudienceModel> audienceList; //观众列表

    public static TXWLAudienceListResultModel modelWithJson(JsonElement json) {
        TXWLAudienceListResultModel model = new TXWLAudienceListResultModel();
        // The list is created before the validity check, so callers always get a non-null list; it
        // is empty when the JSON is invalid or has no usable array.
        model.audienceList = new ArrayList<>();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, "list");
            if (jsonArray != null && !jsonArray.isJsonNull() && jsonArray.isJsonArray()) {
                int len = jsonArray.size();
                for (int i = 0; i < len; i++) {
                    // Elements are added in array order. An element that fails the validity check
                    // is not skipped; it still adds a model with default fields.
                    model.audienceList.add(TXWLAudienceModel.modelWithJson(jsonArray.get(i)));
                }
            }
        }
        return model;
    }
}
