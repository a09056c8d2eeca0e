package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reads and writes these as the quoted numeric strings, not as constant names.
 */
public enum TXErpModelConst$EvaluateEnable {
    @SerializedName("1") YES(1),
    @SerializedName("0") NO(0),
    @SerializedName("-1") NULL(-1);

    public int value;

    TXErpModelConst$EvaluateEnable (int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only 1 and 0 are recognised. Any other int, including -1, gives NULL.
     */
    public static TXErpModelConst$EvaluateEnable valueOf(int value){
        switch (value){
            case 1: return YES;
            case 0: return NO;
            default: return NULL;
        }
    }
}
