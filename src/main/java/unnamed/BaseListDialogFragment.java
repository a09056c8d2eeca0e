package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Dialog fragment holding a TXListView: the subclass builds the content view (createContentView)
 * and names the list inside it (getListViewId); once the activity is created the list is wired to
 * this fragment's cells, clicks, refresh and load-more, the arguments are read and the first load
 * starts.
 */
public abstract class BaseListDialogFragment<T> extends BaseDialogFragment
        implements CellFactory<T>, ListItemClickListener<T>, OnRefreshListener, LoadMoreCallback<T> {

    public View mContentView;
    public TXListView<T> mListView;

    public abstract View createContentView();

    public abstract int getListViewId();

    public abstract void readArguments();

    public abstract boolean isItemSelected(T model);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContentView = createContentView();
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(mContentView);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView = (TXListView<T>) mContentView.findViewById(getListViewId());
        mListView.setOnCreateCellListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);
        readArguments();
        onRefresh();
    }
}
