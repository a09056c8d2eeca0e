/*
 * A multi-select picker whose title, options and preselected items come from fragment arguments.
 * newInstance stores them, readArguments copies them into fields and the selection, and
 * onActivityCreated puts the options into the list view. Refresh is passed to an optional
 * listener, and load-more does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baijiahulian.tianxiao.model.TXDataModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListPickerDialog<T extends TXDataModel> extends MultiPickerDialog<T> {
    public OnRefreshListener refreshListener;

    public String title;
    public List<T> dataList = new ArrayList<>();

    /**
     * Both lists are cast to Serializable, so the caller must pass list types that implement it.
     */
    public static <T extends TXDataModel> ListPickerDialog newInstance(String title, List<T> dataList, List<T> defaultValues) {
        ListPickerDialog dialog = new ListPickerDialog();
        Bundle args = new Bundle();
        args.putString("intent.title", title);
        args.putSerializable("intent.data.list", (Serializable) dataList);
        args.putSerializable("intent.item", (Serializable) defaultValues);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            title = getArguments().getString("intent.title");
            List<T> values = (List<T>) getArguments().getSerializable("intent.item");
            // Missing lists are skipped, leaving the selection or options empty.
            if (values != null) selectedItems.addAll(values);
            List<T> dataList = (List<T>) getArguments().getSerializable("intent.data.list");
            if (dataList != null) this.dataList.addAll(dataList);
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An empty option list leaves the list view without data.
        if (!dataList.isEmpty()) listView.setAllData(dataList);
    }

    @Override
    public CellHolder<T> onCreateCell(int viewType) {
        return new SimplePickerCell<>(this);
    }

    @Override
    public void onRefresh() {
        // With no listener set, a refresh does nothing.
        if (refreshListener != null)
            refreshListener.onRefresh();
    }

    @Override
    public void onLoadMore(T lastData) {
    }
}
