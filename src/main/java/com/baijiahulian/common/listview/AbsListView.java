/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and stacks three hidden notice views (empty, error,
 * progress) above it in one FrameLayout. The adapter's data observer drives everything: each
 * change, insert or removal clears the load-more flag and the refresh spinner, then calls
 * updateState, which picks at most one notice view through show. Scrolling down calls
 * checkLoadMore, which sets loadingMore and posts onLoadMore to the view's message queue. The flag
 * stays set until the adapter reports a change or stopLoadMore is called, so no second request
 * goes out meanwhile. The observer is registered only through setAdapter.
 */
package com.baijiahulian.common.listview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiahulian.tianxiao.base.R;

/**
 * RecyclerView list with pull-to-refresh and load-more that follows its AbsListDataAdapter:
 * the progress view while the adapter loads with no items, the empty view once a load ended with
 * none, the rows otherwise. Each load-more request is answered by adding items to the adapter
 * or by stopLoadMore.
 */
public class AbsListView extends FrameLayout {

    /** Told before the empty, error or progress view is shown. */
    public interface INoticeViewWillShowListener {
        void noticeViewWillShow(View view);
    }

    /** Asked for the next page when the last row comes into view. */
    public interface IOnLoadMore {
        void onLoadMore();
    }

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View headerView, emptyView, errorView, progressView;
    public AbsListDataAdapter adapter;
    public MySectionIndexer indexer;
    public INoticeViewWillShowListener noticeListener;
    public IOnLoadMore loadMoreListener;
    public boolean loadingMore;

    /**
     * Any change, insert or removal counts as the answer to a pending refresh or load-more, so
     * both flags are cleared before the notice views are chosen again; the next scroll may then
     * ask again.
     */
    public RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            loadingMore = false;
            refreshLayout.setRefreshing(false);
            updateState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    /**
     * Refresh stays disabled until setRefreshListener gives a listener. The notice views are added
     * after the refresh layout, so as later children of the FrameLayout they draw above the rows
     * when visible.
     */
    public AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = inflater.inflate(R.layout.layout_listview_empty, this, false);
        errorView = inflater.inflate(R.layout.layout_listview_error, this, false);
        progressView = inflater.inflate(R.layout.tx_layout_lv_loading_u2, this, false);
        for (View v : new View[]{emptyView, errorView, progressView}) {
            v.setVisibility(GONE);
            addView(v);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only a scroll down asks for more; a layout (dy 0) of rows that fit does not.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    /**
     * checkLoadMore acts only for a LinearLayoutManager or one of its subclasses; with any other
     * manager no load-more request is made.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Moves the observer from the old adapter to the new one, so only the current adapter drives
     * this view; passing null hides every notice view through updateState.
     */
    public void setAdapter(AbsListDataAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateState();
    }

    /**
     * Swipe to refresh works only while a listener is set; null disables the gesture.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
        refreshLayout.setEnabled(listener != null);
    }

    public void setIndex(MySectionIndexer indexer) {
        this.indexer = indexer;
    }

    public void setNoticeViewWillShowListener(INoticeViewWillShowListener listener) {
        this.noticeListener = listener;
    }

    public void setOnLoadMoreListener(IOnLoadMore listener) {
        this.loadMoreListener = listener;
    }

    /** Answers a load-more request that brought nothing. */
    public void stopLoadMore() {
        loadingMore = false;
    }

    /**
     * Asks for the next page once the last item is visible: with 20 items, the request goes out
     * when findLastVisibleItemPosition reaches 19. Nothing happens without a listener, with a
     * missing or empty adapter, or while a request is still open.
     */
    public void checkLoadMore() {
        if (loadMoreListener == null || loadingMore || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            loadingMore = true;
            // The listener runs on a later main-thread pass, not inside the scroll callback, so it
            // can change the adapter outside the RecyclerView's scroll handling.
            post(new Runnable() {
                @Override
                public void run() {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    /** Shows the error view in place of the rows. */
    public void showErrorView() {
        refreshLayout.setRefreshing(false);
        show(errorView);
    }

    /**
     * Rows come first: any item hides all notice views, the error view included; with no items,
     * the adapter's isLoading decides between progress and empty.
     */
    public void updateState() {
        if (adapter == null || adapter.getItemCount() > 0) {
            show(null);
        } else if (adapter.isLoading()) {
            show(progressView);
        } else {
            show(emptyView);
        }
    }

    /**
     * Shows state and hides the other two, or hides all three for null. The listener hears only of
     * a view going from hidden to visible, so repeated updates that keep the same view showing do
     * not call it again.
     */
    public void show(View state) {
        if (state != null && state.getVisibility() != VISIBLE && noticeListener != null) {
            noticeListener.noticeViewWillShow(state);
        }
        for (View v : new View[]{emptyView, errorView, progressView}) {
            v.setVisibility(v == state ? VISIBLE : GONE);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** No header layout is set on this list; null. */
    public View getHeaderView() {
        return headerView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public View getProgressView() {
        return progressView;
    }
}
