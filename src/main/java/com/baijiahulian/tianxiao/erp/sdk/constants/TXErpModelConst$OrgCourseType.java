package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

public enum TXErpModelConst$OrgCourseType {
    @SerializedName("1") COURSE(1), //课程
    @SerializedName("2") OneVOne(2), //1v1
    @SerializedName("-1") NULL(-1);

    public int value;

    TXErpModelConst$OrgCourseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Ints other than 1 or 2 give NULL. OneVOne keeps its mixed-case name, which Gson ignores
     * because of SerializedName.
     */
    public static TXErpModelConst$OrgCourseType valueOf(int value){
        switch (value){
            case 1: return COURSE;
            case 2: return OneVOne;
            default: return NULL;
        }
    }
}
