package com.baijiahulian.tianxiao.crm.sdk.constants;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum TXCrmModelConst$WeixinVerifyType implements Serializable{
    /**
     * Negative code is serialized as the string "-1".
     */
    @SerializedName("-1")
    NOT_VERIFY(-1), // 非验证
    @SerializedName("0")
    WEIXIN(0), // 微信
    @SerializedName("1")
    WEIBO(1), // 微博
    @SerializedName("2")
    T_WEIBO(2), // 腾讯微博
    @SerializedName("3")
    ZIZHI(3), // 资质验证
    @SerializedName("4")
    ZIZHI_WEIBO(4), // 资质+微博验证
    @SerializedName("5")
    ZIZHI_T_WEIBO(5);  // 资质+腾讯微博验证

    public int value;

    TXCrmModelConst$WeixinVerifyType(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unknown codes fall back to NOT_VERIFY, code -1, not to WEIXIN at 0.
     */
    public static TXCrmModelConst$WeixinVerifyType valueOf(int i) {
        switch (i) {
            case -1:
                return NOT_VERIFY;
            case 0:
                return WEIXIN;
            case 1:
                return WEIBO;
            case 2:
                return T_WEIBO;
            case 3:
                return ZIZHI;
            case 4:
                return ZIZHI_WEIBO;
            case 5:
                return ZIZHI_T_WEIBO;
            default:
                return NOT_VERIFY;
        }
    }
}
