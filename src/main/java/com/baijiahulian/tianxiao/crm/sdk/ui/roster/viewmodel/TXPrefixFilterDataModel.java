package com.baijiahulian.tianxiao.crm.sdk.ui.roster.viewmodel;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

/**
 * Filter data model that carries a prefix.
 */

public abstract class TXPrefixFilterDataModel extends TXFilterDataModel {

    /**
     * Text shown before the filter's title.
     */
    public abstract String getPrefix();
}
