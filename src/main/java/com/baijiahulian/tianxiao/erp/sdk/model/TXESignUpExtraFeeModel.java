/*
 * Builds the extra-fee request entry, an id and a count, either from an extra-fee row of the
 * sign-up form or directly from a fee item.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

/**
 * 报名额外费用Model
 */

public class TXESignUpExtraFeeModel extends TXDataModel {

    public long id;             //额外费用Id

    public int count;           //收费数

    /**
     * Fields stay 0 unless the row is of EXTRA_FEE type with a TXEEnrollExtraFeeModelV2 payload.
     */
    public TXESignUpExtraFeeModel(TXESignUpItemModel item) {
        if (item != null && item.type == TXESignUpItemModel.EXTRA_FEE && item.item instanceof TXEEnrollExtraFeeModelV2) {
            TXEEnrollExtraFeeModelV2 extraFee = (TXEEnrollExtraFeeModelV2) item.item;
            this.id = extraFee.id;
            this.count = item.getCount();
        }
    }

    /**
     * Direct conversion always uses a count of 1; a null fee leaves both fields 0.
     */
    public TXESignUpExtraFeeModel(TXEEnrollExtraFeeModelV2 extraFee) {
        if (extraFee != null) {
            this.id = extraFee.id;
            this.count = 1;
        }
    }
}
