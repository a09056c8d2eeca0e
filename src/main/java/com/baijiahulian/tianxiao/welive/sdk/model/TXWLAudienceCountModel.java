/*
 * Holds two audience counts for a live room, filled from a JSON object by modelWithJson. Keys
 * missing from the object, or JSON that isValidJson rejects, leave both counts at 0.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXWLAudienceCountModel extends TXDataModel {

    @SerializedName("totalCount")
    public int totalCount; //观众总数

    @SerializedName("hasMobileCount")
    public int mobileCount; //直播间内有电话的总人数

    public static TXWLAudienceCountModel modelWithJson(JsonElement json) {
        TXWLAudienceCountModel model = new TXWLAudienceCountModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.totalCount = JsonUtils.getInt(jsonObject, "totalCount", 0);
            // The JSON key here is hasMobileCount, although the field is named mobileCount.
            model.mobileCount = JsonUtils.getInt(jsonObject, "hasMobileCount", 0);
        }
        return model;
    }
}
