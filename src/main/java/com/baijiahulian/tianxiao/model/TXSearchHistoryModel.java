/*
 * A search-history list row, either a saved keyword or the clear button, chosen by type.
 */
package com.baijiahulian.tianxiao.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TXSearchHistoryModel extends TXDataModel {

    /**
     * Source-only marker for type; it is discarded before runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    public static final int TYPE_HISTORY_KEY = 0;

    public static final int TYPE_CLEAR_BTN = 1;

    @TYPE
    public int type;
    public String key;
}
