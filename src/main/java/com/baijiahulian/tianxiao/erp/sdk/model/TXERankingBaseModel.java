/*
 * Ranking row fields shared by the campus ranking subclasses, whose parsers fill them next to
 * their own metric.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

public abstract class TXERankingBaseModel extends TXDataModel {

    public String campusName;
    public int campusType;
    public int index;
    public int showType;
}
