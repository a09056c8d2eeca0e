/*
 * Carries a student's account balance and the amount already used by a signup, both read by
 * modelWithJson as doubles. They are 0 when the element or object fails validation or when a key
 * is missing.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEEnrollStudentSignUpAccountModel extends TXDataModel {

    public double studentBalance;//学生账户余额
    public double signupFreezeMoney;//报名单累计使用金额(续费或转课)(元)

    public TXEEnrollStudentSignUpAccountModel() {
        super();
    }

    public static TXEEnrollStudentSignUpAccountModel modelWithJson(JsonElement jsonElement) {
        TXEEnrollStudentSignUpAccountModel model = new TXEEnrollStudentSignUpAccountModel();
        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject object = jsonElement.getAsJsonObject();
        if (isValidJson(object)) {
            model.studentBalance = JsonUtils.getDouble(object, "studentBalance", 0);
            model.signupFreezeMoney = JsonUtils.getDouble(object, "signupFreezeMoney", 0);
        }

        return model;
    }
}
