/*
 * Parses a "list" array into received-message models, handing each element to
 * TXIMReceiveMessageModel.modelWithJson and keeping array order.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXIMMessageListModel extends TXIMDataModel {
    @SerializedName("list")
    public List<TXIMReceiveMessageModel> list;

    public static TXIMMessageListModel modelWithJson(JsonElement jsonElement) {
        TXIMMessageListModel model = new TXIMMessageListModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            JsonArray array = JsonUtils.getJsonArray(jsonObject, "list");
            // list stays null when the input is invalid, the key is missing or the array is empty,
            // so callers must check for null, not just for emptiness.
            if (array != null && array.size() > 0) {
                model.list = new ArrayList<>(array.size());
                for (int i = 0; i < array.size(); i++) {
                    // If the element lookup yields null, the parsed item is still added as an
                    // empty model, which keeps the list size equal to the array size.
                    TXIMReceiveMessageModel item = TXIMReceiveMessageModel.modelWithJson(JsonUtils.getJsonObjectAt(array, i));
                    model.list.add(item);
                }
            }
        }
        return model;
    }
}
