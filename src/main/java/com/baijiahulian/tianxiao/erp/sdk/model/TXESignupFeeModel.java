/*
 * Parses one charge item of a sign-up: id, name, count and several price figures. Items compare
 * and hash by feeItemId alone.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 收费项目 对象
 */

public class TXESignupFeeModel extends TXDataModel {

    public long feeItemId;
    public String feeItemName;
    /**
     * Prices are read as doubles, unlike the long amounts used by the other sign-up models.
     */
    public double originPrice;
    public double originPriceYuan;
    public double payPrice;
    public double studentPayPrice;
    public int count;

    public TXESignupFeeModel() {

    }

    public static TXESignupFeeModel modelWithJson(JsonElement json) {
        TXESignupFeeModel model = new TXESignupFeeModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.feeItemId = JsonUtils.getLong(jsonObject, "feeItemId", 0);
            model.feeItemName = JsonUtils.getString(jsonObject, "feeItemName", "");
            model.originPrice = JsonUtils.getDouble(jsonObject, "originPrice", 0);
            model.originPriceYuan = JsonUtils.getDouble(jsonObject, "originPriceYuan", 0);
            model.payPrice = JsonUtils.getDouble(jsonObject, "payPrice", 0);
            model.studentPayPrice = JsonUtils.getDouble(jsonObject, "studentPayPrice", 0);
            // Defaults to 0 when missing.
            model.count = JsonUtils.getInt(jsonObject, "count", 0);
        }
        return model;
    }

    /**
     * Names, prices and count are ignored, so two entries with the same feeItemId match in
     * collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXESignupFeeModel.class != o.getClass()) return false;
        TXESignupFeeModel that = (TXESignupFeeModel) o;
        return feeItemId == that.feeItemId;
    }

    @Override
    public int hashCode() {
        // Same folding as Long.hashCode, consistent with equals.
        return (int) (feeItemId ^ (feeItemId >>> 32));
    }
}
