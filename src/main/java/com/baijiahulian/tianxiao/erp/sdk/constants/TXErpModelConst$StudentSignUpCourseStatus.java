package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 学生是否为该课程的报名学员
 */
public enum TXErpModelConst$StudentSignUpCourseStatus implements Serializable {
    @SerializedName("0") NOT_SIGN_UP(0), //未报名
    @SerializedName("1")SIGN_UP(1),
    @SerializedName("-1")NULL(-1);

    public int value;

    TXErpModelConst$StudentSignUpCourseStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 0 means not enrolled and 1 means enrolled. Any other int gives NULL.
     */
    public static TXErpModelConst$StudentSignUpCourseStatus valueOf(int value){
        switch (value){
            case 0: return NOT_SIGN_UP;
            case 1: return SIGN_UP;
            default: return NULL;
        }
    }
}
