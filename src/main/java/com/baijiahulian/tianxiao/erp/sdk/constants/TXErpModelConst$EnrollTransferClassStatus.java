package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * 报名是否转课
 */
public enum TXErpModelConst$EnrollTransferClassStatus {

    /**
     * The SerializedName strings must match the int values, so JSON and valueOf agree.
     */
    @SerializedName("0") NORMAL(0), //正常
    @SerializedName("1") TRANSFER(1), //转出
    @SerializedName("-1") NULL(-1);

    public int value;

    TXErpModelConst$EnrollTransferClassStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a stored int back to a constant. Any value other than 0 or 1 gives NULL rather than an
     * exception, so callers must check for NULL.
     */
    public static TXErpModelConst$EnrollTransferClassStatus valueOf(int value){
        switch (value){
            case 0: return NORMAL;
            case 1: return TRANSFER;
            default: return NULL;
        }
    }
}
