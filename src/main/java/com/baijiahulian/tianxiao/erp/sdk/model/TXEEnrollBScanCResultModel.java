/*
 * Reads a single integer status from a JSON response into a model. Invalid JSON or a missing key
 * leaves status at 0, so callers cannot tell a zero status from absent data.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEEnrollBScanCResultModel extends TXDataModel{
    public int status;

    public static TXEEnrollBScanCResultModel modelWithJson(JsonElement json){
        TXEEnrollBScanCResultModel model = new TXEEnrollBScanCResultModel();
        if(!isValidJson(json)){
            return model;
        }
        JsonObject obj = json.getAsJsonObject();
        if(isValidJson(obj)){
            // Only the "status" key is read; any other field in the object is ignored.
            model.status = JsonUtils.getInt(obj, "status", 0);
        }
        return model;
    }
}
