/*
 * Abstract base for grouped list entries: subclasses supply getInitial, and each instance carries
 * a group title and flags.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;

/**
 * 分组抽象类DO
 */
public abstract class TXGroupDataModel extends TXBaseDataModel {

    public abstract String getInitial();

    public String groupTitle;
    public boolean isFirst;
    //是否是组标识（为了在列表中区分是组名还是Item）
    public boolean isGroupTitle = false;
}
