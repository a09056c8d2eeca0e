/*
 * Reads the single status flag returned after an enrollment purchase from JSON.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEEnrollPurchaseSuccess extends TXDataModel {
    /**
     * 继续交易结果
     * 0:  有继续缴费，退费，转班，退转班，改价，的订单，需刷新学生或课程列表
     * <p>
     * 1:  没有继续交易
     */
    public int status;

    public static TXEEnrollPurchaseSuccess modelWithJson(JsonElement json) {
        TXEEnrollPurchaseSuccess model = new TXEEnrollPurchaseSuccess();
        if (!isValidJson(json)) return model;
        JsonObject jo = json.getAsJsonObject();
        if (isValidJson(jo)) {
            // An absent key yields 0, the value the field doc gives to "continuing transactions
            // exist". A missing flag therefore reads as needing a list refresh.
            model.status = JsonUtils.getInt(jo, "status", 0);
        }
        return model;
    }
}
