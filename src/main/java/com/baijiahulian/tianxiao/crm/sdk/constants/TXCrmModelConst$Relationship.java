package com.baijiahulian.tianxiao.crm.sdk.constants;

import com.google.gson.annotations.SerializedName;

public enum TXCrmModelConst$Relationship {
    /**
     * Serialized code and constructor int must agree.
     */
    @SerializedName("1")
    Grandfather(1), // 爷爷
    @SerializedName("2")
    Grandmother(2), // 奶奶
    @SerializedName("3")
    Mother(3),  // 母亲
    @SerializedName("4")
    Father(4);  // 父亲

    public int value;

    TXCrmModelConst$Relationship(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Anything other than 1, 2 or 3, including unknown codes, is returned as Father.
     */
    public static TXCrmModelConst$Relationship valueOf(int i) {
        if (i == 1) {
            return Grandfather;
        } else if (i == 2) {
            return Grandmother;
        } else if (i == 3) {
            return Mother;
        }
        return Father;
    }
}
