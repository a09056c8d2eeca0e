package com.baijiahulian.tianxiao.crm.sdk.constants;

import com.google.gson.annotations.SerializedName;

public enum TXCrmModelConst$Origin {
    /**
     * Gson reads and writes this enum by the quoted code, not the constant name, so changing a
     * code breaks stored and server data.
     */
    @SerializedName("0")
    Visiting(0, "门店到访"), // 门店到访
    @SerializedName("1")
    Call400(1, "400电话"), // 400电话
    @SerializedName("2")
    Weichat(2, "微信"), // 微信
    @SerializedName("3")
    Ordered(3, "预约留单"), // 预约留单
    @SerializedName("4")
    OnlineIM(4, "在线咨询"), // 在线咨询
    @SerializedName("6")
    Activities(6, "发活动"), // 发活动
    @SerializedName("10")
    Import(10, "线索导入");  // 线索导入

    public int key;
    public String value;

    TXCrmModelConst$Origin(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Maps a wire code back to its constant; keys 5, 7-9 and anything above 10 are unassigned, so
     * callers must handle a null result.
     */
    public static TXCrmModelConst$Origin getOrigin(int key) {
        if (key == 0) {
            return Visiting;
        } else if (key == 1) {
            return Call400;
        } else if (key == 2) {
            return Weichat;
        } else if (key == 3) {
            return Ordered;
        } else if (key == 4) {
            return OnlineIM;
        } else if (key == 6) {
            return Activities;
        } else if (key == 10) {
            return Import;
        }
        return null;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }


    /**
     * Returns the display label for a key without going through the enum; unknown keys give null,
     * and labels must stay in step with the constructor arguments.
     */
    public static String valueOf(int key) {
        if (key == 0) {
            return "门店到访";
        } else if (key == 1) {
            return "400电话";
        } else if (key == 2) {
            return "微信";
        } else if (key == 3) {
            return "预约留单";
        } else if (key == 4) {
            return "在线咨询";
        } else if (key == 6) {
            return "发活动";
        } else if (key == 10) {
            return "线索导入";
        }
        return null;
    }
}
