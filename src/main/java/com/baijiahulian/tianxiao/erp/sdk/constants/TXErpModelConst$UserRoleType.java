package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

public enum TXErpModelConst$UserRoleType {
    @SerializedName("0") TEACHER(0), //老师
    @SerializedName("2")STUDENT(2);//学生

    public int value;

    TXErpModelConst$UserRoleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any int other than 2, including 1, is read as TEACHER.
     */
    public static TXErpModelConst$UserRoleType valueOf(int value) {
        switch (value){
            case 0: return TEACHER;
            case 2: return STUDENT;
            default: return TEACHER;
        }
    }
}
