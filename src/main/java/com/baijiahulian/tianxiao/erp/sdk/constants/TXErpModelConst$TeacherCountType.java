package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * 老师列表的排序方式
 */
public enum TXErpModelConst$TeacherCountType {
    /**
     * These constants choose the teacher list sort order.
     */
    @SerializedName("0") CREATE_TIME(0),
    @SerializedName("1")COURSE_HOUR(1),
    @SerializedName("2")STUDENT_COUNT(2),
    @SerializedName("3")SCORE(3),
    @SerializedName("-1")NULL(-1);

    public int value;

    TXErpModelConst$TeacherCountType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only the listed ints give a sort order. Unmatched ints return NULL, so a caller using NULL
     * needs its own fallback.
     */
    public static TXErpModelConst$TeacherCountType valueOf(int value){
        switch (value){
            case 1: return COURSE_HOUR;
            case 2: return STUDENT_COUNT;
            case 3: return SCORE;
            case 4: return CREATE_TIME;
            default: return NULL;
        }
    }
}
