/*
 * Holds the customer type returned after switching a customer between valid and invalid; it
 * defines no parser.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;

/**
 * 转为有效/无效
 *
 */
public class TXChangeValidModel extends TXDataModel {

    public TXCrmModelConst.ClueType consulterType;  //客户类型

}
