/*
 * A roll-out row that carries only the amount to roll out. It has no parser.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

public class TXETransferRollOutLessonAmountModel extends TXETransferRollOutBaseModel {
    public long rollOutAmount;
}
