package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

// [1V1报名]  是否是新生
public enum  TXErpModelConst$OrgEnrollCourseStudentType {
    /**
     * Only two states exist. OLD_STUDENT doubles as the fallback.
     */
    @SerializedName("0") OLD_STUDENT(0), // 旧生
    @SerializedName("1")NEW_STUDENT(1); // 新生

    public int value;

    TXErpModelConst$OrgEnrollCourseStudentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * There is no unknown constant here, so any int other than 1 is read as an existing student.
     */
    public static TXErpModelConst$OrgEnrollCourseStudentType valueOf(int value){
        switch (value){
            case 0: return OLD_STUDENT;
            case 1: return NEW_STUDENT;
            default: return OLD_STUDENT;
        }
    }

}
