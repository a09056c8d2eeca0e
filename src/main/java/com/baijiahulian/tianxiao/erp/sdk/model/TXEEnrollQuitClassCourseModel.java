/*
 * Parses one course entry of a quit-class refund from JSON; TXEEnrollQuitClassInfoModel builds its
 * signupCourseList from these. The three DateFormatter fields, status and the two charge enums are
 * preset before the validity check. Invalid input still returns non-null values for them, while
 * payTypeStr stays null and numbers stay zero.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXEEnrollQuitClassCourseModel extends TXDataModel {

    public TXModelConst.ChargeType chargeType;//收费类型
    public TXModelConst.ChargeUnit chargeUnit;//收费单位
    public int count;//	次数
    public int lessonCount;//	课次
    public int payType;//	支付方式ID
    public double payPrice;//	实际支付
    public double preferential;//	优惠
    public double studentPayPrice;//	实际缴费
    public double refundMoney;//	退费金额
    public DateFormatter kexiaoTime;//	销课时间
    public TXErpModelConst.EnrollSignupCourseStatus status;//	状态，报名的缴费情况
    public String payTypeStr;//	支付方式
    public int freq;//	次数
    public DateFormatter signupTime;
    public DateFormatter payTime;
    public double activityDiscount;//	活动优惠金额
    public double couponDeductionAmount;//	优惠券折扣金额

    public static TXEEnrollQuitClassCourseModel modelWithJson(JsonElement json) {
        TXEEnrollQuitClassCourseModel model = new TXEEnrollQuitClassCourseModel();
        // Each time wraps a long. 0 is both the preset and the fallback for a missing key, so
        // callers see the same value either way.
        model.signupTime = new DateFormatter(0L);
        model.payTime = new DateFormatter(0L);
        model.kexiaoTime = new DateFormatter(0L);
        model.status = TXErpModelConst.EnrollSignupCourseStatus.INIT;
        model.chargeType = TXModelConst.ChargeType.NULL;
        model.chargeUnit = TXModelConst.ChargeUnit.NULL;
        if (!isValidJson(json)) return model;
        JsonObject jo = json.getAsJsonObject();
        if (isValidJson(jo)) {
            // The fallbacks -2 and -1 match those used by the order course model for these two
            // enums.
            model.chargeType = TXModelConst.ChargeType.valueOf(JsonUtils.getInt(jo, "chargeType", -2));
            model.chargeUnit = TXModelConst.ChargeUnit.valueOf(JsonUtils.getInt(jo, "chargeUnit", -1));
            model.count = JsonUtils.getInt(jo, "count", 0);
            model.lessonCount = JsonUtils.getInt(jo, "lessonCount", 0);
            model.payType = JsonUtils.getInt(jo, "payType", 0);
            model.payPrice = JsonUtils.getDouble(jo, "payPrice", 0);
            model.preferential = JsonUtils.getDouble(jo, "preferential", 0);
            model.studentPayPrice = JsonUtils.getDouble(jo, "studentPayPrice", 0);
            model.refundMoney = JsonUtils.getDouble(jo, "refundMoney", 0);
            model.payTypeStr = JsonUtils.getString(jo, "payTypeStr", "");
            // Each DateFormatter is replaced with a new instance, not updated in place.
            model.signupTime = new DateFormatter(JsonUtils.getLong(jo, "signupTime", 0L));
            model.payTime = new DateFormatter(JsonUtils.getLong(jo, "payTime", 0L));
            model.kexiaoTime = new DateFormatter(JsonUtils.getLong(jo, "kexiaoTime", 0L));
            model.status = TXErpModelConst.EnrollSignupCourseStatus.valueOf(JsonUtils.getInt(jo, "status", 0));
            // freq falls back to 1, not 0 as in the other models, so a missing key counts as one
            // rather than none.
            model.freq = JsonUtils.getInt(jo, "freq", 1);
            model.activityDiscount = JsonUtils.getDouble(jo, "activityDiscount", 0);
            model.couponDeductionAmount = JsonUtils.getDouble(jo, "couponDeductionAmount", 0);
        }
        return model;
    }
}
