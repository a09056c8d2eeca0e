/*
 * Parses one extra-fee line of an enrollment order from JSON via modelWithJson: the fee item, its
 * prices, count and unit, refund totals and signup status. Unlike the course model, no fields are
 * preset. An input rejected by isValidJson returns a model whose strings and status are null and
 * whose numbers are zero.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEEnrollOrderExtraFeeModel extends TXDataModel {
    public long feeItemId;//	额外收费项id
    public String feeItemName;//	额外收费项名称
    /**
     * 原价
     */
    public double originPrice;
    public double payPrice;//	实际支付
    public double discount;//	折扣
    public double preferential;//	优惠
    public int count;//	数量
    public String unitStr;//	单位
    public double studentPayPrice;//	实际缴费
    public double totalRefundMoney;//	退费总额
    /**
     * Held as a string read from its own key, alongside the numeric totalRefundMoney. Neither
     * value is derived from the other.
     */
    public String refundAmount;//退费总额
    public String signupRefundDto;//	缴费退费情况
    public String originPriceStr;//原价
    public String excelOriginPriceStr;//	excel导出的原价
    public long profit;
    public double originPriceYuan;
    public int sumRefundCount;
    public TXErpModelConst.EnrollSignupCourseStatus status;//报名缴费状态
    public double totalPrice;//	缴费总额（折扣后）

    public static TXEEnrollOrderExtraFeeModel modelWithJson(JsonElement json) {
        TXEEnrollOrderExtraFeeModel model = new TXEEnrollOrderExtraFeeModel();
        if (!isValidJson(json)) return model;
        JsonObject jo = json.getAsJsonObject();
        // Every key below has its own fallback: 0 for numbers and "" for strings. A partial object
        // still fills every field.
        model.feeItemId = JsonUtils.getLong(jo, "feeItemId", 0L);
        model.feeItemName = JsonUtils.getString(jo, "feeItemName", "");
        model.originPrice = JsonUtils.getDouble(jo, "originPrice", 0);
        model.payPrice = JsonUtils.getDouble(jo, "payPrice", 0);
        model.discount = JsonUtils.getDouble(jo, "discount", 0);
        model.preferential = JsonUtils.getDouble(jo, "preferential", 0);
        model.count = JsonUtils.getInt(jo, "count", 0);
        model.unitStr = JsonUtils.getString(jo, "unitStr", "");
        model.studentPayPrice = JsonUtils.getDouble(jo, "studentPayPrice", 0);
        model.totalRefundMoney = JsonUtils.getDouble(jo, "totalRefundMoney", 0);
        model.refundAmount = JsonUtils.getString(jo, "refundAmount", "");
        model.signupRefundDto = JsonUtils.getString(jo, "signupRefundDto", "");
        model.originPriceStr = JsonUtils.getString(jo, "originPriceStr", "");
        model.excelOriginPriceStr = JsonUtils.getString(jo, "excelOriginPriceStr", "");
        // profit is read as a long, while the other amounts are doubles.
        model.profit = JsonUtils.getLong(jo, "profit", 0);
        model.sumRefundCount = JsonUtils.getInt(jo, "sumRefundCount", 0);
        model.originPriceYuan = JsonUtils.getDouble(jo, "originPriceYuan", 0);
        // A missing status key goes through valueOf(0), the same fallback the course model uses.
        model.status = TXErpModelConst.EnrollSignupCourseStatus.valueOf(JsonUtils.getInt(jo, "status", 0));
        model.totalPrice = JsonUtils.getDouble(jo, "totalPrice", 0);
        return model;
    }
}
