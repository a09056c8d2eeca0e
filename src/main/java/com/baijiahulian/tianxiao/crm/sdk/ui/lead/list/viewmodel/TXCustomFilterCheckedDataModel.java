/*
 * Marks a filter group whose chosen value goes out under the field that getCustomField returns,
 * not under the group id.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.viewmodel;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterCheckedDataModel;

/**
 * A checkable filter group built from a custom (or system) field: getCustomField names the field
 * the chosen value is sent under.
 */
public abstract class TXCustomFilterCheckedDataModel extends TXFilterCheckedDataModel {

    public abstract Object getCustomField();
}
