/*
 * Parses extra trial-experience info: the fellows count into useCount, an expiry flag and a guide
 * URL.
 */
package com.baijiahulian.tianxiao.account.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXAExperienceExtraInfoModel extends TXADataModel {
    @SerializedName("fellows")
    public int useCount;
    @SerializedName("isExpired")
    public boolean isExpired;
    @SerializedName("guideUrl")
    public String guideUrl;

    public static TXAExperienceExtraInfoModel modelWithJson(JsonElement json) {
        TXAExperienceExtraInfoModel model = new TXAExperienceExtraInfoModel();
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.useCount = JsonUtils.getInt(jsonObject, "fellows", 0);
            // isExpired is read as an integer. 0 or a missing key gives false, and any other
            // number, such as 1 or 2, gives true.
            model.isExpired = JsonUtils.getInt(jsonObject, "isExpired", 0) != 0;
            model.guideUrl = JsonUtils.getString(jsonObject, "guideUrl", "");
        }
        return model;
    }

}
