/*
 * Builds one refund extra-fee record from a JSON object through the static factory modelWithJson,
 * which gives the two date wrappers a zero timestamp and sets status to INIT before any input is
 * checked. When the element is valid, each number and text field is read by its key, with 0 or an
 * empty string when the key is missing. The two timestamps are then wrapped in DateFormatter, and
 * the integer status code is turned into an EnrollSignupCourseStatus constant.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXEEnrollRefundExtraFeeModel extends TXDataModel {

    public long feeItemId;//项目id
    public String name;//项目名称
    public long refundPurchaseId;//退单id
    public long signupPurchaseId;//报名单id
    public int count;//数量
    public double payPrice;//已支付金额
    public int payType;//支付类型(和报名单一致)
    public String payTypeStr;//支付方式文字
    public double studentPayPrice;//学员自付
    public double refundMoney;//退款金额
    public int refundFeeCount;//退的次数
    public DateFormatter signupTime;//报名时间
    public DateFormatter payTime;
    public TXErpModelConst.EnrollSignupCourseStatus status;
    public String unitStr;//单位

    public static TXEEnrollRefundExtraFeeModel modelWithJson(JsonElement jsonElement) {
        TXEEnrollRefundExtraFeeModel model = new TXEEnrollRefundExtraFeeModel();
        // These defaults come before the validity check, so even a rejected element gives a model
        // whose signupTime and payTime are zero-time wrappers rather than null.
        model.signupTime = new DateFormatter(0);
        model.payTime = new DateFormatter(0);
        model.status = TXErpModelConst.EnrollSignupCourseStatus.INIT;
        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject object = jsonElement.getAsJsonObject();
        // The object is checked again after conversion, so an object that fails isValidJson leaves
        // every field at its default.
        if (isValidJson(object)) {
            model.feeItemId = JsonUtils.getLong(object, "feeItemId", 0);
            model.name = JsonUtils.getString(object, "name", "");
            model.refundPurchaseId = JsonUtils.getLong(object, "refundPurchaseId", 0);
            model.signupPurchaseId = JsonUtils.getLong(object, "signupPurchaseId", 0);
            model.count = JsonUtils.getInt(object, "count", 0);
            model.payPrice = JsonUtils.getDouble(object, "payPrice", 0);
            model.payType = JsonUtils.getInt(object, "payType", 0);
            model.payTypeStr = JsonUtils.getString(object, "payTypeStr", "");
            model.studentPayPrice = JsonUtils.getDouble(object, "studentPayPrice", 0);
            model.refundMoney = JsonUtils.getDouble(object, "refundMoney", 0);
            model.refundFeeCount = JsonUtils.getInt(object, "refundFeeCount", 0);
            model.signupTime = new DateFormatter(JsonUtils.getLong(object, "signupTime", 0));
            model.payTime = new DateFormatter(JsonUtils.getLong(object, "payTime", 0));
            // A missing status key passes 0 to EnrollSignupCourseStatus.valueOf, which replaces
            // the INIT default set above.
            model.status = TXErpModelConst.EnrollSignupCourseStatus.valueOf(JsonUtils.getInt(object, "status", 0));
            model.unitStr = JsonUtils.getString(object, "unitStr", "");
        }

        return model;
    }
}
