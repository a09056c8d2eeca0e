/*
 * Base for list entries shown in groups, marking group-title rows and first entries; subclasses
 * supply getInitial.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;

public abstract class TXIMGroupDataModel extends TXBaseDataModel {
    public boolean isFirst;
    public boolean isGroupTitle = false;
    public String groupTitle;

    public abstract String getInitial();
}
