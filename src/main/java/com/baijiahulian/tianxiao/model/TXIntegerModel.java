/*
 * Parses an int value and a status code from JSON, and reports whether the status counts as
 * normal.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXIntegerModel extends TXDataModel {

    public int value;
    public int status;

    public static TXIntegerModel modelWithJson(JsonElement json) {

        TXIntegerModel model = new TXIntegerModel();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            if (isValidJson(obj)) {
                model.value = JsonUtils.getInt(obj, "value", 0);
                model.status = JsonUtils.getInt(obj, "status", 0);
            }
        }
        return model;
    }

    /**
     * Normal means status 0, which is also the result of an absent "status" key or invalid input;
     * so {"value":7} is normal while {"status":1} is not.
     */
    public boolean isNormal(){
        return status == 0;
    }
}
