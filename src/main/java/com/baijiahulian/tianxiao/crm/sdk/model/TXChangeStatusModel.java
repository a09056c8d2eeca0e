/*
 * Parses the list of enrollment statuses a customer can be switched to, each with an image, a
 * label and an integer value. The outer modelWithJson walks the list array and passes each element
 * to Status.modelWithJson, keeping array order.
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

/**
 * 切换报读状态
 *
 */
public class TXChangeStatusModel extends TXListDataModel {

    public List<Status> list;  //报读状态列表

    public static TXChangeStatusModel modelWithJson(JsonElement obj) {
        TXChangeStatusModel model = new TXChangeStatusModel();
        // The list exists before validation, so an invalid response, or one without a list, gives
        // an empty list rather than null.
        model.list = new ArrayList<>();
        if (!TXDataModel.isValidJson(obj))
            return model;
         JsonObject rootObj = obj.getAsJsonObject();
        JsonArray array = JsonUtils.getJsonArray(rootObj, "list");
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                Status TmpModel = Status.modelWithJson(JsonUtils.getJsonObjectAt(array, i));
                model.list.add(TmpModel);
            }
        }

        return model;
    }

    public static class Status {

        public String img;
        public String label;
        public int value;

        public static Status modelWithJson(JsonElement obj) {
            Status model = new Status();
            // A rejected element yields a Status with null img and label and a value of 0, since
            // these fields have no initializers.
            if (!TXDataModel.isValidJson(obj))
                return model;
            JsonObject rootObj = obj.getAsJsonObject();
            model.img = JsonUtils.getString(rootObj, "img", "");
            model.label = JsonUtils.getString(rootObj, "label", "");
            model.value = JsonUtils.getInt(rootObj, "value", 0);

            return model;
        }
    }
}
