/*
 * Parses a roll-in sign-up result from JSON into a purchase id and a transfer status. Status is
 * preset to NULL, so rejected input still yields a model with a non-null status.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXETransferRollInSignUpModel extends TXBaseDataModel {
    public TXErpModelConst.TransferStatus status;
    public long signupPurchaseId;

    public static TXETransferRollInSignUpModel modelWithJson(JsonElement jsonElement) {
        TXETransferRollInSignUpModel model = new TXETransferRollInSignUpModel();
        // Set before validation so the early return does not leave status null.
        model.status = TXErpModelConst.TransferStatus.NULL;

        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject obj = jsonElement.getAsJsonObject();

        if (isValidJson(obj)) {
            model.signupPurchaseId = JsonUtils.getLong(obj, "signupPurchaseId", 0);
            // Reads the status key, unlike TXETransferSignUpModel, which reads transferStatus. A
            // missing key passes -1 to valueOf.
            model.status = TXErpModelConst.TransferStatus.valueOf(JsonUtils.getInt(obj, "status", -1));
        }
        return model;
    }
}
