/*
 * Serves wheel items from a list held by reference, so addAll also grows the list the caller
 * passed in.
 */
package com.baijiahulian.common.pickerview.adapter;

import java.util.List;

/**
 * Wheel items from a list; length is how many of them the wheel offers.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    public List<T> items;
    public int length;

    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    /** Adds items after the last one and offers them on the wheel. */
    public void addAll(List<T> more) {
        items.addAll(more);
        length += more.size();
    }

    @Override
    public int getItemsCount() {
        // A list of 10 with length 5 offers its first five items; a length past the list's size is
        // capped at that size.
        return Math.min(length, items.size());
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }

    @Override
    public int indexOf(T item) {
        // Searches the whole list, not only the offered part, and gives -1 when the item is
        // absent.
        return items.indexOf(item);
    }
}
