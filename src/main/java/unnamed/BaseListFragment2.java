package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * List fragment for either kind of list its layout holds under getListViewId:
 * a TXListView is wired to the fragment's listener methods (cells, paging, clicks) and refreshed
 * at once; an AbsListView gets the adapter from createAdapter, pull-to-refresh calls
 * onPullRefresh and the first load is onFirstLoad.
 */
public abstract class BaseListFragment2<T> extends TxBaseFragment
        implements OnRefreshListener, LoadMoreListener<T>, CellFactory<T>,
        ItemViewTypeListener<T>, ListItemClickListener<T>, ItemLongClickListener<T>,
        EmptyViewListener, ErrorViewListener, DataLoader, OnCreateLoadMoreCompleteListener {

    public TXListView<T> mListView;

    public AbsListView listView;
    public AbsListDataAdapter adapter;
    public View emptyView;
    public View errorView;
    public View progressView;

    public int getLayoutResId() {
        return R.layout.tx_fragment_base_listview;
    }

    public int getListViewId() {
        return R.id.listView;
    }

    public void initViews() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        View list = getView() == null ? null : getView().findViewById(getListViewId());
        if (list instanceof TXListView) {
            mListView = (TXListView<T>) list;
            mListView.setOnRefreshListener(this);
            mListView.setLoadMoreEnabled(isLoadMoreEnabled() && mListView.isLoadMoreEnabled());
            mListView.setOnLoadMoreListener(this);
            mListView.setOnCreateCellListener(this);
            mListView.setOnGetItemViewTypeListener(this);
            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);
            mListView.setOnCreateEmptyViewListener(this);
            mListView.setOnCreateErrorViewListener(this);
            mListView.setOnCreateHeaderViewListener(this);
            mListView.setOnCreateLoadMoreCompleteListener(this);
            onRefresh();
        } else if (list instanceof AbsListView) {
            listView = (AbsListView) list;
            adapter = createAdapter(getActivity());
            listView.setAdapter(adapter);
            listView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onPullRefresh();
                }
            });
            emptyView = listView.getEmptyView();
            errorView = listView.getErrorView();
            progressView = listView.getProgressView();
            if (adapter != null) {
                adapter.setIsLoading();
            }
            onFirstLoad();
        }
    }

    /**
     * Adapter of an AbsListView layout.
     */
    public AbsListDataAdapter createAdapter(Context context) {
        return null;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    /** First load of an AbsListView layout; by default the same as a refresh. */
    public void onFirstLoad() {
        loadInitialData();
    }

    public void loadInitialData() {
        onRefresh();
    }

    /** Pull-to-refresh of an AbsListView layout; by default the same as a refresh. */
    public void onPullRefresh() {
        refreshData();
    }

    public void refreshData() {
        onRefresh();
    }

    /** Runs in onCreate, before the list is set up and first loaded. */
    public void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /** Shows the list's error view and the error's message. */
    public void showError(ErrorInfo error) {
        if (listView != null) {
            listView.showErrorView();
        }
        ToastUtil.showShortText(getActivity(), error.message);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore(T lastData) {
    }

    @Override
    public CellHolder<T> onCreateCell(int viewType) {
        return null;
    }

    @Override
    public int getItemViewType(@Nullable T data) {
        return 0;
    }

    @Override
    public void onItemClick(T data, View view) {
    }

    @Override
    public boolean onItemLongClick(T data, View view) {
        return false;
    }

    @Override
    public void onCreateEmptyView(View emptyView) {
    }

    @Override
    public void onItemAction(View view, long id, String type) {
    }

    @Override
    public void onCreateHeaderView(View headerView) {
    }

    @Override
    public void onCreateLoadMoreCompleteView(View view) {
    }
}
