package com.baijiahulian.tianxiao.crm.sdk.constants;

import com.google.gson.annotations.SerializedName;

/**
 * 提醒时间类型
 */
public enum TXCrmModelConst$ToDoRemindTimeType {
    /**
     * These codes are indices into the list of lead times, not minutes; for example 5 means one
     * hour before.
     */
    @SerializedName("0")
    Not_Remind(0), // 不提醒
    @SerializedName("1")
    On_Time(1), // 准点提醒
    @SerializedName("2")
    Before_5Minutes(2), // 提前5分钟
    @SerializedName("3")
    Before_10Minutes(3), // 提前10分钟
    @SerializedName("4")
    Before_30Minutes(4), // 提前30分钟
    @SerializedName("5")
    Before_1Hour(5), // 提前1小时
    @SerializedName("6")
    Before_2Hours(6), // 提前2小时
    @SerializedName("7")
    Before_1Day(7), // 提前1天
    @SerializedName("8")
    Before_2Days(8); // 提前2天

    public int type;

    TXCrmModelConst$ToDoRemindTimeType(int i) {
        this.type = i;
    }

    public int getValue() {
        return this.type;
    }

    /**
     * Unknown codes fall back to Not_Remind, so bad data never schedules a reminder.
     */
    public static TXCrmModelConst$ToDoRemindTimeType valueOf(int i) {
        switch (i) {
            case 0:
                return Not_Remind;
            case 1:
                return On_Time;
            case 2:
                return Before_5Minutes;
            case 3:
                return Before_10Minutes;
            case 4:
                return Before_30Minutes;
            case 5:
                return Before_1Hour;
            case 6:
                return Before_2Hours;
            case 7:
                return Before_1Day;
            case 8:
                return Before_2Days;
            default:
                return Not_Remind;
        }
    }
}
