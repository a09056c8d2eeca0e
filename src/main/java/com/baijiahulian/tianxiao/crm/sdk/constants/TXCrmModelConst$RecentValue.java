package com.baijiahulian.tianxiao.crm.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * 最近值
 * <p>
 * 1：最近查看；2：最近跟进；3：最近创建（你创建的）; 4：今日转入；5：今日弃用
 */
public enum TXCrmModelConst$RecentValue {
    /**
     * The JSON code must match the int passed to the constructor, since both paths are used to
     * decode.
     */
    @SerializedName("1")
    RECENT_SEE(1),
    @SerializedName("2")
    RECENT_FOLLOW(2),
    @SerializedName("3")
    RECENT_MAKE(3),
    @SerializedName("4")
    RECENT_ROLL(4),
    @SerializedName("5")
    RECENT_DISABLE(5);

    public int value;

    TXCrmModelConst$RecentValue(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Any unknown code, including 0, falls back to RECENT_SEE rather than failing.
     */
    public static TXCrmModelConst$RecentValue valueOf(int i) {
        switch (i) {
            case 1:
                return RECENT_SEE;
            case 2:
                return RECENT_FOLLOW;
            case 3:
                return RECENT_MAKE;
            case 4:
                return RECENT_ROLL;
            case 5:
                return RECENT_DISABLE;
            default:
                return RECENT_SEE;
        }
    }
}
