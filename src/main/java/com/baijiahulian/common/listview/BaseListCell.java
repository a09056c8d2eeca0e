/*
 * BaseListDataAdapter calls these in a fixed order: getCellResource and initialChildViews once
 * when a holder is built, then setData on every bind.
 */
package com.baijiahulian.common.listview;

import android.view.View;

/**
 * One row of a BaseListDataAdapter: names its layout, looks up its views once, then is given
 * each item it shows with the item's position.
 */
public interface BaseListCell<T> {
    void setData(T data, int position);

    int getCellResource();

    void initialChildViews(View view);
}
