/*
 * Holds a clue's visibility status parsed from the "status" key, where the field comment gives 1
 * as public and 2 as private; a missing key yields 0.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXCClueStatusModel extends TXDataModel {
    @SerializedName("status")
    public int status; //1为公有、2为私有

    public static TXCClueStatusModel modelWithJson(JsonElement json){
        TXCClueStatusModel model = new TXCClueStatusModel();
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject object = json.getAsJsonObject();
        model.status = JsonUtils.getInt(object,"status",0);
        return model;
    }
    /**
     * Only status 1 is public, so 0 and 2 both return false.
     */
    public boolean isPublic(){
        if (status == 1) return true;
        return false;
    }
}
