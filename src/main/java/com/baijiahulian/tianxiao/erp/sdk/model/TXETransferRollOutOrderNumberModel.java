/*
 * Roll-out row with a remaining number and a number to roll out. It has no parser.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

public class TXETransferRollOutOrderNumberModel extends TXETransferRollOutBaseModel {
    public int leftNumber;
    public int rollOutNumber;
}
