package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * The value and the SerializedName must stay in step, or JSON and valueOf will disagree.
 */
public enum TXErpModelConst$LessonEditEnable {
    @SerializedName("1") YES(1),
    @SerializedName("0") NO(0),
    @SerializedName("-1") NULL(-1);

    public int value;

    TXErpModelConst$LessonEditEnable (int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only 1 and 0 are recognised. Everything else, including -1, maps to NULL.
     */
    public static TXErpModelConst$LessonEditEnable valueOf(int value){
        switch (value){
            case 1: return YES;
            case 0: return NO;
            default: return NULL;
        }
    }
}
