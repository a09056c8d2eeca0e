/*
 * Abstract base for list entries that can act as group headers, each giving its own initial.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

public abstract class TXEGroupDataModel {

    public boolean isGroupTitle = false;
    public String groupTitle;

    public TXEGroupDataModel() {
    }

    public abstract String getInitial();
}
