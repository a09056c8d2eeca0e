/*
 * Lists the push channels, each with a numeric code. Gson writes each constant as its code string
 * through SerializedName, and valueOf(int) maps a code back to its constant, returning NULL for
 * any code it does not know.
 */
package com.baijiahulian.tianxiao.push.model;

import com.google.gson.annotations.SerializedName;

public enum TXPushChannel {

    @SerializedName("2")
    HUAWEI("HUAWEI", 2),

    @SerializedName("3")
    XIAOMI("XIAOMI", 3),

    @SerializedName("5")
    GETUI("GETUI", 5),

    @SerializedName("0")
    NULL("NULL", 0);

    public String name;
    public int value;

    TXPushChannel(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Overloads the enum's built-in valueOf(String). For example, valueOf(3) gives XIAOMI and
     * valueOf(4) gives NULL.
     */
    public static TXPushChannel valueOf(int value) {
        switch (value) {
            case 2:
                return HUAWEI;
            case 3:
                return XIAOMI;
            case 5:
                return GETUI;
            default:
                return NULL;
        }
    }
}
