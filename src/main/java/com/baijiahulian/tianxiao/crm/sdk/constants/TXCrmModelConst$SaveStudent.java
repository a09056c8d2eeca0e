package com.baijiahulian.tianxiao.crm.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * 是否添加学生
 */
public enum TXCrmModelConst$SaveStudent {
    /**
     * Serialized name and constructor int must match for both decode paths.
     */
    @SerializedName("1")
    YES(1), // 是
    @SerializedName("0")
    NO(0);  // 否

    public int type;

    TXCrmModelConst$SaveStudent(int i) {
        this.type = i;
    }

    public int getValue() {
        return this.type;
    }

    /**
     * Unknown codes are treated as NO, so a bad value never adds a student.
     */
    public static TXCrmModelConst$SaveStudent valueOf(int i) {
        switch (i) {
            case 1:
                return YES;
            case 0:
                return NO;
            default:
                return NO;
        }
    }
}
