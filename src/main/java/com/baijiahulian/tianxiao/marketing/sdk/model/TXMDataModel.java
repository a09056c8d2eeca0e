package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;

/**
 * model base <br/>
 */
public class TXMDataModel extends TXBaseDataModel {

}
