/*
 * Parses one signup purchase record from JSON. modelWithJson first sets payType to CASH_CHARGE,
 * both dates to zero-time wrappers, orderType to NULL and status to STATUS_ALL. These are the
 * values a rejected element keeps. For a valid object, ids, names and amounts are read with 0 or
 * empty-string defaults. The three integer codes are then mapped through the valueOf methods of
 * their TXErpModelConst enums, and the two timestamps are wrapped in DateFormatter.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXEEnrollSignupModel extends TXDataModel {

    public long signupPurchaseId;//报名单id
    public long tradeNo;//订单号
    public long studentId;//学生id
    public String studentMobile;//学生手机号
    public String studentName;//学生名字
    public double totalPrice;//总计(元)
    public double studentPayPrice;//当前支付(元)
    public double studentAccountBalance;//当前学生账户余额(元)
    public TXErpModelConst.OrgSignUpChargeType payType;//支付方式
    public DateFormatter payTime;//支付时间
    public DateFormatter purchaseEndTime;//购买截止时间
    public TXErpModelConst.OrderType orderType;//订单类型(1购买,2续费,3转课)
    public TXErpModelConst.EnrollRecordStatus status;

    public static TXEEnrollSignupModel modelWithJson(JsonElement jsonElement) {
        TXEEnrollSignupModel model = new TXEEnrollSignupModel();
        // Setting the enum and date fields before validation means a rejected element still gives
        // a model with no null dates and a known payType, orderType and status.
        model.payType = TXErpModelConst.OrgSignUpChargeType.CASH_CHARGE;
        model.payTime = new DateFormatter(0);
        model.purchaseEndTime = new DateFormatter(0);
        model.orderType = TXErpModelConst.OrderType.NULL;
        model.status = TXErpModelConst.EnrollRecordStatus.STATUS_ALL;
        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject object = jsonElement.getAsJsonObject();
        if (isValidJson(object)) {
            model.signupPurchaseId = JsonUtils.getLong(object, "signupPurchaseId", 0);
            model.tradeNo = JsonUtils.getLong(object, "tradeNo", 0);
            model.studentId = JsonUtils.getLong(object, "studentId", 0);
            model.studentMobile = JsonUtils.getString(object, "studentMobile", "");
            model.studentName = JsonUtils.getString(object, "studentName", "");
            model.totalPrice = JsonUtils.getDouble(object, "totalPrice", 0);
            model.studentPayPrice = JsonUtils.getDouble(object, "studentPayPrice", 0);
            model.studentAccountBalance = JsonUtils.getDouble(object, "studentAccountBalance", 0);

            // A missing payType key passes 0 to valueOf, which overwrites the CASH_CHARGE default
            // set above.
            model.payType = TXErpModelConst.OrgSignUpChargeType.valueOf(JsonUtils.getInt(object, "payType", 0));
            model.payTime = new DateFormatter(JsonUtils.getLong(object, "payTime", 0));
            model.purchaseEndTime = new DateFormatter(JsonUtils.getLong(object, "purchaseEndTime", 0));
            // Unlike the other two codes, a missing orderType key passes NULL's own code rather
            // than 0, so an absent key is mapped from the same code as the default.
            model.orderType = TXErpModelConst.OrderType.valueOf(JsonUtils.getInt(object, "orderType", TXErpModelConst.OrderType.NULL.getValue()));
            // A missing status key passes 0 to EnrollRecordStatus.valueOf in place of the
            // STATUS_ALL default.
            model.status = TXErpModelConst.EnrollRecordStatus.valueOf(JsonUtils.getInt(object, "status", 0));
        }

        return model;
    }
}
