/*
 * Acts as a generic entry for drop-down filter menus, supplying id, title and type to the base
 * filter contract. The title serves as both row and tab title. Equality combines the base class's
 * equality with id, type and tag, but not title.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

/**
 * description: 基础筛选模型
 */

public class TXEBaseFilterDataModel extends TXFilterDataModel {

    /**
     * This constant is the default value of tag.
     */
    public final static String TAG = "TXEBaseFilterDataModel";

    public long id;
    public String title;
    public int type = 0;
    /**
     * Each instance starts with tag equal to TAG; it takes part in equals and hashCode.
     */
    public String tag = TAG;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Delegates to the base equals first, then compares id, type and tag. Models differing only in
     * title are equal if the base equals agrees.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        TXEBaseFilterDataModel that = (TXEBaseFilterDataModel) o;

        if (id != that.id) {
            return false;
        }
        if (type != that.type) {
            return false;
        }
        return tag != null ? tag.equals(that.tag) : that.tag == null;

    }

    /**
     * Starts from the base hash and mixes in the same fields equals checks, keeping the two
     * consistent.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + type;
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }
}
