/*
 * Builds one cell per view holder and keeps it in a BaseViewHolder, so a bind only hands the item
 * and position to that holder's cell. Inflation and view lookup happen once per holder, not once
 * per bind.
 */
package com.baijiahulian.common.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter whose rows are BaseListCells: given a cell class it makes one cell per row through
 * the class's no-argument constructor, or subclasses override createCell.
 */
public class BaseListDataAdapter<T> extends AbsListDataAdapter<T> {
    public Class<?> cellClass;

    public BaseListDataAdapter() {
    }

    public BaseListDataAdapter(Class<?> cellClass) {
        this.cellClass = cellClass;
    }

    /**
     * viewType is not used here; an override can return a different cell per type. With no cell
     * class, or a class without an accessible no-argument constructor, the error is rethrown as
     * IllegalStateException when the holder is created.
     */
    public BaseListCell<T> createCell(int viewType) {
        try {
            return (BaseListCell<T>) cellClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create cell " + cellClass, e);
        }
    }

    @Override
    public ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        BaseListCell<T> cell = createCell(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(cell.getCellResource(), parent, false);
        cell.initialChildViews(itemView);
        return new BaseViewHolder(itemView, cell);
    }

    /**
     * The cast holds as long as getItemViewHolder returns BaseViewHolders, as it does here.
     */
    @Override
    public void setData(ViewHolder holder, int position, T viewData) {
        ((BaseViewHolder) holder).cell.setData(viewData, position);
    }

    public class BaseViewHolder extends AbsListDataAdapter.ViewHolder {
        public BaseListCell<T> cell;

        public BaseViewHolder(View itemView, BaseListCell<T> cell) {
            super(itemView);
            this.cell = cell;
        }
    }
}
