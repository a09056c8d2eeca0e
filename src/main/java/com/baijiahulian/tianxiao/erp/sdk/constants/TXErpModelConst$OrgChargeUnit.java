package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

public enum TXErpModelConst$OrgChargeUnit {
    @SerializedName("1") CHARGE_ORDER(1), //按订单收费
    @SerializedName("2") CHARGE_HOUR(2), //按课时收费
    /**
     * Half-hour and minute units follow hourly billing. They use 3 and 4 on the wire.
     */
    @SerializedName("3") CHARGE_HALF_HOUR(3),
    @SerializedName("4") CHARGE_MINUTE(4),
    @SerializedName("-1") CHARGE_NONE(-1); // 未设置收费

    public int value;

    TXErpModelConst$OrgChargeUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unlisted ints fall back to CHARGE_NONE, which treats bad input as no charge setting.
     */
    public static TXErpModelConst$OrgChargeUnit valueOf(int value){
        switch (value){
            case 1: return CHARGE_ORDER;
            case 2: return CHARGE_HOUR;
            case 3: return CHARGE_HALF_HOUR;
            case 4: return CHARGE_MINUTE;
            default: return CHARGE_NONE;
        }
    }
}
