/*
 * Stacks a SwipeRefreshLayout that holds a RecyclerView under a FrameLayout of state views
 * (loading, empty, error), with an optional sticky section view on top; showState decides which
 * one is visible. The rows live in data, and ListAdapter maps adapter positions onto it, with an
 * optional header at position 0 and an optional footer after the last row. Paging runs on hasMore,
 * loadingMore and footerState: scrolling near the end calls loadMore, which posts onLoadMore with
 * the last row, and appendData, setNoMoreData or showLoadMoreError settle the result. Layout ids,
 * divider settings and listeners come from the base class.
 */
package com.baijiahulian.tianxiao.views.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.listview.base.TXPTRAndLMBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.CellHolder;
import unnamed.DataLoader;
import unnamed.EmptyViewListener;
import unnamed.OnSectionHeaderListener;

/**
 * List with pull-to-refresh and paging. The owner answers onRefresh with setAllData (which
 * replaces the rows) and onLoadMore with appendData (which adds them); an empty page ends paging.
 * While the list holds no rows it shows the loading, empty or error view instead.
 */
public class TXListView<T> extends TXPTRAndLMBase {
    /** Item view types from ItemViewTypeListener lie in 0..1000; these two stay clear of them. */
    public static final int TYPE_HEADER = 1001;
    public static final int TYPE_FOOTER = 1002;
    /** Error code of a request that failed for lack of network. */
    public static final long ERROR_NO_NETWORK = 1012020010L;

    /**
     * Footer states: NONE hides the footer row, LOADING shows the loading-more layout, COMPLETE
     * shows the all-loaded layout, and ERROR shows the loading layout turned into a retry button.
     */
    public static final int FOOTER_NONE = 0, FOOTER_LOADING = 1, FOOTER_COMPLETE = 2, FOOTER_ERROR = 3;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public FrameLayout stateLayout;
    /**
     * State views are inflated into stateLayout when first needed. headerView, when set, is
     * adapter position 0. sectionView floats over the list as the sticky header.
     */
    public View loadingView, emptyView, errorView, headerView, sectionView;
    public List<T> data;
    public ListAdapter adapter;
    /**
     * The row whose equals matches this is bound as selected.
     */
    public T selectedData;
    /** True while onLoadMore was called and neither appendData nor showLoadMoreError answered. */
    public boolean loadingMore;
    /** False once a page came back empty; setAllData opens paging again. */
    public boolean hasMore;
    /**
     * Holds one of the FOOTER_ values; hasFooter, checkLoadMore and bindFooter read it.
     */
    public int footerState;

    /**
     * Set by the updateItem methods and cleared only by setAllData.
     */
    private boolean dataChanged;

    public TXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TXListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // Runs inside the base constructor: every field is set here, none by an initializer.
        data = new ArrayList<>();
        hasMore = true;
        refreshLayout = new SwipeRefreshLayout(context);
        // Settings are read from the base class here, so they must already be known when the base
        // constructor calls initView.
        refreshLayout.setColorSchemeColors(getLoadingColor());
        refreshLayout.setEnabled(isPullToRefreshEnabled());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                } else {
                    // With no refresh listener nothing would ever stop the spinner, so the pull
                    // ends at once.
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        recyclerView = new RecyclerView(context);
        recyclerView.setClipToPadding(getClipToPadding());
        // The padding set on this view moves to the RecyclerView and is cleared on this view, so
        // the state views and section header fill the whole area while the rows keep their inset.
        recyclerView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        super.setPadding(0, 0, 0, 0);
        recyclerView.setOverScrollMode(getOverScroll());
        recyclerView.setVerticalScrollBarEnabled(isVerticalScrollBarOn());
        // Layout type 1 gives a grid; any other value gives a vertical list.
        if (getLayoutType() == 1) {
            // A span count below 1 is raised to 1, which GridLayoutManager requires.
            final GridLayoutManager grid = new GridLayoutManager(context, Math.max(1, getGridSpanCount()));
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer span the full width instead of taking one column; with 3
                    // spans the footer takes 3 and each data cell takes 1.
                    int type = adapter.getItemViewType(position);
                    return type == TYPE_HEADER || type == TYPE_FOOTER ? grid.getSpanCount() : 1;
                }
            });
            recyclerView.setLayoutManager(grid);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        if (isShowVerticalDivider() || isShowHorizontalDivider()) {
            // One decoration draws both kinds of line and reads the settings each time, but it is
            // added only if a divider was on at construction.
            recyclerView.addItemDecoration(new DividerDecoration());
        }
        adapter = new ListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Every scroll updates the sticky header and checks whether the next page is due.
                // The position is an adapter position, header included.
                int first = firstVisiblePosition();
                if (scrollListener != null) {
                    scrollListener.onScrolled(first);
                }
                updateSectionView(first);
                checkLoadMore();
            }
        });
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateLayout = new FrameLayout(context);
        addView(stateLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getHeaderLayoutId() != 0) {
            // Inflated against the RecyclerView for its layout params but not attached;
            // ListAdapter attaches it as row 0.
            headerView = LayoutInflater.from(context).inflate(getHeaderLayoutId(), recyclerView, false);
        }
        // Until the first answer comes in the list shows its loading view.
        showLoading();
    }

    // ---------------------------------------------------------------- listeners

    @Override
    public void setOnCreateHeaderViewListener(DataLoader listener) {
        super.setOnCreateHeaderViewListener(listener);
        // A header created before the listener arrived is handed over now, so the owner can fill
        // it whenever it registers.
        if (listener != null && headerView != null) {
            listener.onCreateHeaderView(headerView);
        }
    }

    @Override
    public void setOnCreateEmptyViewListener(EmptyViewListener listener) {
        super.setOnCreateEmptyViewListener(listener);
        // Only an already inflated empty view is passed here; otherwise showEmpty passes the new
        // one when it creates it.
        if (listener != null && emptyView != null) {
            listener.onCreateEmptyView(emptyView);
        }
    }

    @Override
    public void setPullToRefreshEnabled(boolean enabled) {
        super.setPullToRefreshEnabled(enabled);
        refreshLayout.setEnabled(enabled);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        super.setLoadMoreEnabled(enabled);
        // Rebinding lets the footer row appear or disappear, since hasFooter depends on this
        // setting.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setOnSectionHeaderListener(OnSectionHeaderListener listener) {
        super.setOnSectionHeaderListener(listener);
        // The previous section view is removed, so setting a listener twice does not stack two
        // headers.
        if (sectionView != null) {
            removeView(sectionView);
            sectionView = null;
        }
        if (listener != null && getSectionLayoutId() != 0) {
            // Inflated against this view and added last, so it draws above both the list and the
            // state layout.
            sectionView = LayoutInflater.from(getContext()).inflate(getSectionLayoutId(), this, false);
            sectionView.setVisibility(GONE);
            addView(sectionView);
            listener.onSectionViewCreated(sectionView);
            // Shows the right section straight away instead of waiting for the first scroll.
            updateSectionView(firstVisiblePosition());
        }
    }

    public void setSectionHeaderListener(OnSectionHeaderListener<T> listener) {
        setOnSectionHeaderListener(listener);
    }

    // ---------------------------------------------------------------- data

    @Override
    public List<T> getAllData() {
        // Returns the live list, not a copy; changes to it show only after a notify call.
        return data;
    }

    /**
     * Replaces all rows (the answer to a refresh). An empty or null list shows the empty view.
     */
    @Override
    public void setAllData(List data) {
        dataChanged = false;
        // Refills the existing list, so references obtained from getAllData stay valid.
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        // Paging reopens only when rows came back. An empty result disables paging and hides the
        // footer.
        hasMore = !this.data.isEmpty();
        loadingMore = false;
        footerState = hasMore ? FOOTER_LOADING : FOOTER_NONE;
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
        if (this.data.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
        // If the rows do not fill the screen, the next page is requested without waiting for a
        // scroll.
        checkLoadMoreAfterLayout();
    }

    /**
     * Adds the next page (the answer to onLoadMore). An empty or null page ends paging.
     */
    public void appendData(List<T> page) {
        // The in-flight flag is cleared first, so even after an empty page the next check is
        // stopped by hasMore rather than by loadingMore.
        loadingMore = false;
        refreshLayout.setRefreshing(false);
        if (page == null || page.isEmpty()) {
            hasMore = false;
            // The footer switches to the all-loaded layout; the empty view appears only when there
            // are no rows at all.
            footerState = FOOTER_COMPLETE;
            adapter.notifyDataSetChanged();
            if (data.isEmpty()) {
                showEmpty();
            }
            return;
        }
        data.addAll(page);
        // LOADING keeps the footer showing the spinner while more pages may follow.
        footerState = FOOTER_LOADING;
        adapter.notifyDataSetChanged();
        // Hides a loading or empty view that was up before the first page arrived.
        showContent();
        checkLoadMoreAfterLayout();
    }

    public void appendAllData(List<T> page) {
        appendData(page);
    }

    public void addAllData(List<T> page) {
        appendData(page);
    }

    public void addData(List<T> page) {
        appendData(page);
    }

    public void appendData(T item) {
        // Appends one row without touching the paging state, unlike appendData with a list.
        insertData(item, data.size());
    }

    public void appendItem(T item) {
        appendData(item);
    }

    public void addData(T item) {
        appendData(item);
    }

    public void addItem(T item) {
        appendData(item);
    }

    public void insertDataToFront(List<T> items) {
        insertAll(items, 0);
    }

    public void prependData(List<T> items) {
        insertAll(items, 0);
    }

    public void insertAll(List<T> items, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The position is clamped to 0..size, so -1 inserts at the front and a position past the
        // end appends.
        data.addAll(Math.max(0, Math.min(position, data.size())), items);
        adapter.notifyDataSetChanged();
        showContent();
    }

    public void insertData(T item, int position) {
        // Same clamp as insertAll: with 4 rows, position 9 inserts at index 4.
        data.add(Math.max(0, Math.min(position, data.size())), item);
        adapter.notifyDataSetChanged();
        showContent();
    }

    public void insertData(T item) {
        // Without a position, the row goes to the front.
        insertData(item, 0);
    }

    public void insertItem(T item, int position) {
        insertData(item, position);
    }

    public void addItem(T item, int position) {
        insertData(item, position);
    }

    /** Puts item right after anchor, or at the end when the anchor is not in the list. */
    public void insertAfter(Object item, Object anchor) {
        int index = data.indexOf(anchor);
        // indexOf uses equals and takes the first match; an anchor at index 2 gives position 3,
        // and a missing anchor appends.
        insertData((T) item, index < 0 ? data.size() : index + 1);
    }

    /** Puts item right before anchor, or at the end when the anchor is not in the list. */
    public void insertItemBefore(T item, T anchor) {
        int index = data.indexOf(anchor);
        insertData(item, index < 0 ? data.size() : index);
    }

    public void addAfter(Object item, Object anchor) {
        insertAfter(item, anchor);
    }

    public void notifyItemInserted(T item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            // Only notifies, so the item must already be in data; the adapter position is one
            // higher when there is a header.
            adapter.notifyItemInserted(toAdapterPosition(index));
        }
    }

    /** Rebinds the row that holds item (found by equals). */
    public void updateItem(T item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            // Marks the list as edited, so isDataChanged reports true until the next setAllData.
            dataChanged = true;
            // Writing the item back swaps in the given instance when it is a different but equal
            // object.
            data.set(index, item);
            adapter.notifyItemChanged(toAdapterPosition(index));
        }
    }

    /** Puts newItem in the row of oldItem. */
    public void updateItem(T oldItem, T newItem) {
        int index = data.indexOf(oldItem);
        if (index >= 0) {
            dataChanged = true;
            data.set(index, newItem);
            adapter.notifyItemChanged(toAdapterPosition(index));
        }
    }

    public void replaceItem(T oldItem, T newItem) {
        updateItem(oldItem, newItem);
    }

    public void updateData(T item) {
        updateItem(item);
    }

    public void updateData(T oldItem, T newItem) {
        updateItem(oldItem, newItem);
    }

    public void refreshItem(T item) {
        updateItem(item);
    }

    public void notifyItemChanged(T item) {
        updateItem(item);
    }

    public void removeItem(T item) {
        int index = data.indexOf(item);
        if (index < 0) {
            return;
        }
        data.remove(index);
        // The empty view appears once the last row is gone; the paging state is left alone.
        adapter.notifyDataSetChanged();
        if (data.isEmpty()) {
            showEmpty();
        }
    }

    public void removeData(T item) {
        removeItem(item);
    }

    public void remove(T item) {
        removeItem(item);
    }

    public void deleteItem(T item) {
        removeItem(item);
    }

    public void clearData() {
        // Resets paging completely but leaves the current state view as it is.
        data.clear();
        hasMore = true;
        loadingMore = false;
        footerState = FOOTER_NONE;
        adapter.notifyDataSetChanged();
    }

    /** Whether a row was updated since the data was last set. */
    public boolean isDataChanged() {
        return dataChanged;
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public boolean isDataEmpty() {
        return data.isEmpty();
    }

    public void setSelectedData(T item) {
        selectedData = item;
        adapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws every row, so view types and bindings follow changed state, and asks the owner for
     * the rows again (its onRefresh answers with setAllData); the rows stay in view meanwhile.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void refreshList() {
        reload();
    }

    public void refreshData() {
        reload();
    }

    /** Ends paging: the footer shows that everything is loaded. */
    /** Room under the last row (the list's padding lives on its RecyclerView). */
    public void setPaddingBottom(int bottom) {
        // Keeps the other three sides and changes only the bottom padding.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), bottom);
    }

    /**
     * Shows tip (e.g. how many rows were found) as the list's first row, in the header tip layout
     * when the list has no header of its own; minHeight in px.
     */
    public void showHeaderTip(String tip, int minHeight) {
        // A header created here is kept, so later calls reuse it and there is never more than one
        // header row.
        if (headerView == null) {
            headerView = LayoutInflater.from(getContext()).inflate(getHeaderTipLayoutId(), recyclerView, false);
        }
        // Text and minimum height are set only when the header is a TextView; a custom header
        // layout is left as it is.
        if (headerView instanceof TextView) {
            headerView.setMinimumHeight(minHeight);
            ((TextView) headerView).setText(tip);
        }
        // Rebinding adds the header row when it is new; from then on toAdapterPosition shifts
        // every index by one.
        adapter.notifyDataSetChanged();
    }

    public void setNoMoreData() {
        hasMore = false;
        loadingMore = false;
        // The footer row stays and shows the all-loaded layout, because hasFooter hides it only in
        // state NONE.
        footerState = FOOTER_COMPLETE;
        adapter.notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- refresh

    /**
     * Asks the owner for the first page again: the loading view when the list is empty, the
     * pull-to-refresh spinner otherwise.
     */
    public void reload() {
        loadingMore = false;
        hasMore = true;
        // The loading view covers the list only when there is nothing to show; otherwise the
        // existing rows stay under the spinner.
        if (data.isEmpty()) {
            showLoading();
        } else {
            refreshLayout.setRefreshing(true);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void reloadList() {
        reload();
    }

    public void reloadData() {
        reload();
    }

    public void autoRefresh() {
        reload();
    }

    public void startRefresh() {
        reload();
    }

    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public void finishRefresh() {
        stopRefresh();
    }

    // ---------------------------------------------------------------- states

    public void showLoading() {
        // Each state view is inflated once and then kept inside stateLayout.
        if (loadingView == null) {
            loadingView = inflateState(getLoadingLayoutId());
        }
        showState(loadingView);
    }

    public void showContent() {
        showState(null);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = inflateState(getEmptyLayoutId());
            if (emptyView != null) {
                // The empty text is set only when the view is first inflated; a later change to
                // getEmptyMsg does not update it.
                TextView msg = (TextView) emptyView.findViewById(R.id.tx_ids_list_empty_msg);
                if (msg != null && !TextUtils.isEmpty(getEmptyMsg())) {
                    msg.setText(getEmptyMsg());
                }
                if (emptyViewListener != null) {
                    emptyViewListener.onCreateEmptyView(emptyView);
                }
            }
        }
        showState(emptyView);
    }

    /**
     * A failed refresh: with rows on screen they stay and the message is toasted; an empty list
     * shows the error view, which reloads when clicked.
     */
    public void showRefreshError(Context context, long code, String message) {
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        // With rows on screen, the failure is only toasted, so the user keeps the data.
        if (!data.isEmpty()) {
            toast(context, message);
            return;
        }
        if (errorView != null) {
            // The error view is rebuilt on every call because its layout depends on the code; the
            // old one is removed so stateLayout does not grow.
            stateLayout.removeView(errorView);
        }
        // ERROR_NO_NETWORK selects its own layout; every other code uses the general error layout.
        errorView = inflateState(code == ERROR_NO_NETWORK ? getErrorNoNetworkLayoutId() : getErrorLayoutId());
        if (errorView != null) {
            TextView msg = (TextView) errorView.findViewById(R.id.tx_ids_list_error_msg);
            if (msg != null) {
                // The given message wins over the configured default; with neither, the layout's
                // own text stays.
                if (!TextUtils.isEmpty(message)) {
                    msg.setText(message);
                } else if (!TextUtils.isEmpty(getErrorMsg())) {
                    msg.setText(getErrorMsg());
                }
            }
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is empty here, so reload shows the loading view and calls onRefresh
                    // again.
                    reload();
                }
            });
            if (errorViewListener != null) {
                errorViewListener.onItemAction(errorView, code, message);
            }
        }
        showState(errorView);
    }

    public void showError(Context context, long code, String message) {
        showRefreshError(context, code, message);
    }

    public void showLoadError(Context context, long code, String message) {
        showRefreshError(context, code, message);
    }

    /** A failed page: the footer offers a retry and the message is toasted. */
    public void showLoadMoreError(Context context, long code, String message) {
        loadingMore = false;
        // ERROR makes checkLoadMore stop until the footer's retry calls loadMore.
        footerState = FOOTER_ERROR;
        adapter.notifyDataSetChanged();
        toast(context, message);
    }

    public void toast(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            // Uses this view's context when none is passed; empty messages are not shown.
            Toast.makeText(context != null ? context : getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public View inflateState(int layoutId) {
        // A layout id of 0 means the state has no view; callers then pass null to showState, which
        // shows the list.
        if (layoutId == 0) {
            return null;
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutId, stateLayout, false);
        // Added hidden; showState makes exactly one child visible.
        view.setVisibility(GONE);
        stateLayout.addView(view);
        return view;
    }

    /** Shows one state view over the list, or the list itself for null. */
    public void showState(View state) {
        for (int i = 0; i < stateLayout.getChildCount(); i++) {
            View child = stateLayout.getChildAt(i);
            child.setVisibility(child == state ? VISIBLE : GONE);
        }
        // stateLayout is GONE when no state is shown, so touches reach the list beneath it.
        stateLayout.setVisibility(state == null ? GONE : VISIBLE);
        // A list with a header row keeps it in view when it has no rows.
        refreshLayout.setVisibility(state == null || state == emptyView && headerView != null ? VISIBLE : INVISIBLE);
    }

    // ---------------------------------------------------------------- scrolling and paging

    public int firstVisiblePosition() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Both managers set in initView are LinearLayoutManagers (GridLayoutManager extends it),
        // so they always report real positions.
        return lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).findFirstVisibleItemPosition() : 0;
    }

    public int lastVisiblePosition() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        return lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).findLastVisibleItemPosition() : -1;
    }

    public int getFirstVisiblePosition() {
        return firstVisiblePosition();
    }

    public int getLastVisiblePosition() {
        return lastVisiblePosition();
    }

    public boolean hasFooter() {
        // The footer row exists only while paging is possible and at least one row is shown;
        // footerState NONE hides it after an empty first page or clearData.
        return isLoadMoreEnabled() && loadMoreListener != null && !data.isEmpty() && footerState != FOOTER_NONE;
    }

    /** Asks for the next page once the last rows come into view. */
    public void checkLoadMore() {
        // Each guard blocks a duplicate or pointless request: one already in flight, no pages
        // left, no rows, a refresh running, or a failed page waiting for retry.
        if (!isLoadMoreEnabled() || loadMoreListener == null || !hasMore || loadingMore
                || data.isEmpty() || refreshLayout.isRefreshing() || footerState == FOOTER_ERROR) {
            return;
        }
        // Fires once the last visible position reaches the last two adapter positions; with 20
        // rows, a header and a footer (22 items), position 20 or beyond triggers it.
        if (lastVisiblePosition() >= adapter.getItemCount() - 2) {
            loadMore();
        }
    }

    /**
     * Checks once the new rows are laid out: a page that does not fill the list asks for the
     * next at once, as scrolling would, until a page comes back empty.
     */
    public void checkLoadMoreAfterLayout() {
        // post runs after the pending layout pass, so lastVisiblePosition sees the new rows.
        post(new Runnable() {
            @Override
            public void run() {
                checkLoadMore();
            }
        });
    }

    public void loadMore() {
        // The flags are set before the post, so scroll events in between do not request the same
        // page twice.
        loadingMore = true;
        footerState = FOOTER_LOADING;
        // The last row is passed as the paging cursor; callers only get here with rows present
        // (the guard in checkLoadMore, or the footer, which needs rows).
        final T last = data.get(data.size() - 1);
        // Posted so the owner's answer, which changes the adapter, does not run inside the scroll
        // callback or click that triggered it.
        post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(last);
                }
            }
        });
    }

    public void scrollToPosition(int position) {
        // Takes an adapter position, header included; scrollToItem(int) takes a data index
        // instead.
        recyclerView.scrollToPosition(position);
    }

    public void scrollToItem(int position) {
        recyclerView.scrollToPosition(toAdapterPosition(position));
    }

    public void scrollToItem(T item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            recyclerView.scrollToPosition(toAdapterPosition(index));
        }
    }

    public void scrollToData(T item) {
        scrollToItem(item);
    }

    public void smoothScrollToItem(Object item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            recyclerView.smoothScrollToPosition(toAdapterPosition(index));
        }
    }

    public int toAdapterPosition(int dataIndex) {
        // The header occupies position 0 when present, so data index 3 becomes adapter position 4.
        return headerView != null ? dataIndex + 1 : dataIndex;
    }

    /** The sticky section header shows the last section row at or above the first visible row. */
    public void updateSectionView(int first) {
        if (sectionView == null || sectionHeaderListener == null) {
            return;
        }
        // Converts to a data index and walks up from the first visible row to the nearest section
        // row. When the header itself is first, index is -1, the loop does not run and the section
        // view hides.
        int index = first - (headerView != null ? 1 : 0);
        int sectionType = sectionHeaderListener.getSectionViewType();
        // Clamped to the last row, since first may point at the footer.
        for (int i = Math.min(index, data.size() - 1); i >= 0; i--) {
            T item = data.get(i);
            if (viewTypeOf(item) == sectionType) {
                sectionHeaderListener.bindSection(item);
                sectionView.setVisibility(VISIBLE);
                return;
            }
        }
        sectionView.setVisibility(GONE);
    }

    public int viewTypeOf(T item) {
        // Without a type listener, every row is type 0.
        return itemViewTypeListener != null ? itemViewTypeListener.getItemViewType(item) : 0;
    }

    // ---------------------------------------------------------------- adapter

    public static class CellViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null for header and footer holders, which do not bind through a cell.
         */
        public CellHolder cell;

        public CellViewHolder(View itemView, CellHolder cell) {
            super(itemView);
            this.cell = cell;
        }
    }

    public class ListAdapter extends RecyclerView.Adapter<CellViewHolder> {
        @Override
        public int getItemCount() {
            // Header, rows and footer; 10 rows with a header and a footer make 12 items.
            return data.size() + (headerView != null ? 1 : 0) + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (headerView != null && position == 0) {
                return TYPE_HEADER;
            }
            int index = position - (headerView != null ? 1 : 0);
            // Any position past the rows is the footer; getItemCount includes it only while
            // hasFooter is true.
            if (index >= data.size()) {
                return TYPE_FOOTER;
            }
            return viewTypeOf(data.get(index));
        }

        @Override
        public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // The single header view is reused by every header holder, so it is detached from
                // any earlier parent first.
                if (headerView.getParent() != null) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                return new CellViewHolder(headerView, null);
            }
            if (viewType == TYPE_FOOTER) {
                FrameLayout footer = new FrameLayout(parent.getContext());
                footer.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new CellViewHolder(footer, null);
            }
            // The cell listener supplies a holder for each view type, and its layout is inflated
            // with the RecyclerView's params.
            CellHolder cell = cellListener.onCreateCell(viewType);
            View view = LayoutInflater.from(parent.getContext()).inflate(cell.getLayoutRes(), parent, false);
            cell.initView(view);
            return new CellViewHolder(view, cell);
        }

        @Override
        public void onBindViewHolder(CellViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_HEADER) {
                return;
            }
            if (type == TYPE_FOOTER) {
                bindFooter((FrameLayout) holder.itemView);
                return;
            }
            final T item = data.get(position - (headerView != null ? 1 : 0));
            // Listeners are reset on every bind because holders are recycled; null clears a stale
            // listener when none is set.
            holder.itemView.setOnClickListener(itemClickListener == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item, v);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(itemLongClickListener == null ? null : new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return itemLongClickListener != null && itemLongClickListener.onItemLongClick(item, v);
                }
            });
            // Bound last: a cell that sets its own listeners on its root keeps them.
            holder.cell.bindData(item, item != null && item.equals(selectedData));
        }
    }

    /** Fills the footer row for the current paging state. */
    public void bindFooter(FrameLayout footer) {
        // The footer is rebuilt on every bind, so its content always follows footerState.
        footer.removeAllViews();
        footer.setOnClickListener(null);
        // ERROR and LOADING share the loading-more layout, which ERROR then turns into a retry.
        int layoutId = footerState == FOOTER_COMPLETE ? getLoadMoreCompleteLayoutId() : getLoadingMoreLayoutId();
        if (layoutId == 0) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutId, footer, false);
        footer.addView(view);
        if (footerState == FOOTER_COMPLETE) {
            if (loadMoreCompleteListener != null) {
                loadMoreCompleteListener.onCreateLoadMoreCompleteView(view);
            }
        } else if (footerState == FOOTER_ERROR) {
            TextView msg = (TextView) view.findViewById(R.id.tx_ids_list_load_more_msg);
            if (msg != null) {
                msg.setText(R.string.tx_list_load_more_retry);
            }
            View progress = view.findViewById(R.id.tx_ids_list_load_more_progress);
            if (progress != null) {
                progress.setVisibility(GONE);
            }
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry sets footerState back to LOADING and asks for the page; the rebind
                    // shows the spinner again.
                    loadMore();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /** Lines between rows (vertical divider setting) and between columns (horizontal one). */
    public class DividerDecoration extends RecyclerView.ItemDecoration {
        public Paint paint = new Paint();

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Header and footer rows get no divider space.
            int type = parent.getChildViewHolder(view).getItemViewType();
            if (type == TYPE_HEADER || type == TYPE_FOOTER) {
                return;
            }
            if (isShowVerticalDivider()) {
                // The vertical setting reserves space below each row, and the horizontal setting
                // reserves space to its right.
                outRect.bottom = getVerticalDividerSize();
            }
            if (isShowHorizontalDivider()) {
                outRect.right = getHorizontalDividerSize();
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int type = parent.getChildViewHolder(child).getItemViewType();
                if (type == TYPE_HEADER || type == TYPE_FOOTER) {
                    continue;
                }
                if (isShowVerticalDivider()) {
                    paint.setColor(getVerticalDividerColor());
                    // Each line fills the space its row reserved, shortened by its margins; for
                    // example, below a row it runs from bottom to bottom plus the divider size.
                    c.drawRect(child.getLeft() + getVerticalDividerMarginLeft(), child.getBottom(),
                            child.getRight() - getVerticalDividerMarginRight(), child.getBottom() + getVerticalDividerSize(), paint);
                }
                if (isShowHorizontalDivider()) {
                    paint.setColor(getHorizontalDividerColor());
                    c.drawRect(child.getRight(), child.getTop() + getHorizontalDividerMarginTop(),
                            child.getRight() + getHorizontalDividerSize(), child.getBottom() - getHorizontalDividerMarginBottom(), paint);
                }
            }
        }
    }
}
