package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

public enum TXErpModelConst$TeacherStatus {
    @SerializedName("0")NORMAL(0),
    @SerializedName("1") DELETED(1),
    @SerializedName("-1")NULL(-1);

    public int value;

    TXErpModelConst$TeacherStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Ints other than 0 or 1 give NULL rather than a teacher state.
     */
    public static TXErpModelConst$TeacherStatus valueOf(int value) {
        switch (value){
            case 0: return NORMAL;
            case 1 : return DELETED;
            default: return NULL;
        }
    }
}
