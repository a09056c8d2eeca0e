/*
 * Builds one order row for a roll-out list from JSON. The row is tagged TYPE_ORDER, and signupTime
 * is preset to DateFormatter(0), so rejected input still has a non-null time.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXETransferRollOutOrderModel extends TXETransferRollOutBaseModel {
    public DateFormatter signupTime;
    public int leftCount;
    public long leftAmount;

    public long purchaseId;
    /**
     * rollOutCount and rollOutAmount start at 0 and are not read from JSON. The caller fills them
     * in.
     */
    public int rollOutCount = 0;
    public long rollOutAmount = 0;

    public static TXETransferRollOutOrderModel modelWithJson(JsonElement jsonElement) {
        TXETransferRollOutOrderModel model = new TXETransferRollOutOrderModel();
        model.cellType = TYPE_ORDER;
        model.signupTime = new DateFormatter(0L);

        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject obj = jsonElement.getAsJsonObject();

        if (isValidJson(obj)) {
            model.purchaseId = JsonUtils.getLong(obj, "purchaseId", 0);
            // Here the JSON keys differ from the field names: leftNumber fills leftCount, and
            // signUpTime fills signupTime.
            model.leftCount = JsonUtils.getInt(obj, "leftNumber", 0);
            model.signupTime = new DateFormatter(JsonUtils.getLong(obj, "signUpTime", 0));
            model.leftAmount = JsonUtils.getLong(obj, "leftAmount", 0);
        }
        return model;
    }
}
