/*
 * Parses the consult user id and the user type and role codes from JSON, each read with a default
 * of 0.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXCRegisterConsulterModel extends TXDataModel {

    public long consultUserId;
    /**
     * The annotations name these keys explicitly, so Gson keeps userType and userRole even under a
     * different field naming policy. modelWithJson reads the same keys by hand.
     */
    @SerializedName("userType")
    public int userType;
    @SerializedName("userRole")
    public int userRole;

    public static TXCRegisterConsulterModel modelWithJson(JsonElement json) {
        TXCRegisterConsulterModel model = new TXCRegisterConsulterModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.consultUserId = JsonUtils.getLong(jsonObject, "consultUserId", 0);
            model.userType = JsonUtils.getInt(jsonObject, "userType", 0);
            model.userRole = JsonUtils.getInt(jsonObject, "userRole", 0);
        }
        return model;
    }
}
