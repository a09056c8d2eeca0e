/*
 * Shows a picker dialog whose title, items and preselected item travel in the fragment arguments
 * bundle, so newInstance must fill it and readArguments reads it back. The list and the item are
 * stored as Serializable. Refresh requests go to an optional listener. setItems and loadPage push
 * results or errors into the shared listView once it exists.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baijiahulian.tianxiao.model.TXDataModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttrPickerDialog<T extends TXDataModel> extends PickerDialog<T> {

    public String title;

    public List<T> dataList = new ArrayList<>();

    public OnRefreshListener listener;

    public static <T extends TXDataModel> AttrPickerDialog newInstance(String title, List<T> dataList, T item) {
        AttrPickerDialog<T> dialog = new AttrPickerDialog<>();
        Bundle args = new Bundle();
        args.putString("intent.title", title);
        // The cast throws ClassCastException if the given List does not implement Serializable.
        args.putSerializable("intent.data.list", (Serializable) dataList);
        args.putSerializable("intent.item", item);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            title = getArguments().getString("intent.title");
            selectedItem = (T) getArguments().getSerializable("intent.item");
            List<T> attrs = (List<T>) getArguments().getSerializable("intent.data.list");
            // A missing list leaves dataList empty rather than null, so onActivityCreated just
            // skips filling the view.
            if (attrs != null)
                dataList.addAll(attrs);
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    public AttrPickerDialog setListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (dataList != null && !dataList.isEmpty()) {
            // Only a non-empty list is shown here; data can arrive later through setItems.
            listView.setAllData(dataList);
        }
    }

    public void setItems(List<T> items){
        // Items given before the view exists are dropped, not queued.
        if (listView == null) return;
        listView.setAllData(items);
        // The preselection is applied again because setAllData replaced the data.
        if (selectedItem != null)
            listView.setSelectedData(selectedItem);
    }

    public void loadPage(long pageIndex, String kw) {
        if (listView == null) return;
        listView.showRefreshError(getContext(), pageIndex, kw);
    }

    @Override
    public CellHolder<T> onCreateCell(int itemType) {
        return new SimplePickerCell<>(this);
    }

    @Override
    public void onLoadMore(T item) {

    }

    @Override
    public void onRefresh() {
        if (listener != null) listener.onRefresh();
    }
}
