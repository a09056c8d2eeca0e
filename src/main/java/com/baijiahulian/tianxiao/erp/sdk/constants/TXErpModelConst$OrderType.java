package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * 订单类型
 */
public enum TXErpModelConst$OrderType {
    @SerializedName("0") NORMAL(0),
    @SerializedName("1")TRANSFER(1),   // 转课订单
    @SerializedName("2")RECHARGE(2),   // 充值订单
    @SerializedName("3")CARD(3),       // 激活教学卡
    /**
     * 4 is skipped, so valueOf(4) returns NULL.
     */
    @SerializedName("5")QUICK(5), // 快速扣费订单
    @SerializedName("-1")UNKNOW(-1),   // 未知
    @SerializedName("-2")NULL(-2);

    public int value;

    TXErpModelConst$OrderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * UNKNOW (-1) and NULL (-2) are distinct. Only -1 gives UNKNOW. Every other unlisted int, such
     * as 4, gives NULL.
     */
    public static TXErpModelConst$OrderType valueOf(int value){
        switch (value){
            case -1: return UNKNOW;
            case 0: return NORMAL;
            case 1: return TRANSFER;
            case 2: return RECHARGE;
            case 3: return CARD;
            case 5: return QUICK;
            default: return NULL;
        }
    }
}
