/*
 * A simple drop-down filter option whose id, type and title are plain fields returned through the
 * TXFilterDataModel getters. The title serves as both the item title and the tab title.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

public class TXWLBaseFilterDataModel extends TXFilterDataModel {

    public long id;
    public int type = 0;
    public String title;
    public String tag = TAG;
    /**
     * Every instance starts with this tag, so unless tag is reassigned, equals in effect compares
     * only the superclass state, id and type.
     */
    public final static String TAG = "TXEBaseFilterDataModel";

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Requires exactly this class, so a subclass instance never equals a base instance. Title is
     * not compared, and hashCode mixes the same fields, so equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXWLBaseFilterDataModel.class != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TXWLBaseFilterDataModel that = (TXWLBaseFilterDataModel) o;

        if (id != that.id) return false;
        if (type != that.type) return false;
        return tag != null ? tag.equals(that.tag) : that.tag == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + type;
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }
}
