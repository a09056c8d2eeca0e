/*
 * Builds the transfer detail page model: student and purchase data, a finance lock flag, and three
 * nested models. The nested models cover the refund or extra payment, the outgoing course and the
 * incoming course. Each nested field is first filled by calling its own parser with null, so it
 * holds a default object even when the payload or its section is missing or rejected. A valid
 * section then replaces that default. isFinanceLock combines the server flag with the current
 * account's permissions.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.TXAccountManager;
import unnamed.JsonUtils;

/**
 * 机构端转班转课详情页Model
 */
public class TXETransferDetailModel extends TXBaseDataModel {
    public long signupPurchaseId;
    public String studentName;
    public String studentMobile;

    public boolean financeLock;//是否锁定
    public long financeLockDate;//锁定的时候

    public TXETransferRefundPayInfoModel refundPayInfo;//退/补费模型
    public TXETransferCourseInfoModel transferOutCourseInfo;//转出课程信息
    public TXETransferCourseInfoModel transferInCourseInfo;//转入课程信息

    public static TXETransferDetailModel modelWithJson(JsonElement jsonElement) {
        TXETransferDetailModel model = new TXETransferDetailModel();
        model.refundPayInfo = TXETransferRefundPayInfoModel.modelWithJson(null);
        model.transferOutCourseInfo = TXETransferCourseInfoModel.modelWithJson(null);
        model.transferInCourseInfo = TXETransferCourseInfoModel.modelWithJson(null);
        if (!TXBaseDataModel.isValidJson(jsonElement))
            return model;
        JsonObject json = jsonElement.getAsJsonObject();
        if (TXBaseDataModel.isValidJson(json)) {
            model.signupPurchaseId = JsonUtils.getLong(json, "signupPurchaseId", 0L);
            model.studentName = JsonUtils.getString(json, "studentName", "");
            model.studentMobile = JsonUtils.getString(json, "studentMobile", "");
            model.financeLock = JsonUtils.getBoolean(json, "financeLock", false);
            // financeLockDate falls back to -1, not 0, when the key is absent.
            model.financeLockDate = JsonUtils.getLong(json, "financeLockDate", -1L);

            JsonObject refundPayInfoObject = JsonUtils.getJsonObject(json, "refundPayInfo");
            // isValidJson is the static check inherited from TXBaseDataModel, called through this
            // class's name.
            if (TXETransferDetailModel.isValidJson(refundPayInfoObject))
                model.refundPayInfo = TXETransferRefundPayInfoModel.modelWithJson(refundPayInfoObject);
            JsonObject transferOutCourseInfoObject = JsonUtils.getJsonObject(json, "transferOutCourseInfo");
            if (TXETransferDetailModel.isValidJson(transferOutCourseInfoObject))
                model.transferOutCourseInfo = TXETransferCourseInfoModel.modelWithJson(transferOutCourseInfoObject);
            JsonObject transferInCourseInfoObject = JsonUtils.getJsonObject(json, "transferInCourseInfo");
            if (TXETransferDetailModel.isValidJson(transferInCourseInfoObject))
                model.transferInCourseInfo = TXETransferCourseInfoModel.modelWithJson(transferInCourseInfoObject);
        }
        return model;
    }

    /**
     * 调班是否被锁定
     *
     * @return true锁定, 用户无权查看<br>
     * false未锁定, 用户能看到调班的详细信息
     */
    public boolean isFinanceLock() {
        // The transfer counts as locked only when the server set financeLock and the current
        // account lacks permission 276; an account holding it sees the details even on a locked
        // transfer.
        return financeLock && !TXAccountManager.getInstance().hasPermission(276L);
    }
}
