/*
 * Wraps the "list" array of a response into a list of TXEEnrollCourseModel. Each element is parsed
 * by that model's modelWithJson in array order. The list is created empty before validation, so it
 * is never null.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXEEnrollCourseListModel extends TXDataModel {
    public List<TXEEnrollCourseModel> list;

    public static TXEEnrollCourseListModel modelWithJson(JsonElement json){
        TXEEnrollCourseListModel model = new TXEEnrollCourseListModel();
        // Created before the validity check, so invalid input returns an empty list rather than
        // null.
        model.list = new ArrayList<>();
        if(!isValidJson(json)){
            return model;
        }
        JsonObject obj = json.getAsJsonObject();
        if(isValidJson(obj)){
            JsonArray array = JsonUtils.getJsonArray(obj, "list");
            // A missing "list" key skips the loop and leaves the list empty. An array of 3
            // elements yields 3 models, including models for any invalid elements.
            if(array != null){
                for(int i = 0; i < array.size(); i ++){
                    model.list.add(TXEEnrollCourseModel.modelWithJson(array.get(i)));
                }
            }
        }
        return model;
    }
}
