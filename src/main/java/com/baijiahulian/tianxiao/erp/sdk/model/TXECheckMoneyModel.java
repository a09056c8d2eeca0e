/*
 * Holds a single integer auth value and has no JSON parsing of its own.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

/**
 * Description: 检查查看财务数据的权限
 */
public class TXECheckMoneyModel extends TXDataModel {
  public int auth;

  public TXECheckMoneyModel() {

  }


}
