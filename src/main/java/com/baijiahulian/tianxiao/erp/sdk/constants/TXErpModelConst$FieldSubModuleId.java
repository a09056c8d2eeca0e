package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * The value is the int sent as the sub module id. JSON uses the SerializedName string.
 */
public enum TXErpModelConst$FieldSubModuleId {
    @SerializedName("1") ENROLL(1),
    @SerializedName("2") TRANSFER(2),
    @SerializedName("3") RECHARGE(3),
    @SerializedName("4") BATCH_IN(4),
    @SerializedName("5") ENROLL_ONLINE(5),
    @SerializedName("-1") UNKNOW(-1);

    public int value;

    TXErpModelConst$FieldSubModuleId(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Ints outside the handled cases give UNKNOW and never throw. This overloads the built-in
     * valueOf(String) and does not replace it.
     */
    public static TXErpModelConst$FieldSubModuleId valueOf(int value){
        switch (value){
            case 1: return ENROLL;
            case 2: return TRANSFER;
            case 3: return ENROLL;
            case 4: return BATCH_IN;
            case 5: return ENROLL_ONLINE;
            default: return UNKNOW;
        }
    }
}
