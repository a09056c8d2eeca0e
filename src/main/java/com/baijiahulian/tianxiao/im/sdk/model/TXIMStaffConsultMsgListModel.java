/*
 * Parses one page of a consultation chat: the messages, whether more pages exist, and the
 * customer's user info.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXIMStaffConsultMsgListModel extends TXIMDataModel {
    @SerializedName("list")
    public List<TXIMMessageModel> list;
    @SerializedName("hasMore")
    public boolean hasMore;
    @SerializedName("customerUserInfo")
    public TXIMUserModel user;

    public static TXIMStaffConsultMsgListModel modelWithJson(JsonElement jsonElement) {
        TXIMStaffConsultMsgListModel model = new TXIMStaffConsultMsgListModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // The list is created only for valid input, so it is null when the input is null or
            // JSON null, and empty when the array is missing or empty.
            model.list = new ArrayList<>();
            JsonArray array = JsonUtils.getJsonArray(jsonObject, "list");
            if (array != null && array.size() > 0) {
                for (JsonElement element : array) {
                    // Each element is passed on as it is: a JSON-null element becomes an empty
                    // message model, while a non-object element makes getAsJsonObject throw.
                    model.list.add(TXIMMessageModel.modelWithJson(element));
                }
            }
            model.hasMore = JsonUtils.getBoolean(jsonObject, "hasMore", false);
            model.user = TXIMUserModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "customerUserInfo"));
        }
        return model;
    }
}
