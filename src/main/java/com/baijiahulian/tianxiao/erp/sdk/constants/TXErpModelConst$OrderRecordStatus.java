package com.baijiahulian.tianxiao.erp.sdk.constants;

import com.google.gson.annotations.SerializedName;

//  订单状态
public enum TXErpModelConst$OrderRecordStatus {
    /**
     * STATUS_ALL and STATUS_SEARCH are list or filter states, not statuses of a stored order.
     */
    @SerializedName("-2") STATUS_ALL(-2),  // 全部
    @SerializedName("-1") STATUS_WAIT_COMMENT(-1), // 待评价
    @SerializedName("0")STATUS_WAIT_PAY(0),//  待支付
    @SerializedName("3")STATUS_CANCELED(3),// 已取消
    @SerializedName("10")STATUS_WAIT_DOING(10),// 进行中
    @SerializedName("20")STATUS_COMPLETED(20),// 已完成
    @SerializedName("40")STATUS_APPEAL(40),// 申诉
    @SerializedName("50")STATUS_SEARCH(50);// 搜索

    public int value;

    TXErpModelConst$OrderRecordStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The default returns STATUS_ALL, so -2 and any unknown int both come back as STATUS_ALL. A
     * wrong value therefore widens to the "all" filter instead of failing.
     */
    public static TXErpModelConst$OrderRecordStatus valueOf(int value){
        switch (value){
            case -1: return STATUS_WAIT_COMMENT;
            case 0: return STATUS_WAIT_PAY;
            case 3: return STATUS_CANCELED;
            case 10: return STATUS_WAIT_DOING;
            case 20: return STATUS_COMPLETED;
            case 40: return STATUS_APPEAL;
            case 50: return STATUS_SEARCH;
            default: return STATUS_ALL;
        }
    }

    /**
     * Returns the display label for a status int. -2, 50 and unknown ints give an empty string, so
     * callers should not show this label for the filter-only states.
     */
    public static String getName(int value){
        switch (value){
            case -1:
                return "待评价";
            case 0:
                return "待支付";
            case 3:
                return "已取消";
            case 10:
                return "进行中";
            case 20:
                return "已完成";
            case 40:
                return "申述中";
            default:
                return "";
        }
    }
}
