package com.baijiahulian.tianxiao.crm.sdk.constants;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Enums are already serializable; Java serialization uses the constant name while Gson uses the
 * code.
 */
public enum TXCrmModelConst$WeixinType implements Serializable {
    @SerializedName("0")
    DINGYUE(0), // 微信订阅号
    @SerializedName("1")
    OLD_DINGYUE(1), // 微信老订阅号
    @SerializedName("2")
    FUWU(2); // 微信服务号

    public int value;

    TXCrmModelConst$WeixinType(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unknown codes fall back to DINGYUE, code 0.
     */
    public static TXCrmModelConst$WeixinType valueOf(int i) {
        switch (i) {
            case 0:
                return DINGYUE;
            case 1:
                return OLD_DINGYUE;
            case 2:
                return FUWU;
            default:
                return DINGYUE;
        }
    }
}
