package com.baijiahulian.tianxiao.crm.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * 是否完成
 */
public enum TXCrmModelConst$ToDoFinishType {
    /**
     * Serialized code and constructor int must stay equal.
     */
    @SerializedName("0")
    Not_Finished(0), // 未完成
    @SerializedName("1")
    Finished(1);  // 已完成

    public int type;

    TXCrmModelConst$ToDoFinishType(int i) {
        this.type = i;
    }

    public int getValue() {
        return this.type;
    }

    /**
     * Unknown codes are treated as not finished, so bad data never marks a task done.
     */
    public static TXCrmModelConst$ToDoFinishType valueOf(int i) {
        switch (i) {
            case 0:
                return Not_Finished;
            case 1:
                return Finished;
            default:
                return Not_Finished;
        }
    }
}
