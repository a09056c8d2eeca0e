package com.baijiahulian.tianxiao.constant;

import com.google.gson.annotations.SerializedName;

public enum TXModelConst$TXRepoType {
    @SerializedName("-1")
    UNKNOWN(-1),
    @SerializedName("0")
    REPO(0),
    @SerializedName("1")
    DIRECTORY(1),
    @SerializedName("2")
    FILE(2);

    public int value;
    TXModelConst$TXRepoType(int v) {
        value = v;
    }

    public int getValue() {
        return value;
    }

    /**
     * Anything but 0, 1 or 2 yields UNKNOWN. So valueOf(getValue()) returns the same constant for
     * all four, UNKNOWN included.
     */
    public static TXModelConst$TXRepoType valueOf(int i) {
        switch (i) {
            case 0:
                return REPO;
            case 1:
                return DIRECTORY;
            case 2:
                return FILE;
            default:
                return UNKNOWN;
        }
    }
}
