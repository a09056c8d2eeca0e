/*
 * Carries the number of existing activities and the maximum allowed for the free and paid
 * versions, parsed from JSON with a default limit of 5 for each. isReachedLimit compares the count
 * with the free limit only.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXMPartyBaseInfo extends TXMDataModel {

    @SerializedName("activityTotal")
    public int partyCount;
    @SerializedName("mostActivityTotalForFreeVersion")
    public int partyMaxCountForFree;
    @SerializedName("mostActivityTotalForPayVersion")
    public int partyMaxCountForPaid;

    public static TXMPartyBaseInfo modelWithJson(JsonElement json) {
        TXMPartyBaseInfo model = new TXMPartyBaseInfo();
        if (TXBaseDataModel.isValidJson(json)) {
            JsonObject jObj = json.getAsJsonObject();
            model.partyCount = JsonUtils.getInt(jObj, "activityTotal", 0);
            model.partyMaxCountForFree = JsonUtils.getInt(jObj, "mostActivityTotalForFreeVersion", 5);
            model.partyMaxCountForPaid = JsonUtils.getInt(jObj, "mostActivityTotalForPayVersion", 5);
        }
        return model;
    }

    /**
     * Returns true once partyCount reaches partyMaxCountForFree: 5 of 5 gives true and 4 of 5
     * gives false. partyMaxCountForPaid is not consulted.
     */
    public boolean isReachedLimit() {
        return partyCount >= partyMaxCountForFree;
    }
}
