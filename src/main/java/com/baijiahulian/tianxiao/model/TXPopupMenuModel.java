/*
 * Describes one popup-menu entry: its event code, its text, and either a drawable resource or an
 * image URL for the icon, plus selection state and a free parameter. Entries are equal, and hash
 * alike, purely by event code, so text, icon and selection do not matter.
 */
package com.baijiahulian.tianxiao.model;

import android.support.annotation.DrawableRes;

/**
 * TXPopupMenu的数据模型
 */
public class TXPopupMenuModel {
    public int event; // 事件
    public String text; // 文本
    public boolean isSelected; // 是否被选择
    public Object param; // 预留的参数

    // 图标
    public int iconResId;
    public String iconUrl;

    public TXPopupMenuModel(int eventCode, String text) {
        this.event = eventCode;
        this.text = text;
    }

    /**
     * Each constructor sets at most one icon source; the other stays 0 or null.
     */
    public TXPopupMenuModel(int eventCode, @DrawableRes int iconResId, String text) {
        this.event = eventCode;
        this.iconResId = iconResId;
        this.text = text;
    }

    public TXPopupMenuModel(int eventCode, String imageUrl, String text) {
        this.event = eventCode;
        this.iconUrl = imageUrl;
        this.text = text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || TXPopupMenuModel.class != obj.getClass()) return false;
        TXPopupMenuModel model = (TXPopupMenuModel) obj;
        return event == model.event;
    }

    @Override
    public int hashCode() {
        return event;
    }
}
