package com.baijiahulian.tianxiao.crm.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * 待办分类
 */
public enum TXCrmModelConst$ToDoType {
    /**
     * Codes start at 1; 0 falls to the default.
     */
    @SerializedName("1")
    NORMAL_TODO(1), // 普通待办
    @SerializedName("2")
    FOLLOW_TODO(2); // 跟进待办

    public int type;

    TXCrmModelConst$ToDoType(int i) {
        this.type = i;
    }

    public int getValue() {
        return this.type;
    }

    /**
     * This is an instance method, so it needs an existing constant to call it; unknown codes give
     * NORMAL_TODO.
     */
    public TXCrmModelConst$ToDoType valueOf(int i) {
        switch (i) {
            case 1:
                return NORMAL_TODO;
            case 2:
                return FOLLOW_TODO;
            default:
                return NORMAL_TODO;
        }
    }
}
