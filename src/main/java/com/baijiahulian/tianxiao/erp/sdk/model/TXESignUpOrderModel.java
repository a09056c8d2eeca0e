/*
 * Parses a sign-up record reference: the purchase id and its status enum. An invalid payload
 * returns an object with id 0 and the STATUS_ALL default.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 报名记录 和 对应的状态信息 的对象
 */

public class TXESignUpOrderModel extends TXDataModel {

    public long signupPurchaseId;
    /**
     * Applies only when the JSON is invalid. Valid JSON always replaces it with valueOf of the
     * parsed int, or of 0 when the key is missing.
     */
    public TXErpModelConst.EnrollRecordStatus status = TXErpModelConst.EnrollRecordStatus.STATUS_ALL;

    public static TXESignUpOrderModel modelWithJson(JsonElement json) {
        TXESignUpOrderModel model = new TXESignUpOrderModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.signupPurchaseId = JsonUtils.getLong(jsonObject, "signupPurchaseId", 0);
            model.status = TXErpModelConst.EnrollRecordStatus.valueOf(JsonUtils.getInt(jsonObject, "status", 0));
        }
        return model;
    }

}
