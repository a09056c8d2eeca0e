package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * 课节类型
 */
public enum TXErpModelConst$LessonType {
    @SerializedName("1") NORMAL(1),
    @SerializedName("2") FREE(2),
    @SerializedName("0") NULL(0),
    @SerializedName("-1") UNKNOW(-1);

    /**
     * Held in a field named type, but getValue returns it like the other enums.
     */
    public int type;

    TXErpModelConst$LessonType(int type){
        this.type = type;
    };

    public int getValue() {
        return type;
    }

    /**
     * -1 is matched explicitly to UNKNOW. 0 and every other unlisted int give NULL, so NULL means
     * unset or unrecognised.
     */
    public static TXErpModelConst$LessonType valueOf(int value){
        switch (value){
            case 1: return NORMAL;
            case 2: return FREE;
            case -1: return UNKNOW;
            default: return NULL;
        }
    }
}
