/*
 * Supplies one filter option for the comment drop-down menu, using type as both id and type and
 * showing the name with its count.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

public class TXECommentFinishTypeModel extends TXFilterDataModel {
    public int type;
    public String name;
    public int count;

    @Override
    public long getId() {
        return type;
    }

    @Override
    public String getTitle() {
        // A negative count hides the number: name "Done" with count 3 gives "Done（3）" in
        // full-width brackets, count 0 still shows "（0）", and count -1 gives "Done".
        if (count >= 0) {
            return String.format("%s（%d）", name, count);
        } else {
            return name;
        }
    }

    @Override
    public String getTabTitle() {
        return name;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equality also needs the superclass's equals, and hashCode mixes in super.hashCode(), so
        // the two stay consistent.
        if (!super.equals(o)) return false;

        TXECommentFinishTypeModel that = (TXECommentFinishTypeModel) o;

        return type == that.type;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + type;
        return result;
    }
}
