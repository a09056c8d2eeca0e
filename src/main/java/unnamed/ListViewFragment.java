/*
 * Base fragment that builds a list screen once the host activity exists: onActivityCreated calls
 * the subclass hooks in a fixed order to find the list, set its layout manager and optional
 * section indexer, create and attach the adapter, and run extra setup. Pull-to-refresh puts the
 * adapter into its loading state and then calls loadData. After setup the list's empty, error and
 * progress views are captured, and noticeViewWillShow matches them by identity to forward the
 * empty and progress cases to willShowEmptyView and willShowProgressView.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.MySectionIndexer;

public abstract class ListViewFragment extends TxBaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.INoticeViewWillShowListener, ViewStateListener {

    public AbsListView listView;
    public AbsListDataAdapter adapter;

    public View emptyView;
    public View errorView;
    public View progressView;

    public AbsListView getListView() {
        return listView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs before the list lookup, so listView and adapter are still unset inside this hook on
        // first creation.
        onBeforeListInit();

        // Needs getView() to be non-null and to contain the view with getListViewId().
        listView = (AbsListView) getView().findViewById(getListViewId());
        listView.setLayoutManager(createLayoutManager());

        // The default is true, so subclasses override it to turn off pull-to-refresh.
        if (isRefreshEnabled()) {
            listView.setRefreshListener(this);
        }

        MySectionIndexer indexer = createIndexer();
        if (indexer != null) {
            listView.setIndex(indexer);
        }

        adapter = createAdapter(getActivity());
        listView.setAdapter(adapter);

        // Runs after the adapter is attached, so subclasses can rely on both listView and adapter
        // here.
        setupListViews();

        listView.getHeaderView();
        // Captured once, so a notice view the list swaps in later will not match in
        // noticeViewWillShow.
        emptyView = listView.getEmptyView();
        errorView = listView.getErrorView();
        progressView = listView.getProgressView();
        listView.setNoticeViewWillShowListener(this);
    }

    public void onBeforeListInit() {

    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public abstract AbsListDataAdapter createAdapter(Context context);
    public abstract MySectionIndexer createIndexer();
    public abstract RecyclerView.LayoutManager createLayoutManager();
    public abstract int getListViewId();
    public abstract void setupListViews();

    @Override
    public void onRefresh() {
        // Loading state is set before loadData so the adapter already shows it while data is
        // fetched.
        adapter.setIsLoading();
        loadData();
    }

    public abstract void loadData();

    @Override
    public void noticeViewWillShow(View view) {
        if (view == null) {
            return;
        }

        // Reference comparison; the error view matches neither branch and gets no callback.
        if (view == emptyView) {
            willShowEmptyView(emptyView);
        }
        if (view == progressView) {
            willShowProgressView(progressView);
        }
    }
}
