/*
 * Builds a lead pull record from one JSON object by reading clueName, operationName, time,
 * isSystem and type through JsonUtils. Each read passes a default of an empty string or 0.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXCLeadPullRecordModel extends TXDataModel {

    /**
     * The key clueName is given here for Gson and is also read by hand in modelWithJson, so a
     * rename must change both places.
     */
    @SerializedName("clueName")
    public String leadName;
    public String operationName;
    public DateFormatter time;
    public int isSystem;
    public int type;

    public static TXCLeadPullRecordModel modelWithJson(JsonElement json) {
        TXCLeadPullRecordModel model = new TXCLeadPullRecordModel();
        // This is set before the validity check, so the returned model's time is never null, even
        // when isValidJson rejects the input.
        model.time = new DateFormatter(0);
        if (isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (isValidJson(jsonObject)) {
                model.leadName = JsonUtils.getString(jsonObject, "clueName", "");
                model.operationName = JsonUtils.getString(jsonObject, "operationName", "");
                model.time = new DateFormatter(JsonUtils.getLong(jsonObject, "time", 0));
                model.isSystem = JsonUtils.getInt(jsonObject, "isSystem", 0);
                model.type = JsonUtils.getInt(jsonObject, "type", 0);
            }
        }
        return model;
    }
}
