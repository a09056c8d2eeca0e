/*
 * Reads a clue's status code from JSON and answers whether that code means public.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXIMClueStatusModel extends TXDataModel {

    @SerializedName("status")
    public int status;
    public static TXIMClueStatusModel modelWithJson(JsonElement json) {
        TXIMClueStatusModel model = new TXIMClueStatusModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            // A missing key gives 0, so isPublic is false unless the JSON holds exactly 1.
            model.status = JsonUtils.getInt(jsonObject, "status", 0);
        }
        return model;
    }

    public boolean isPublic() {
        return status == 1;
    }
}
