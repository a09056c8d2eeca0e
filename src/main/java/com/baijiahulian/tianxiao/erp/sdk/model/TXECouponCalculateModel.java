/*
 * Parses the result of a coupon price calculation for an order: the order key, the request time,
 * the amount the coupon deducts, and the total to pay.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXECouponCalculateModel extends TXDataModel {

    public String orderKey;
    public long requestTime;
    public long couponDeductionAmount;      //优惠券抵扣金额
    public long totalPayPrice;  //总支付金额

    public static TXECouponCalculateModel modelWithJson(JsonElement jsonElement) {
        TXECouponCalculateModel coupon = new TXECouponCalculateModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            coupon.orderKey = JsonUtils.getString(jsonObject, "orderKey", "");
            // requestTime falls back to -1 rather than 0 when the key is missing, while both
            // amounts fall back to 0.
            coupon.requestTime = JsonUtils.getLong(jsonObject, "requestTime", -1);
            coupon.couponDeductionAmount = JsonUtils.getLong(jsonObject, "couponDeductionAmount", 0);
            coupon.totalPayPrice = JsonUtils.getLong(jsonObject, "totalPayPrice", 0);
        }
        return coupon;
    }
}
