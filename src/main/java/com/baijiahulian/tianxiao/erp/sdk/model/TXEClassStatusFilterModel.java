/*
 * Adapts a status label and its int code to the TXFilterDataModel getters used by the drop-down
 * filter. The same text serves as both the tab title and the item title, and the same code serves
 * as both the id and the type.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import android.support.annotation.NonNull;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

/**
 * 班级筛选器数据模型
 */
public class TXEClassStatusFilterModel extends TXFilterDataModel {

    public String text;
    public int type;

    public TXEClassStatusFilterModel(@NonNull String text, int type) {
        this.text = text;
        this.type = type;
    }

    @Override
    public String getTabTitle() {
        return this.text;
    }

    @Override
    public String getTitle() {
        return this.text;
    }

    @Override
    public long getId() {
        // The int type is widened to long, so getId() and getType() always agree; for example, a
        // type of 3 gives an id of 3L.
        return this.type;
    }

    @Override
    public int getType() {
        return this.type;
    }

}
