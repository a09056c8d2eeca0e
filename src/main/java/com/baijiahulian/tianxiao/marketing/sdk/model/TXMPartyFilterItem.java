/*
 * A selectable filter option made of a display name, a type code and a filterType that is meant to
 * be one of the four FILTER_ constants. isSelected is state the caller sets. equals and hashCode
 * both ignore it, so toggling the selection does not change equality or the hash.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

public class TXMPartyFilterItem {

    public final static int FILTER_TYPE = 1;
    public final static int FILTER_STATUS = 2;
    public final static int FILTER_POPULAR = 3;
    public final static int FILTER_TIME = 4;

    public int type;
    public int filterType;
    public String name;
    public boolean isSelected;

    public TXMPartyFilterItem(String name, int type, int filterType) {
        this.name = name;
        this.type = type;
        this.filterType = filterType;
    }

    /**
     * Each of the four checks compares filterType with one constant, so a filterType outside 1 to
     * 4 makes all four return false.
     */
    public boolean isFilterType() {
        return filterType == FILTER_TYPE;
    }

    public boolean isFilterStatus() {
        return filterType == FILTER_STATUS;
    }

    public boolean isFilterPopular() {
        return filterType == FILTER_POPULAR;
    }

    public boolean isFilterTime() {
        return filterType == FILTER_TIME;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || TXMPartyFilterItem.class != o.getClass()) {
            return false;
        }
        TXMPartyFilterItem that = (TXMPartyFilterItem) o;
        if (type != that.type) {
            return false;
        }
        if (filterType != that.filterType) {
            return false;
        }
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        // Combines name, type and filterType, the same fields that equals compares.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + type;
        result = 31 * result + filterType;
        return result;
    }
}
