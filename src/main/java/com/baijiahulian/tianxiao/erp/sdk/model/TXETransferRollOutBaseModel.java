/*
 * Base for rows in a roll-out list. cellType tags each row as order, lesson or unset, so one list
 * can mix row kinds.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;

public class TXETransferRollOutBaseModel extends TXBaseDataModel {
    public static final int TYPE_NULL = 0;
    public static final int TYPE_ORDER = 1;
    public static final int TYPE_LESSON = 2;

    public int cellType = TYPE_NULL;
}
