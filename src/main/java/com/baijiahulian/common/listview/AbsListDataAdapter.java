/*
 * Keeps a public list of items plus a loading flag. Subclasses create the holders and bind one
 * item to a holder. Callers drive the state by calling setIsLoading before a request and addAll,
 * add or noDataChanged when it ends. Every change calls notifyDataSetChanged, so the whole list is
 * bound again.
 */
package com.baijiahulian.common.listview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RecyclerView adapter over a plain list of items, which also knows whether a load is running:
 * an AbsListView shows its progress view while the adapter is loading and empty, and its empty
 * view once loading ended with no items.
 */
public abstract class AbsListDataAdapter<T> extends RecyclerView.Adapter<AbsListDataAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Public and returned as-is by getAllData, so changes made from outside are not notified until
     * a later call on this adapter.
     */
    public List<T> mData = new ArrayList<>();
    public boolean mIsLoading;

    public abstract ViewHolder getItemViewHolder(ViewGroup parent, int viewType);

    public abstract void setData(ViewHolder holder, int position, T viewData);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes mData directly, so a position beyond the list throws. The item
        // count and the data must change together.
        setData(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getAllData() {
        return mData;
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    /** Marks a load as running (the list shows its progress view while empty). */
    public void setIsLoading() {
        mIsLoading = true;
        notifyDataSetChanged();
    }

    /** Adds the items of a page and ends the loading state. */
    public void addAll(Object[] items) {
        mIsLoading = false;
        if (items != null) {
            // Elements are appended in array order. A null or empty array still ends the loading
            // state and rebinds the list.
            mData.addAll((List<T>) Arrays.asList(items));
        }
        notifyDataSetChanged();
    }

    /** Adds one item (null adds nothing) and ends the loading state. */
    public void add(Object item) {
        mIsLoading = false;
        if (item != null) {
            // The cast is unchecked, so a wrong type shows up only when the item is later read as
            // T.
            mData.add((T) item);
        }
        notifyDataSetChanged();
    }

    public void remove(Object item) {
        // Removes only the first equal item. Nothing is notified when the item was absent.
        if (mData.remove(item)) {
            notifyDataSetChanged();
        }
    }

    /** A load ended without new items. */
    public void noDataChanged() {
        mIsLoading = false;
        notifyDataSetChanged();
    }

    public void clear() {
        // clear leaves mIsLoading as it was, so a list cleared during a load still shows its
        // progress view.
        mData.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        // Same as clear.
        clear();
    }
}
