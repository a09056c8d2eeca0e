/*
 * A drop-down filter entry carrying an id, title, type and tag. Its equality is defined by the
 * parent's equality plus id, type and tag; title is left out, so two entries that differ only in
 * title count as equal.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message.model;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

public class TXIMBaseFilterDataModel extends TXFilterDataModel {

    public static final String TAG = "TXIMBaseFilterDataModel";


    public long id;
    public String title;
    public int type = 0;
    public String tag = TAG;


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

    /**
     * The tab shows the same text as the entry itself.
     */
    @Override
    public String getTabTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a subclass instance never equals a base instance, even with
        // identical fields.
        if (o == null || TXIMBaseFilterDataModel.class != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TXIMBaseFilterDataModel that = (TXIMBaseFilterDataModel) o;

        if (id != that.id) return false;
        if (type != that.type) return false;
        return tag != null ? tag.equals(that.tag) : that.tag == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the upper 32 bits of id into the lower ones, so ids that differ only above bit 31
        // still hash differently.
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + type;
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }
}
