/*
 * A plain drop-down filter item. The id field serves as both id and type, and title as both title
 * and tab title; callers set both fields directly.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

public class TXCToDoFilterModel extends TXFilterDataModel {
    public String title;
    public int id;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return id;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
