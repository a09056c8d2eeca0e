package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * 1 and 2 match within the current scope. 3 and 4 are the same checks across groups.
 */
public enum TXErpModelConst$StudentSaveCheckType {
    @SerializedName("0") NO_EXIST(0),
    @SerializedName("1") EXIST_SAME_MOBILE(1),
    @SerializedName("2") EXIST_SAME_NAME_MOBILE(2),
    @SerializedName("3") EXIST_SAME_MOBILE_IN_GROUPS(3),
    @SerializedName("4") EXIST_SAME_NAME_MOBILE_IN_GROUPS(4),
    @SerializedName("-1") UNKNOW(-1);

    public int value;

    TXErpModelConst$StudentSaveCheckType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 0 to 4 map one-to-one. All other ints give UNKNOW.
     */
    public static TXErpModelConst$StudentSaveCheckType valueOf(int value){
        switch (value){
            case 0: return NO_EXIST;
            case 1: return EXIST_SAME_MOBILE;
            case 2: return EXIST_SAME_NAME_MOBILE;
            case 3: return EXIST_SAME_MOBILE_IN_GROUPS;
            case 4: return EXIST_SAME_NAME_MOBILE_IN_GROUPS;
            default: return UNKNOW;
        }
    }
}
