/*
 * Supplies a WheelView with its item count and its items by index.
 */
package com.baijiahulian.common.pickerview.adapter;

/**
 * Items of a WheelView; the wheel shows each item's toString().
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
