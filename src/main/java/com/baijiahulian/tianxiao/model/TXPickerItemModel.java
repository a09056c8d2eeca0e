/*
 * Wraps a single title for a picker list, which shows each item's toString(); equality and hashing
 * compare titles null-safely.
 */
package com.baijiahulian.tianxiao.model;

/**
 * 用于 UI picker 选择，需要 toString() 返回列表 item
 */
public class TXPickerItemModel extends TXDataModel {

    public String title;

    public TXPickerItemModel(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || TXPickerItemModel.class != obj.getClass()) return false;
        TXPickerItemModel model = (TXPickerItemModel) obj;
        return title != null ? title.equals(model.title) : model.title == null;
    }

    @Override
    public int hashCode() {
        return title != null ? title.hashCode() : 0;
    }

    @Override
    public String toString() {
        // A null title falls back to the inherited toString instead of returning null.
        if (title == null) return super.toString();
        return title;
    }
}
