/*
 * Connects a TXListView to this fragment in onActivityCreated, making the fragment its cell
 * factory, view-type source, and click, refresh and paging listener. searchKey is the shared
 * state: doSearch sets it, onRefresh passes it to onSearch, and the key getters return it.
 * searchRequest and loadMoreRequest hold the latest handles, so a new search, a new page or
 * onDestroy can cancel them. A search always cancels paging too.
 */
package unnamed;

import java.util.List;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Result list of a search screen: doSearch runs onSearch for a key (a refresh runs it again for
 * the same key), and the list's paging runs loadMore; each keeps the request it started so a
 * newer one cancels it. Subclasses answer with setAllData / appendData / showRefreshError /
 * showLoadMoreError on mListView.
 */
public abstract class BaseSearchListFragment<T> extends TxBaseFragment
        implements OnRefreshListener, CellFactory<T>, ItemViewTypeListener<T>, ListItemClickListener<T>, SessionKeyProvider {

    /**
     * Null until onActivityCreated; the list setters below assume it is set.
     */
    public TXListView<T> mListView;
    public String searchKey = "";
    public RequestHandle searchRequest;
    public RequestHandle loadMoreRequest;

    /**
     * Starts loading results for key and returns a handle the fragment can cancel; null is
     * allowed, because cancel skips it.
     */
    public abstract RequestHandle onSearch(String key);

    public abstract RequestHandle loadMore(T lastItem);

    public int getLayoutId() {
        return R.layout.tx_fragment_base_listview;
    }

    public int getListViewId() {
        return R.id.listView;
    }

    /** Runs before the list is wired, from onActivityCreated. */
    public void initData() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // getView is the view that onCreateView inflated, so the layout from getLayoutId must hold
        // a TXListView under getListViewId.
        mListView = (TXListView<T>) getView().findViewById(getListViewId());
        mListView.setOnCreateCellListener(this);
        mListView.setOnGetItemViewTypeListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(new LoadMoreCallback<T>() {
            @Override
            public void onLoadMore(T lastData) {
                // A new page request cancels the previous one, so only the latest page request is
                // running.
                cancel(loadMoreRequest);
                loadMoreRequest = loadMore(lastData);
            }
        });
    }

    /** Searches for key from the first page. */
    public void doSearch(String key) {
        // Null becomes empty, so onSearch always receives a string.
        searchKey = key == null ? "" : key;
        if (mListView != null) {
            // Old rows are cleared and loading is shown only once the list exists; the search
            // itself runs either way.
            mListView.clearData();
            mListView.showLoading();
        }
        onRefresh();
    }

    public String getSearchKey() {
        return searchKey;
    }

    /** The key the results are highlighted with. */
    @Override
    public String getSessionKey() {
        return searchKey;
    }

    public String getKeyword() {
        return searchKey;
    }

    /** A first page: replaces the rows. */
    public void setListData(List<T> data) {
        mListView.setAllData(data);
    }

    /** A further page. */
    public void appendListData(List<T> data) {
        mListView.appendData(data);
    }

    public void showLoadError(long code, String message) {
        mListView.showRefreshError(getContext(), code, message);
    }

    public void showLoadMoreError(long code, String message) {
        mListView.showLoadMoreError(getContext(), code, message);
    }

    @Override
    public void onRefresh() {
        // Paging is cancelled first, so a page of the previous results cannot arrive after the new
        // first page; then the running search is replaced.
        cancel(loadMoreRequest);
        cancel(searchRequest);
        searchRequest = onSearch(searchKey);
    }

    public void cancel(RequestHandle handle) {
        if (handle != null) {
            handle.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels both requests before the fragment is torn down.
        cancel(searchRequest);
        cancel(loadMoreRequest);
        super.onDestroy();
    }

    @Override
    public int getItemViewType(@Nullable T data) {
        return 0;
    }

    @Override
    public void onItemClick(T data, View view) {
    }
}
