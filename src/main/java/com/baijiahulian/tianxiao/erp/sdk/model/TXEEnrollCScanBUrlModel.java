/*
 * Reads a single "url" string from a JSON response into a model. Invalid JSON leaves url null,
 * while a valid object without the key gives an empty string.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEEnrollCScanBUrlModel extends TXDataModel{
    public String url;

    public static TXEEnrollCScanBUrlModel modelWithJson(JsonElement json){
        TXEEnrollCScanBUrlModel model = new TXEEnrollCScanBUrlModel();
        if(!isValidJson(json)){
            return model;
        }
        JsonObject obj = json.getAsJsonObject();
        if(isValidJson(obj)){
            // Any other key in the object is ignored.
            model.url = JsonUtils.getString(obj, "url", "");
        }
        return model;
    }
}
