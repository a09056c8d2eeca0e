/*
 * Carries a single backlog id and has no parsing or equality code.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

public class TXCSaveToDoModel extends TXDataModel {
    public long backlogId;
}
