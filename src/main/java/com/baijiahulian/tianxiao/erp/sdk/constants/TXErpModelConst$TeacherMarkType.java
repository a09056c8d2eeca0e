package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

public enum TXErpModelConst$TeacherMarkType {
    @SerializedName("0") RECORD_NONE(0),
    @SerializedName("1")RECORD_HAS(1),
    @SerializedName("-1")NULL(-1);

    public int value;

    TXErpModelConst$TeacherMarkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 0 and 1 are recognised. Everything else returns NULL.
     */
    public static TXErpModelConst$TeacherMarkType valueOf(int value){
        switch (value){
            case 0: return RECORD_NONE;
            case 1: return RECORD_HAS;
            default: return NULL;
        }
    }
}
