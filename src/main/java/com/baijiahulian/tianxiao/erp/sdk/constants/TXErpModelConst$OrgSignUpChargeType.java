package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

//  报名收费方式
@Deprecated
public enum TXErpModelConst$OrgSignUpChargeType {
    /**
     * Values 0 to 5 are all used. There is no unknown constant, so the fallback must be an
     * existing payment way.
     */
    @SerializedName("0") STUDENT_BALANCE_CHARGE(0), // 学员余额
    @SerializedName("1")WECHAT_CHARGE(1), // 微信
    @SerializedName("2")POS_CHARGE(2), // POS机
    @SerializedName("3")CASH_CHARGE(3), // 现金
    @SerializedName("4")REMOTE_CHARGE(4), // 权限收费
    @SerializedName("5")ALI_CHARGE(5);// 支付宝

    public int value;

    TXErpModelConst$OrgSignUpChargeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unrecognised ints default to STUDENT_BALANCE_CHARGE, so a bad value reads as paying from the
     * balance.
     */
    public static TXErpModelConst$OrgSignUpChargeType valueOf(int value) {
        switch (value) {
            case 0:
                return STUDENT_BALANCE_CHARGE;
            case 1:
                return WECHAT_CHARGE;
            case 2:
                return POS_CHARGE;
            case 3:
                return CASH_CHARGE;
            case 4:
                return REMOTE_CHARGE;
            case 5:
                return ALI_CHARGE;
            default:
                return STUDENT_BALANCE_CHARGE;
        }
    }
}
