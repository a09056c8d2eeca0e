/*
 * WheelView.settle calls this; setCurrentItem does not.
 */
package com.baijiahulian.common.pickerview.listener;

/**
 * The wheel came to rest on the item at index.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
