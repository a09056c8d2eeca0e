/*
 * Holds one day's visitor count and its date string, read from the JSON keys "count" and "date" by
 * modelWithJson.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXMVisitorCountDataModel extends TXMDataModel {
    public long accessCount;
    public String accessDate;
    /**
     * 从json初始化对象
     */
    public static TXMVisitorCountDataModel modelWithJson(JsonElement json) {

        TXMVisitorCountDataModel yesterdayDataModel = new TXMVisitorCountDataModel();
        // getAsJsonObject runs before the validity check, so the element must be a JSON object, or
        // Gson throws IllegalStateException.
        JsonObject jObj = json.getAsJsonObject();
        if (TXBaseDataModel.isValidJson(jObj)) {
            yesterdayDataModel.accessCount = JsonUtils.getLong(jObj, "count", 0);
            yesterdayDataModel.accessDate = JsonUtils.getString(jObj, "date", "");
        }

        return yesterdayDataModel;
    }
}
