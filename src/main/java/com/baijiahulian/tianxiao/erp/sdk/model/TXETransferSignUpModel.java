/*
 * Parses a sign-up transfer result from JSON into a purchase id and a status. Status is preset to
 * NULL, so rejected input still yields a non-null status.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXETransferSignUpModel extends TXBaseDataModel {
    public long signupPurchaseId;
    public TXErpModelConst.TransferStatus status;

    public static TXETransferSignUpModel modelWithJson(JsonElement jsonElement) {
        TXETransferSignUpModel model = new TXETransferSignUpModel();
        model.status = TXErpModelConst.TransferStatus.NULL;

        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject obj = jsonElement.getAsJsonObject();

        if (isValidJson(obj)) {
            model.signupPurchaseId = JsonUtils.getLong(obj, "signupPurchaseId", 0);
            // Status comes from the transferStatus key. A missing key passes -1 to
            // TransferStatus.valueOf.
            model.status = TXErpModelConst.TransferStatus.valueOf(JsonUtils.getInt(obj, "transferStatus", -1));
        }
        return model;
    }
}
