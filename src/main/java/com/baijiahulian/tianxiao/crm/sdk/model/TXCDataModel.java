/*
 * Empty base class for the CRM models, inheriting TXBaseDataModel, including isValidJson.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;

public class TXCDataModel extends TXBaseDataModel {
}
