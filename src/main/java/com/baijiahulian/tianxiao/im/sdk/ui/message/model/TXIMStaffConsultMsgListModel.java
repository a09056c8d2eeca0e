/*
 * Parses a response whose "list" array holds messages into TXIMMessageModel entries, in array
 * order.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message.model;

import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXIMStaffConsultMsgListModel extends TXListDataModel {

    public List<TXIMMessageModel> list;

    public static TXIMStaffConsultMsgListModel modelWithJson(JsonElement json) {
        TXIMStaffConsultMsgListModel model = new TXIMStaffConsultMsgListModel();
        // The list is created before any checks, so callers always get a non-null list. It is
        // empty when the JSON is invalid, the "list" key is missing or the array is empty.
        model.list = new ArrayList<>();
        if (TXDataModel.isValidJson(json)) {
            JsonArray jsonArray = JsonUtils.getJsonArray(json.getAsJsonObject(), "list");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each element is fetched as an object and parsed by
                    // TXIMMessageModel.modelWithJson, one message per array slot.
                    JsonElement jsonElement = JsonUtils.getJsonObjectAt(jsonArray, i);
                    TXIMMessageModel dataItem = TXIMMessageModel.modelWithJson(jsonElement);
                    model.list.add(dataItem);
                }
            }
        }
        return model;
    }
}
