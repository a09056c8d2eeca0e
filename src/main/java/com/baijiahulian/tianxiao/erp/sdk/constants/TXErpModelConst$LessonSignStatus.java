package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * 签到状态
 */
public enum TXErpModelConst$LessonSignStatus {
    /**
     * Values 0 to 3 follow the sign-in flow. The value -1 marks an absent status.
     */
    @SerializedName("0") HAS_NOT_STARTED(0),
    @SerializedName("1")SIGNING(1),
    @SerializedName("2")NO_SIGN(2),
    @SerializedName("3")SIGNED(3),
    @SerializedName("-1")NULL(-1);

    public int value;
    TXErpModelConst$LessonSignStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any int outside 0 to 3 falls through to NULL. A new status needs both a constant and a case
     * here.
     */
    public static TXErpModelConst$LessonSignStatus valueOf(int value){
        switch (value){
            case 0: return HAS_NOT_STARTED;
            case 1: return SIGNING;
            case 2: return NO_SIGN;
            case 3: return SIGNED;
            default: return NULL;
        }
    }

}
