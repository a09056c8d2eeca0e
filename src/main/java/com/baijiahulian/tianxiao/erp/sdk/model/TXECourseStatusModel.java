/*
 * Adapts a course status choice (all, listed or delisted) into a filter menu entry: getTitle gives
 * the text, getId gives the type number, and getType always returns 0.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

public class TXECourseStatusModel extends TXFilterDataModel {

    public String text;
    public int type; //0全部 1上架 2下架

    public TXECourseStatusModel(String text, int type) {
        this.text = text;
        this.type = type;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public long getId() {
        return type;
    }

    @Override
    public String getTitle() {
        return text;
    }
}
