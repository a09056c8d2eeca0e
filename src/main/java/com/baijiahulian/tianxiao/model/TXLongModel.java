/*
 * Parses a long value and a status code from JSON, mirroring TXIntegerModel but with a 64-bit
 * value.
 */
package com.baijiahulian.tianxiao.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXLongModel extends TXDataModel {

    public long value;
    public int status;

    public static TXLongModel modelWithJson(JsonElement json) {

        TXLongModel model = new TXLongModel();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            if (isValidJson(obj)) {
                model.value = JsonUtils.getLong(obj, "value", 0L);
                model.status = JsonUtils.getInt(obj, "status", 0);
            }
        }
        return model;
    }

    /**
     * Status 0 is normal, and 0 is also the result of a missing "status" key or invalid input; so
     * only an explicit non-zero status, such as 2, makes this false.
     */
    public boolean isNormal(){
        return status == 0;
    }
}
