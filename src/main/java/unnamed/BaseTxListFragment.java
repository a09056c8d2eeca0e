/*
 * Base list fragment. onCreateView inflates the layout from getLayoutResId. onActivityCreated then
 * runs initViews and finds the TXListView by getListViewId. It registers the fragment as the
 * list's refresh, load-more, cell, view-type, click, long-click, empty, error and header listener,
 * and calls onRefresh for the first load. The hooks default to doing nothing, one view type and
 * unhandled long clicks, so subclasses override only what they need.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * List fragment that wires its TXListView to itself for refresh, paging, cells, clicks and empty
 * views; subclasses supply onRefresh and cells.
 */
public abstract class BaseTxListFragment<T> extends TxBaseFragment
        implements OnRefreshListener, LoadMoreListener<T>, CellFactory<T>,
        ItemViewTypeListener<T>, ListItemClickListener<T>,
        ItemLongClickListener<T>, EmptyViewListener,
        ErrorViewListener, DataLoader, OnCreateLoadMoreCompleteListener
{
    /**
     * Null until onActivityCreated looks it up, and stays null when the layout has no view with
     * the id from getListViewId.
     */
    public TXListView<T> mListView;

    /**
     * Override to use another layout; it must contain a view with the id from getListViewId.
     */
    public int getLayoutResId() {
        return R.layout.tx_fragment_base_listview;
    }

    public void initViews() {
    }

    public void refreshList()
    {
        // Goes through the list view instead of calling onRefresh directly.
        this.mListView.reload();
    }

    @Override
    public abstract void onRefresh();

    @Override
    public void onCreateEmptyView(View paramView) {
    }

    @Override
    public void onCreateHeaderView(View paramView) {
    }

    @Override
    public void onCreateLoadMoreCompleteView(View paramView) {
    }

    public int getListViewId() {
        return R.id.listView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        initViews();
        // Views exist here because onCreateView has run; initViews is called before the list is
        // looked up, so it cannot use mListView.
        this.mListView = ((TXListView)getView().findViewById(getListViewId()));
        // A layout without the list view skips all wiring and the first refresh.
        if (this.mListView == null) {
            return;
        }
        this.mListView.setOnRefreshListener(this);

        this.mListView.setOnLoadMoreListener(this);
        this.mListView.setOnCreateCellListener(this);

        this.mListView.setOnGetItemViewTypeListener(this);
        this.mListView.setOnItemClickListener(this);
        this.mListView.setOnItemLongClickListener(this);
        this.mListView.setOnCreateEmptyViewListener(this);
        this.mListView.setOnCreateErrorViewListener(this);
        this.mListView.setOnCreateHeaderViewListener(this);
        // The first load starts only after every listener is set.
        onRefresh();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, @Nullable Bundle paramBundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return paramLayoutInflater.inflate(getLayoutResId(), paramViewGroup, false);
    }

    /**
     * Default is a single view type; overrides must stay between 0 and 1000.
     */
    @Override
    @IntRange(from=0L, to=1000L)
    public int getItemViewType(@Nullable T paramT) {
        return 0;
    }

    @Override
    public void onItemAction(View paramView, long paramLong, String paramString) {
    }

    @Override
    public void onItemClick(T paramT, View paramView) {
    }

    @Override
    public boolean onItemLongClick(T paramT, View paramView) {
        // Returning false reports the long click as not handled.
        return false;
    }
}
