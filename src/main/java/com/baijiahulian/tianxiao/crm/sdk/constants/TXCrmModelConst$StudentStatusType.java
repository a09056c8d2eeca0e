package com.baijiahulian.tianxiao.crm.sdk.constants;

import com.google.gson.annotations.SerializedName;

public enum TXCrmModelConst$StudentStatusType {
    /**
     * Negative code is written to JSON as the string "-1".
     */
    @SerializedName("-1")
    NOT_SIGN_IN(-1), // 报名未签到
    @SerializedName("0")
    ALL(0), // 全部学生
    @SerializedName("1")
    ON_LEARNING(1), // 在读人数
    @SerializedName("2")
    PAST(2), // 往期学员
    @SerializedName("3")
    NOT_ENROLL(3), // 非报名学生
    @SerializedName("4")
    NOW(4); // 现在学生

    public int value;

    TXCrmModelConst$StudentStatusType(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * -1 is a valid code here; any unknown code falls back to ALL, which lists every student.
     */
    public static TXCrmModelConst$StudentStatusType valueOf(int i) {
        switch (i) {
            case -1:
                return NOT_SIGN_IN;
            case 0:
                return ALL;
            case 1:
                return ON_LEARNING;
            case 2:
                return PAST;
            case 3:
                return NOT_ENROLL;
            case 4:
                return NOW;
            default:
                return ALL;
        }
    }
}
