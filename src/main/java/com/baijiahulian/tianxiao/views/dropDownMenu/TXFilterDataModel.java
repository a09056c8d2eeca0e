/*
 * Subclasses supply the id, title and type. getTabTitle falls back to the row title, so only
 * choices whose tab label should differ need to override it.
 */
package com.baijiahulian.tianxiao.views.dropDownMenu;

import com.baijiahulian.tianxiao.model.TXDataModel;

/**
 * One choice of a drop-down filter: the id the request filters by, a type, the row title and
 * the title the filter tab shows once the choice is picked (the row title unless overridden).
 */
public abstract class TXFilterDataModel extends TXDataModel {

    public abstract long getId();

    public abstract String getTitle();

    public abstract int getType();

    public String getTabTitle() {
        return getTitle();
    }
}
