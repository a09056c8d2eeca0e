package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * Coupon condition kinds: no condition, a full-class condition, or a full-money condition, as the
 * names say.
 */
public enum TXErpModelConst$SingUpSelectUseCouponsType {
    @SerializedName("1") USE_NO_CONDITION(1),
    @SerializedName("2") USE_FULL_CLASS(2),
    @SerializedName("3") USE_FULL_MONEY(3),
    @SerializedName("-1") UNKNOW(-1);

    public int value;

    TXErpModelConst$SingUpSelectUseCouponsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unlisted ints such as 0 give UNKNOW rather than throwing.
     */
    public static TXErpModelConst$SingUpSelectUseCouponsType valueOf(int value){
        switch (value){
            case 1: return USE_NO_CONDITION;
            case 2: return USE_FULL_CLASS;
            case 3: return USE_FULL_MONEY;
            default: return UNKNOW;
        }
    }
}
