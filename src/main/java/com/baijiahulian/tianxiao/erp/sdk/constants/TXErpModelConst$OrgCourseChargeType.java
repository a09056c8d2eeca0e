package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * Wire values are the SerializedName strings. -1 stands for an unset charge type.
 */
public enum TXErpModelConst$OrgCourseChargeType {
    @SerializedName("1") FEE_TERM(1),
    @SerializedName("2") FEE_HOUR(2),
    @SerializedName("-1") FEE_NONE(-1); // 未设置收费

    public int value;

    TXErpModelConst$OrgCourseChargeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only 1 and 2 are recognised. Any other int is treated as FEE_NONE, meaning no charge type is
     * set.
     */
    public static TXErpModelConst$OrgCourseChargeType valueOf(int value) {
        switch (value){
            case 1: return FEE_TERM;
            case 2: return FEE_HOUR;
            default: return FEE_NONE;
        }
    }
}
