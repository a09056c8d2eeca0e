package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

public enum TXErpModelConst$TransferStatus {
    @SerializedName("1") CHARGE(1),
    @SerializedName("2") REFUND(2),
    @SerializedName("3") SUCCESS(3),
    @SerializedName("-1")NULL(-1);

    public int value;

    TXErpModelConst$TransferStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 1, 2 and 3 map directly. Any other int gives NULL.
     */
    public static TXErpModelConst$TransferStatus valueOf(int value) {
        switch (value){
            case 1: return CHARGE;
            case 2:return REFUND;
            case 3: return SUCCESS;
            default: return NULL;
        }
    }
}
