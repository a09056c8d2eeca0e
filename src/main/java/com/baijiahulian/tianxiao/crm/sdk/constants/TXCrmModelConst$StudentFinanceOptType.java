package com.baijiahulian.tianxiao.crm.sdk.constants;

import com.google.gson.annotations.SerializedName;

public enum TXCrmModelConst$StudentFinanceOptType {
    /**
     * Serialized code, constructor int and the switch must all agree; text is the label returned
     * by getText().
     */
    @SerializedName("1")
    RETIRE(1, "退班"), // 退班
    @SerializedName("2")
    REFUND(2, "账户退款"), // 账户退款
    @SerializedName("3")
    PAY(3, "支付"), // 支付
    @SerializedName("4")
    CANCEL_PAY(4, "取消支付"), // 取消支付
    @SerializedName("5")
    SUCCESS_PAY(5, "支付成功"), // 支付成功
    @SerializedName("6")
    RECHARGE(6, "充值"), // 充值
    @SerializedName("7")
    TRANSFER_REFUND(7, "退差价"), // 退差价
    /**
     * Sentinel for unrecognised operations, with code 0 and empty text.
     */
    @SerializedName("0")
    NULL(0, "");
    public int value;
    public String text;

    TXCrmModelConst$StudentFinanceOptType(int i, String s) {
        this.value = i;
        this.text = s;
    }

    public String getText() {
        return this.text;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unknown codes map to NULL instead of null, so callers always get a constant; NULL's empty
     * text is what gets shown.
     */
    public static TXCrmModelConst$StudentFinanceOptType valueOf(int i) {
        switch (i) {
            case 1:
                return RETIRE;
            case 2:
                return REFUND;
            case 3:
                return PAY;
            case 4:
                return CANCEL_PAY;
            case 5:
                return SUCCESS_PAY;
            case 6:
                return RECHARGE;
            case 7:
                return TRANSFER_REFUND;
            default:
                return NULL;
        }
    }
}
