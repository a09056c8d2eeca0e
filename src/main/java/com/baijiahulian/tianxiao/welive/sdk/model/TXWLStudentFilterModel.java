/*
 * Drop-down filter entry for students, identified by id and type, with an optional count shown in
 * its label.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.Locale;

public class TXWLStudentFilterModel extends TXFilterDataModel {
    public long id;
    public String title;
    public int type;
    /**
     * -1 means no count, so getTitle leaves out the bracket.
     */
    public int count = -1;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public String getTitle() {
        // With title "All" and count 12 the label is "All(12)"; count 0 still shows "All(0)", only
        // negatives hide it.
        if (count < 0) {
            return title;
        }
        return String.format(Locale.CHINESE, "%s(%d)", title, count);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TXWLStudentFilterModel.class != o.getClass()) {
            return false;
        }
        // Beyond the parent's equality, entries match on id and type; title and count are not
        // compared here, and hashCode mixes the same two fields into the parent hash.
        if (!super.equals(o)) {
            return false;
        }
        TXWLStudentFilterModel that = (TXWLStudentFilterModel) o;
        if (id != that.id) return false;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + type;
        return result;
    }
}
