package com.baijiahulian.tianxiao.crm.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * 任务分组
 */
public enum TXCrmModelConst$ToDoGroupType {
    /**
     * Codes 0 to 3 pick a grouping; they are not day counts.
     */
    @SerializedName("0")
    Today(0), // 今天
    @SerializedName("1")
    Future7days(1), // 7天内
    @SerializedName("2")
    Future(2), // 未来
    @SerializedName("3")
    Ago(3);  // 过去

    public int type;

    TXCrmModelConst$ToDoGroupType(int i) {
        this.type = i;
    }

    public int getValue() {
        return this.type;
    }

    /**
     * Unknown codes fall back to Today, so bad data lands in the first group.
     */
    public static TXCrmModelConst$ToDoGroupType valueOf(int i) {
        switch (i) {
            case 0:
                return Today;
            case 1:
                return Future7days;
            case 2:
                return Future;
            case 3:
                return Ago;
            default:
                return Today;
        }
    }
}
