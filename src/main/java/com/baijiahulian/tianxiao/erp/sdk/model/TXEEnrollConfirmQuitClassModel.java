/*
 * Builds the confirmation data for quitting a class from JSON. The data covers the refund amount,
 * type, time and purchase id, plus three lists: other purchases, signed-up courses and extra fees.
 * Every list and the refund time are given non-null defaults before validation. Each list element
 * is parsed by the matching model's modelWithJson, in array order.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXEEnrollConfirmQuitClassModel extends TXDataModel {
    public double refundMoney;
    public TXErpModelConst.EnrollRefundType refundType;
    public DateFormatter refundTime;
    public List<TXEEnrollQuitClassOrderModel> otherPurchase;
    public List<TXEEnrollQuitClassCourseModel> signupCourseList;
    public List<TXEEnrollRefundExtraFeeModel> signupFeeList;
    public long refundPurchaseId;
    public String refundTypeStr;

    public static TXEEnrollConfirmQuitClassModel modelWithJson(JsonElement json){
        TXEEnrollConfirmQuitClassModel model = new TXEEnrollConfirmQuitClassModel();
        // The defaults are set before the validity check, so an invalid response still gives
        // STUDENT_ACCOUT, a zero DateFormatter and three empty lists.
        model.refundType = TXErpModelConst.EnrollRefundType.STUDENT_ACCOUT;
        model.refundTime = new DateFormatter(0);
        model.otherPurchase = new ArrayList<>();
        model.signupCourseList = new ArrayList<>();
        model.signupFeeList = new ArrayList<>();
        if(!isValidJson(json)){
            return model;
        }
        JsonObject jo = json.getAsJsonObject();
        if(isValidJson(jo)){
            // The amount is kept as a double, so any fraction sent by the server is preserved. A
            // missing key gives 0.
            model.refundMoney = JsonUtils.getDouble(jo, "refundMoney", 0);
            // A missing "refundType" passes 0 to EnrollRefundType.valueOf. Its result replaces the
            // STUDENT_ACCOUT default.
            model.refundType = TXErpModelConst.EnrollRefundType.valueOf(JsonUtils.getInt(jo, "refundType", 0));
            model.refundTime = new DateFormatter(JsonUtils.getLong(jo, "refundTime", 0));
            model.refundTypeStr = JsonUtils.getString(jo, "refundTypeStr", "");
            // When "otherPurchase" is absent, the default empty list stays. When it is present,
            // each element becomes one TXEEnrollQuitClassOrderModel.
            JsonArray array = JsonUtils.getJsonArray(jo, "otherPurchase");
            if(array != null){
                model.otherPurchase = new ArrayList<>();
                for(int i = 0; i < array.size(); i ++){
                    model.otherPurchase.add(TXEEnrollQuitClassOrderModel.modelWithJson(array.get(i)));
                }
            }

            // The same pattern is used for courses. An absent "signupCourseList" leaves the empty
            // default.
            JsonArray course = JsonUtils.getJsonArray(jo, "signupCourseList");
            if(course != null){
                model.signupCourseList = new ArrayList<>();
                for(int i = 0; i < course.size(); i ++){
                    model.signupCourseList.add(TXEEnrollQuitClassCourseModel.modelWithJson(course.get(i)));
                }
            }

            // Extra fees follow the same rule. A missing "signupFeeList" keeps the empty list, so
            // callers can iterate it without a null check.
            JsonArray fees = JsonUtils.getJsonArray(jo, "signupFeeList");
            if(fees != null){
                model.signupFeeList = new ArrayList<>();
                for(int i = 0; i < fees.size(); i++){
                    model.signupFeeList.add(TXEEnrollRefundExtraFeeModel.modelWithJson(fees.get(i)));
                }
            }

            // This key is read only inside the valid-object branch. With invalid input,
            // refundPurchaseId stays 0.
            model.refundPurchaseId = JsonUtils.getLong(jo, "refundPurchaseId", 0);
        }
        return model;
    }
}
