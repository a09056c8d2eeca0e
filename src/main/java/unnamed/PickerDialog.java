/*
 * Runs a single-choice list inside a dialog fragment. onCreate has the subclass read its
 * arguments. onActivityCreated sets the title, wires the cancel button, registers the dialog as
 * the list's cell factory and its load-more, refresh and click listener, and starts the first
 * load. A tap records the item as selectedItem, redraws the list and forwards the tap, and the
 * dialog never closes on its own after a tap. Every dismissal is passed on to the dismiss
 * listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Single-choice picker dialog: a title, a list the subclass fills and a cancel button. The item
 * given as selectedItem is shown checked; a tap on an item goes to the OnPickerItemClickListener,
 * which decides whether to dismiss.
 */
public abstract class PickerDialog<T extends TXDataModel> extends DialogFragment
        implements ItemPredicate<T>, CellFactory<T>, LoadMoreListener<T>, OnRefreshListener, ListItemClickListener<T> {

    /**
     * Compared by equals in test; set from the arguments and replaced on every tap.
     */
    public T selectedItem;
    public View rootView;
    public TXListView<T> listView;
    public OnPickerItemClickListener itemClickListener;
    public DismissListener dismissListener;

    /**
     * The listener receives the dialog so it can dismiss it; the item's type parameter is not tied
     * to T.
     */
    public interface OnPickerItemClickListener {
        <T> void onItemClick(PickerDialog dialog, View view, T item);
    }

    /** Reads the title, the items and the selected item from the arguments. */
    public abstract void readArguments();

    public abstract String getTitle();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readArguments runs before any view exists, so the title and selectedItem are ready by
        // onActivityCreated.
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = onCreateContentView();
        return rootView;
    }

    /**
     * Override together with getListViewId to use another layout; it must still contain tv_title
     * and btn_cancel, which onActivityCreated looks up.
     */
    public View onCreateContentView() {
        // Inflated with no parent, so the root's own layout parameters are not applied here.
        return LayoutInflater.from(getContext()).inflate(R.layout.tx_dialog_single_picker, null, false);
    }

    public int getListViewId() {
        return R.id.listView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(getTitle());
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Unchecked cast: the view under getListViewId must be a TXListView.
        listView = (TXListView<T>) rootView.findViewById(getListViewId());
        listView.setOnCreateCellListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // Paging is off, so the options come only from the reload below.
        listView.setLoadMoreEnabled(false);
        if (selectedItem != null) {
            listView.setSelectedData(selectedItem);
        }
        // The options load as the picker opens (the owner's refresh listener asks the server).
        listView.reload();
    }

    @Override
    public boolean test(T item) {
        // Null never matches, and with no selection every item tests false.
        return item != null && item.equals(selectedItem);
    }

    @Override
    public void onItemClick(T item, View view) {
        // A null item leaves the selection unchanged and the listener is not called.
        if (item == null) return;
        selectedItem = item;
        // Redraws before the listener runs, so the new checked row is drawn even if the listener
        // dismisses.
        listView.notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, view, item);
        }
    }

    public PickerDialog<T> setOnItemClickListener(OnPickerItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public PickerDialog<T> setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, then the listener; it fires for cancel, outside taps and explicit
        // dismiss alike.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
