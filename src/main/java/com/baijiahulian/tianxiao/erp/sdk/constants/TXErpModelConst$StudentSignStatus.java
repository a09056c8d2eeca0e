package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 学员签到状态
 */
public enum TXErpModelConst$StudentSignStatus implements Serializable{
    /**
     * Declaring Serializable adds nothing, since enums are already serializable.
     */
    @SerializedName("0") NOT_SING(0), // 未签到
    @SerializedName("1")ATTENDANCE(1), // 出席
    @SerializedName("2")LEAVE(2), // 请假
    @SerializedName("3")MISS(3), // 缺课
    @SerializedName("-1")NULL(-1);

    public int value;

    TXErpModelConst$StudentSignStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only 0 to 3 are real sign-in states. Anything else, including -1, gives NULL.
     */
    public static TXErpModelConst$StudentSignStatus valueOf(int value) {
        switch (value){
            case 0: return NOT_SING;
            case 1: return ATTENDANCE;
            case 2: return LEAVE;
            case 3: return MISS;
            default: return NULL;
        }
    }
}
