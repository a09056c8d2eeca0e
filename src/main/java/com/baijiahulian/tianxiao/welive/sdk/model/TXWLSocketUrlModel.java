/*
 * Wraps the socket address from the server: modelWithJson copies "ccUrl" into url, defaulting to
 * "" when absent, and leaves url null when json is invalid.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXWLSocketUrlModel extends TXDataModel {

    @SerializedName("ccUrl")
    public String url;

    public TXWLSocketUrlModel() {

    }

    public static TXWLSocketUrlModel modelWithJson(JsonElement json) {

        TXWLSocketUrlModel obj = new TXWLSocketUrlModel();

        if (TXDataModel.isValidJson(json)) {
            JsonObject json2 = json.getAsJsonObject();
            obj.url = JsonUtils.getString(json2, "ccUrl", "");
        }
        return obj;
    }

}
