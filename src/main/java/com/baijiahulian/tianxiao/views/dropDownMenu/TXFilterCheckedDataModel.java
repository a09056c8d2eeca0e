/*
 * Abstract filter data model declaring three data-type constants and getData, which subclasses
 * implement to return their checked data.
 */
package com.baijiahulian.tianxiao.views.dropDownMenu;

public abstract class TXFilterCheckedDataModel extends TXFilterDataModel {

    /**
     * 分组复选框
     */
    public static final int DATA_TYPE_GROUP = 1;
    /**
     * 连续复选区间
     */
    public static final int DATA_TYPE_INTERVAL = 2;
    /**
     * 滑块
     */
    public static final int DATA_TYPE_SLIDER = 3;

    public abstract Object getData();
}
