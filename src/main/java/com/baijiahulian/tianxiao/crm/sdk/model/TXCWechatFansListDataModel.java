/*
 * Parses a list of WeChat fans, turning each element of the list array into a TXCWechatFansModel.
 * The field initializer already creates the list, so it is never null. Invalid input returns early
 * with that empty list, and a valid object gets a fresh empty list before elements are added.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXListDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXCWechatFansListDataModel extends TXListDataModel {
    public List<TXCWechatFansModel> list = new ArrayList<>();

    public static TXCWechatFansListDataModel modelWithJson(JsonElement json) {
        TXCWechatFansListDataModel model = new TXCWechatFansListDataModel();
        if (!TXDataModel.isValidJson(json)) {
            return model;
        }
        JsonObject jsonObject = json.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            model.list = new ArrayList<>();
            JsonArray array = JsonUtils.getJsonArray(jsonObject, "list");
            if (array != null && array.size() > 0) {
                // Iterates the JsonArray directly, so every raw element, including a JSON null,
                // goes to TXCWechatFansModel.modelWithJson and adds one entry.
                for (JsonElement dataJson : array) {
                    TXCWechatFansModel litem = TXCWechatFansModel.modelWithJson(dataJson);
                    model.list.add(litem);
                }
            }
        }
        return model;
    }
}
