/*
 * Parses a backup record, made of a remark and a list of picture entries, from JSON. At most
 * MAX_COUNT pictures are kept. The list is never null after modelWithJson, because it starts empty
 * before any validity check.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXEEnrollBakUpModel extends TXDataModel {
    /**
     * Upper bound on the number of picture entries taken from the "list" array.
     */
    public static final int MAX_COUNT = 6;

    public List<TXEEnrollBakupPicModel> list;
    public String remark;

    public static TXEEnrollBakUpModel modelWithJson(JsonElement json) {
        TXEEnrollBakUpModel model = new TXEEnrollBakUpModel();
        // Created before the validity check so that invalid input still yields an empty, non-null
        // list.
        model.list = new ArrayList<>();
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject jo = json.getAsJsonObject();
        if (isValidJson(jo)) {
            model.remark = JsonUtils.getString(jo, "remark", "");
            JsonArray array = JsonUtils.getJsonArray(jo, "list");
            if (array != null) {
                model.list = new ArrayList<>();
                // Caps the loop at MAX_COUNT. For example, an array of 9 entries gives upTo = 6,
                // so only indexes 0 to 5 are parsed and the last 3 are dropped. An array of 4
                // gives upTo = 4.
                int upTo = (array.size() > MAX_COUNT ? MAX_COUNT : array.size());
                for (int i = 0; i < upTo; i++) {
                    model.list.add(TXEEnrollBakupPicModel.modelWithJson(array.get(i)));
                }
            }
        }
        return model;
    }
}
