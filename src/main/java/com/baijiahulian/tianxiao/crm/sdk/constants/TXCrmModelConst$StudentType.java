package com.baijiahulian.tianxiao.crm.sdk.constants;

import com.google.gson.annotations.SerializedName;

public enum TXCrmModelConst$StudentType {
    /**
     * Code must match the constructor int used by valueOf.
     */
    @SerializedName("0")
    CONSULT(0),
    @SerializedName("1")
    ROSTER(1);

    public int value;

    TXCrmModelConst$StudentType(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unknown codes fall back to CONSULT.
     */
    public static TXCrmModelConst$StudentType valueOf(int i) {
        switch (i) {
            case 0:
                return CONSULT;
            case 1:
                return ROSTER;
            default:
                return CONSULT;
        }
    }
}
