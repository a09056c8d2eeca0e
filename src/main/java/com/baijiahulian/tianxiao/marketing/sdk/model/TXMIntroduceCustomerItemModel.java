/*
 * Parses one JSON object that holds two arrays, "gifts" and "records", into lists of
 * TXMIntroduceGiftModel and TXMIntroduceCustomRecordModel. Each array element goes through that
 * model's own modelWithJson, in array order.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXMIntroduceCustomerItemModel extends TXMDataModel{
    public List<TXMIntroduceGiftModel> gifts;
    public List<TXMIntroduceCustomRecordModel> records;

    public static TXMIntroduceCustomerItemModel modelWithJson(JsonElement json){

        TXMIntroduceCustomerItemModel model = new TXMIntroduceCustomerItemModel();

        // The element is converted to an object before isValidJson runs, so it must already be a
        // JSON object.
        JsonObject jsonObject = json.getAsJsonObject();
        if(TXBaseDataModel.isValidJson(jsonObject)) {

            JsonArray array = JsonUtils.getJsonArray(jsonObject, "gifts");
            // A missing array leaves the list null, while an empty array gives an empty list, so
            // callers must check for null.
            if(array != null){
                model.gifts = new ArrayList<>();
                for(int i=0; i<array.size(); ++i){
                    // Invalid elements are not skipped. Each one still adds a default-filled
                    // model, so the list keeps the array's length and order.
                    model.gifts.add(TXMIntroduceGiftModel.modelWithJson(array.get(i)));
                }
            }

            array = JsonUtils.getJsonArray(jsonObject, "records");
            if(array != null){
                model.records = new ArrayList<>();
                for(int i=0; i<array.size(); ++i){
                    model.records.add(TXMIntroduceCustomRecordModel.modelWithJson(array.get(i)));
                }
            }
        }

        return model;
    }
}
