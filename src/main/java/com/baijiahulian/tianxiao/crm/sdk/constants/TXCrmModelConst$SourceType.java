package com.baijiahulian.tianxiao.crm.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * 系统分配数据来源
 */
public enum TXCrmModelConst$SourceType {
    /**
     * Keep serialized name and constructor int identical.
     */
    @SerializedName("0")
    ORG_ADD(0), // 机构添加或导入
    @SerializedName("1")
    STU_REG(1); // 学生注册

    public int value;

    TXCrmModelConst$SourceType(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Every code except 1 maps to ORG_ADD, so unknown sources count as organisation-added.
     */
    public static TXCrmModelConst$SourceType valueOf(int i) {
        switch (i) {
            case 1:
                return STU_REG;
            case 0:
                return ORG_ADD;
            default:
                return ORG_ADD;
        }
    }
}
