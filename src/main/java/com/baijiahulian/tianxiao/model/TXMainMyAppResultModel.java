/*
 * Parses the "list" array of a JSON object into TXMainWorkAppModel entries, keeping array order.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * Description:我的应用结果
 */
public class TXMainMyAppResultModel extends TXBaseDataModel {

    public List<TXMainWorkAppModel> list;

    public static TXMainMyAppResultModel modelWithJson(JsonElement json){
        TXMainMyAppResultModel model = new TXMainMyAppResultModel();
        // The list is created before the input is validated, so callers always get a non-null
        // list; it is empty for invalid input or when getJsonArray gives null.
        model.list = new ArrayList<>();

        if (isValidJson(json)) {
            JsonArray array = JsonUtils.getJsonArray(json.getAsJsonObject(), "list");
            if (array != null) {
                int count = array.size();
                for (int i = 0; i < count; ++i) {
                    // Elements are passed to TXMainWorkAppModel.modelWithJson without filtering,
                    // so each array position yields one entry.
                    model.list.add(TXMainWorkAppModel.modelWithJson(array.get(i)));
                }
            }
        }
        return model;
    }

}
