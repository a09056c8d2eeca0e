/*
 * Parses quit-class information for one enrollment from JSON. It covers course fields (courseId,
 * remaining lessons and money), extra-fee fields (feeItemId, remaining count and money), and
 * nested lists of course entries and fee entries. Each nested element is handed to
 * TXEEnrollQuitClassCourseModel.modelWithJson or TXEEnrollRefundExtraFeeModel.modelWithJson in
 * source order. isQuitClass tells course-based info apart by checking whether courseId is
 * positive.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXEEnrollQuitClassInfoModel extends TXDataModel {

    public TXModelConst.ChargeType chargeType;
    public TXModelConst.ChargeMode chargeMode;
    public int count;//	可退课时总数
    public long courseId;//	课程ID，如果是训练营，这里是训练营id
    public String courseName;//	课程名称
    public int leftLessonCount;//	剩余课次
    public double leftLessonMoney;//	剩余课时费
    public double price;//	课程总标准金额
    public double originPrice;//	原价（折扣后）
    public double signupMoney;//	学生实际缴费
    public long signupPurchaseId;//	报名id
    public long userId;
    public TXErpModelConst.EnrollSignupCourseStatus status;//	报名缴费状态
    public int freq;//	有效次数/课次
    public double canRefundMoney;//	最大可退金额
    public long feeItemId;
    public String feeName;
    public int leftFeeCount;//	剩余数量
    public double leftFeeMoney;//	剩余金额
    public String unitStr;//	数量单位
    /**
     * Never null after modelWithJson. It is preset to an empty list and replaced only when the
     * JSON has the array.
     */
    public List<TXEEnrollQuitClassCourseModel> signupCourseList;//	训练营课程列表
    public List<TXEEnrollRefundExtraFeeModel> signupFeeList;//	报名的额外费用列表

    public static TXEEnrollQuitClassInfoModel modelWithJson(JsonElement json) {
        TXEEnrollQuitClassInfoModel model = new TXEEnrollQuitClassInfoModel();
        // The lists are created before the validity check, so callers can iterate without null
        // checks even for invalid input.
        model.signupCourseList = new ArrayList<>();
        model.signupFeeList = new ArrayList<>();
        model.chargeType = TXModelConst.ChargeType.NULL;
        model.status = TXErpModelConst.EnrollSignupCourseStatus.INIT;
        if (!isValidJson(json)) return model;
        JsonObject jo = json.getAsJsonObject();
        if (isValidJson(jo)) {
            model.chargeType = TXModelConst.ChargeType.valueOf(JsonUtils.getInt(jo, "chargeType", -2));
            model.chargeMode = TXModelConst.ChargeMode.valueOf(JsonUtils.getInt(jo, "chargeMode", -2));
            model.count = JsonUtils.getInt(jo, "count", 0);
            model.courseId = JsonUtils.getLong(jo, "courseId", 0);
            model.courseName = JsonUtils.getString(jo, "courseName", "");
            model.leftLessonCount = JsonUtils.getInt(jo, "leftLessonCount", 0);
            model.leftLessonMoney = JsonUtils.getDouble(jo, "leftLessonMoney", 0);
            model.signupMoney = JsonUtils.getDouble(jo, "signupMoney", 0);
            model.signupPurchaseId = JsonUtils.getLong(jo, "signupPurchaseId", 0);
            model.userId = JsonUtils.getLong(jo, "userId", 0);
            model.count = JsonUtils.getInt(jo, "count", 0);
            // status falls back to -1 here, whereas the other models here pass 0 for a missing
            // status.
            model.status = TXErpModelConst.EnrollSignupCourseStatus.valueOf(JsonUtils.getInt(jo, "status", -1));
            model.price = JsonUtils.getDouble(jo, "price", 0);
            model.freq = JsonUtils.getInt(jo, "freq", 0);
            model.canRefundMoney = JsonUtils.getDouble(jo, "canRefundMoney", 0);
            model.feeItemId = JsonUtils.getLong(jo, "feeItemId", 0);
            model.feeName = JsonUtils.getString(jo, "feeName", "");
            model.leftFeeCount = JsonUtils.getInt(jo, "leftFeeCount", 0);
            model.leftFeeMoney = JsonUtils.getDouble(jo, "leftFeeMoney", 0);
            model.unitStr = JsonUtils.getString(jo, "unitStr", "");
            model.originPrice = JsonUtils.getDouble(jo, "originPrice", 0);

            // A fresh list replaces the preset one. Every course element becomes an entry, because
            // the nested modelWithJson returns a default model for an invalid element instead of
            // skipping it.
            JsonArray jsonCourseList = JsonUtils.getJsonArray(jo, "signupCourseList");
            if (jsonCourseList != null) {
                model.signupCourseList = new ArrayList<>();
                for (int i = 0; i < jsonCourseList.size(); i++) {
                    TXEEnrollQuitClassCourseModel course = TXEEnrollQuitClassCourseModel.modelWithJson(jsonCourseList.get(i));
                    model.signupCourseList.add(course);
                }
            }

            // Fee entries are parsed the same way, one per array element, keeping the JSON order.
            JsonArray jsonFeeList = JsonUtils.getJsonArray(jo, "signupFeeList");
            if (jsonFeeList != null) {
                model.signupFeeList = new ArrayList<>();
                for (int i = 0; i < jsonFeeList.size(); i++) {
                    TXEEnrollRefundExtraFeeModel fee = TXEEnrollRefundExtraFeeModel.modelWithJson(jsonFeeList.get(i));
                    model.signupFeeList.add(fee);
                }
            }
        }
        return model;
    }

    /**
     * True only when courseId is positive. A missing courseId reads as 0, so the method returns
     * false.
     */
    public boolean isQuitClass() {
        return this.courseId > 0;
    }
}
