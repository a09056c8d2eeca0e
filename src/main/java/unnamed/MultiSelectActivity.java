/*
 * List screen for choosing items, with an optional search box and a strip of chosen labels. The
 * main listView shows the results. selectedItems is kept in step with labelAdapter, which draws
 * the strip. disabledItems blocks clicks. While no search is active, allItems caches the loaded
 * list, so resetSearch can show it again without a new request. Subclasses supply the labels, the
 * confirm action and the RequestHandle factories for search and load-more, then report results
 * through setData, appendItems and the other list methods. The lists built in preInit must exist
 * before onCreate's last step fills them from the intent.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.base.R;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiSelectActivity<T> extends BaseListActivity<T> implements SessionKeyProvider {

    /**
     * Holds the text view of one chip in the selected-items strip.
     */
    public class LabelViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public LabelViewHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(R.id.tx_label_text);
        }
    }

    /**
     * Adapter for the strip of selected chips. Every change to its size also calls updateCount, so
     * the confirm button's count follows the strip.
     */
    public class SelectAdapter extends RecyclerView.Adapter<LabelViewHolder> {

        public List<T> items;

        public SelectAdapter() {
            items = new ArrayList<>();
        }

        /**
         * Positions past the end return null instead of throwing. A negative position still throws
         * from List.get.
         */
        public final T getData(int position) {
            if (position >= getItemCount()) {
                return null;
            }
            return this.items.get(position);
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * The new item goes at the end and the strip scrolls to it. For example, with 2 chips the
         * new one lands at index 2, and the confirm count becomes 3.
         */
        public final void appendItem(T t) {
            items.add(t);
            notifyItemInserted(items.size() - 1);
            updateCount(items.size());
            if (recyclerView != null) {
                recyclerView.scrollToPosition(items.size() - 1);
            }
        }

        /**
         * Matches by equals, so an updated copy of an item replaces the first equal entry. An item
         * that is not in the strip is ignored.
         */
        public final void updateAdapterItem(T t) {
            int index = items.indexOf(t);
            if (index < 0) {
                return;
            }
            items.set(index, t);
            notifyItemChanged(index);
        }

        /**
         * Removes the first equal entry only. If the item is absent, nothing is notified and the
         * count is left alone.
         */
        public final void removeAdapterItem(T t) {
            int index = items.indexOf(t);
            if (index < 0) {
                return;
            }
            items.remove(index);
            notifyItemRemoved(index);
            updateCount(items.size());
        }

        public final void clear() {
            items.clear();
            notifyDataSetChanged();
            updateCount(items.size());
        }

        /**
         * Copies the given list, so later changes by the caller do not alter the strip. Callers
         * check for null before calling.
         */
        public void replaceItems(List<T> items) {
            this.items = new ArrayList<>(items);
            notifyDataSetChanged();
            updateCount(items.size());
        }

        /**
         * Tapping a chip deselects the item captured at bind time. That removes it from the strip
         * and from selectedItems, and refreshes its list row.
         */
        @Override
        public void onBindViewHolder(LabelViewHolder holder, int position) {
            holder.label.setText(MultiSelectActivity.this.getItemLabel(items.get(position)));
            final T item = getData(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deselectItem(item);
                }
            });
        }

        @Override
        public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (null == parent) {
                return null;
            }
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_layout_label_blue_u3, parent, false);
            if (null == contentView) {
                return null;
            }
            return new LabelViewHolder(contentView);
        }
    }

    /**
     * Unfiltered list cache. It is written only while searching is false and is used by
     * resetSearch to restore the list.
     */
    public List<T> allItems;
    /**
     * True when the last query passed to search had non-blank text.
     */
    public boolean searching;

    public View clearButton;
    /**
     * The query whose results setData last delivered. It is also the session key, and it is null
     * before any data arrives and after resetSearch.
     */
    public String submittedQuery;
    /**
     * The last query passed to search. It may be null, and onRefresh reruns it.
     */
    public String currentQuery = null;

    /**
     * Items from the launching intent. They become preselected in multi-select mode and disabled
     * otherwise.
     */
    public List<T> initialItems;
    /**
     * Items that onItemClick ignores.
     */
    public List<T> disabledItems;
    /**
     * Chosen items, kept in the same order as labelAdapter.items.
     */
    public List<T> selectedItems;

    public View searchView2;
    public View selectContainer;
    public RecyclerView recyclerView;
    public TextView confirmText;
    public SelectAdapter labelAdapter;

    public EditText searchEdit;

    /**
     * In-flight requests. Each new request cancels the one before it, so only the latest can still
     * be running.
     */
    public RequestHandle searchCall;
    public RequestHandle loadMoreCall;

    abstract public String getItemLabel(T item);

    abstract public void onConfirm();

    /**
     * Returning false hides the search bar.
     */
    public boolean hasSearch() {
        return true;
    }

    /**
     * The default is single-select, in which the initial items are disabled rather than
     * preselected.
     */
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public String getSessionKey() {
        return getSubmittedQuery();
    }

    @Override
    public int getListViewId() {
        return R.id.tx_activity_multi_select_list_lv;
    }

    /**
     * Returning null by default means no request is made; subclasses override this to start one.
     */
    public RequestHandle createLoadMoreCall(T lastItem) {
        return null;
    }

    public RequestHandle createSearchCall(String query) {
        return null;
    }

    /**
     * Leaves search mode: clears both query fields, cancels both pending calls and restores the
     * list. If allItems is empty, the list refreshes from scratch; otherwise the cache is shown
     * directly.
     */
    public void resetSearch() {
        searching = false;
        currentQuery = null;
        submittedQuery = null;

        if (searchCall != null) {
            searchCall.cancel();
            searchCall = null;
        }
        if (loadMoreCall != null) {
            loadMoreCall.cancel();
            loadMoreCall = null;
        }

        if (allItems.size() == 0) {
            listView.refreshData();
        } else {
            listView.setAllData(allItems);
        }
    }

    public final void search(String query) {
        // A whitespace-only query such as "  " leaves searching false, while "ab" sets it true.
        // The raw query is still passed to createSearchCall in both cases.
        searching = query != null && !TextUtils.isEmpty(query.trim());
        currentQuery = query;

        // A new search cancels both the previous search and any load-more, so results from an
        // older query cannot arrive late.
        if (searchCall != null) {
            searchCall.cancel();
            searchCall = null;
        }
        if (loadMoreCall != null) {
            loadMoreCall.cancel();
            loadMoreCall = null;
        }
        searchCall = createSearchCall(query);
    }

    public String getSearchHint() {
        return getString(R.string.tx_search);
    }

    public String getConfirmText() {
        return getString(R.string.tx_confirm);
    }

    public String getSubmittedQuery() {
        return submittedQuery;
    }

    public String getCurrentQuery() {
        return currentQuery;
    }

    public boolean isSearching() {
        return searching;
    }

    public void showContainer() {
        if (selectContainer != null) {
            selectContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideContainer() {
        if (selectContainer != null) {
            selectContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void preInit() {
        // The unchecked cast expects the extra to be a serializable List of T. A missing extra
        // falls back to an empty list.
        if (getIntent().getExtras() != null) {
            initialItems = (List<T>) getIntent().getExtras().getSerializable("intent.in.str.data");
        }
        if (initialItems == null) {
            initialItems = new ArrayList<>();
        }

        disabledItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        allItems = new ArrayList<>();
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout and always reports the parameters as valid. The view lookups in onCreate
        // rely on this layout.
        setContentView(R.layout.tx_activity_multi_select);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchView2 = findViewById(R.id.view_search);
        if (searchView2 != null) {
            if (!hasSearch()) {
                searchView2.setVisibility(View.GONE);
            } else {
                if (listView != null) {
                    // Pull-to-refresh is turned off whenever the search bar is shown.
                    listView.setPullToRefreshEnabled(false);
                    listView.setOnScrollListener(new ListScrollListener() {
                        @Override
                        public void onScrolled(int scrollState) {

                        }

                        @Override
                        public void onScrollStateChanged(int scrollState) {
                            // 开始拖动列表时隐藏软键盘
                            if (1 == scrollState
                                    && searchEdit != null) {
                                InputMethodUtils.hideSoftInput(searchEdit);
                            }
                        }
                    });
                }

                searchView2.setVisibility(View.VISIBLE);
                searchEdit = (EditText) searchView2.findViewById(R.id.et_search);

                clearButton = searchView2.findViewById(R.id.iv_clear);
                if (clearButton != null) {
                    clearButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the text fires afterTextChanged with empty text, which
                            // hides this button and calls resetSearch.
                            searchEdit.setText("");
                        }
                    });
                }

                if (searchEdit != null) {
                    searchEdit.setHint(getSearchHint());
                    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            // Only the IME search action is handled. Blank text is trimmed and
                            // ignored, but the action is still consumed by returning true.
                            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                                // 隐藏软键盘
                                InputMethodUtils.hideSoftInput(searchEdit);
                                String searchParam = searchEdit.getText().toString();
                                if (!TextUtils.isEmpty(searchParam.trim())) {
                                    search(searchParam.trim());
                                }
                                return true;
                            }
                            return false;
                        }
                    });

                    searchEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Every edit triggers a new search, and each search cancels the
                            // previous call. Whitespace-only text shows the clear button but
                            // resets the search.
                            if (s.length() <= 0) {
                                clearButton.setVisibility(View.GONE);
                                resetSearch();
                            } else {
                                clearButton.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(s.toString().trim())) {
                                    search(s.toString().trim());
                                } else {
                                    resetSearch();
                                }
                            }
                        }
                    });
                }
            }
        }

        // The container holds the chip strip and the confirm text, which shows the selected count.
        selectContainer = findViewById(R.id.tx_layout_multi_select_container);
        if (selectContainer != null) {
            recyclerView = (RecyclerView) selectContainer.findViewById(R.id.tx_layout_multi_select_container_rv);
            labelAdapter = new SelectAdapter();
            recyclerView.setAdapter(labelAdapter);

            confirmText = (TextView) selectContainer.findViewById(R.id.tx_layout_multi_select_container_tv);
            confirmText.setText(getConfirmText());
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirm();
                }
            });
        }

        // Runs after the adapter exists. setSelectedItems returns early when the container, and so
        // labelAdapter, is missing.
        if (isMultiSelect()) {
            setSelectedItems(initialItems);
        } else {
            setDisabledItems(initialItems);
        }
    }

    @Override
    public void onDestroy() {
        // Pending calls are cancelled before super.onDestroy, so none outlives the activity.
        if (searchCall != null) {
            searchCall.cancel();
            searchCall = null;
        }
        if (loadMoreCall != null) {
            loadMoreCall.cancel();
            loadMoreCall = null;
        }
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onItemClick(T item, View view) {
        if (item == null) {
            return;
        }
        if (disabledItems.contains(item)) {
            return;
        }
        if (selectedItems.contains(item)) {
            deselectItem(item);
        } else {
            selectItem(item);
        }
    }

    @CallSuper
    @Override
    public void onLoadMore(T item) {
        if (loadMoreCall != null) {
            loadMoreCall.cancel();
            loadMoreCall = null;
        }
        loadMoreCall = createLoadMoreCall(item);
    }

    @Override
    public void onRefresh() {
        // Reruns the current query. With a null query, searching becomes false and
        // createSearchCall receives null.
        search(currentQuery);
    }

    public void appendItems(List<T> items) {
        // New items go into the cache only outside a search. The list always receives them,
        // including a null list.
        if (!searching && items != null) {
            allItems.addAll(new ArrayList<>(items));
        }
        listView.appendData(items);
    }

    public void addItemToTop(T item) {
        if (!searching && item != null) {
            // Inserted at index 0 in both the cache and the list, so their order stays aligned.
            allItems.add(0, item);
        }
        listView.insertData(item, 0);
        listView.scrollToData(item);
    }

    /**
     * With count 3, the confirm text becomes the tx_confirm_count format filled with the confirm
     * label and 3. With 0 it shows the plain label.
     */
    public final void updateCount(int count) {
        if (confirmText == null) {
            return;
        }
        if (count > 0) {
            confirmText.setText(String.format(getString(R.string.tx_confirm_count), getConfirmText(), count));
        } else {
            confirmText.setText(getConfirmText());
        }
    }

    /**
     * Behaves the same as setSelectedItems: it replaces the strip and selectedItems together, then
     * redraws the list.
     */
    public void setInitialSelection(List<T> items) {
        SelectAdapter adapter = labelAdapter;
        if (adapter == null || items == null) {
            return;
        }

        labelAdapter.replaceItems(items);
        selectedItems.clear();
        selectedItems.addAll(new ArrayList<>(items));
        listView.notifyDataChanged();
    }

    /**
     * Replaces the cache only outside a search. Setting submittedQuery to currentQuery marks which
     * query these results belong to.
     */
    public void setData(List<T> list) {
        if (!searching) {
            allItems.clear();
            if (list != null) {
                allItems.addAll(new ArrayList<>(list));
            }
        }
        submittedQuery = currentQuery;
        listView.setAllData(list);
    }

    /**
     * Updates the item in the cache, in its list row and, if it is selected, in its chip.
     */
    public void updateItem(T item) {
        if (!searching && item != null) {
            int index = allItems.indexOf(item);
            if (index >= 0) {
                allItems.set(index, item);
            }
        }
        listView.updateData(item);
        updateSelectedItem(item);
    }

    /**
     * Removing an item also deselects it, so no chip is left for an item that is gone from the
     * list.
     */
    public void removeItem(T item) {
        if (!searching && item != null) {
            int index = allItems.indexOf(item);
            if (index >= 0) {
                allItems.remove(index);
            }
        }
        listView.removeData(item);
        deselectItem(item);
    }

    /**
     * Null is ignored. Otherwise the disabled set is replaced whole and the list redrawn.
     */
    public void setDisabledItems(List<T> items) {
        if (items == null) {
            return;
        }
        disabledItems.clear();
        disabledItems.addAll(new ArrayList<>(items));
        listView.notifyDataChanged();
    }

    public void setSelectedItems(List<T> items) {
        SelectAdapter adapter = labelAdapter;
        if (adapter == null || items == null) {
            return;
        }
        labelAdapter.replaceItems(items);
        selectedItems.clear();
        selectedItems.addAll(new ArrayList<>(items));
        listView.notifyDataChanged();
    }

    /**
     * The list row is refreshed here only when the item is selected.
     */
    public void updateSelectedItem(T item) {
        SelectAdapter adapter = labelAdapter;
        if (adapter == null) {
            return;
        }
        adapter.updateAdapterItem(item);
        int index = selectedItems.indexOf(item);
        if (index >= 0) {
            selectedItems.set(index, item);
            listView.updateData(item);
        }
    }

    /**
     * Safe to call for an item that is not selected: the adapter ignores it, and the row is still
     * refreshed.
     */
    public void deselectItem(T item) {
        SelectAdapter adapter = labelAdapter;
        if (adapter == null) {
            return;
        }
        labelAdapter.removeAdapterItem(item);
        selectedItems.remove(item);
        listView.updateData(item);
    }

    /**
     * Does not check for duplicates. onItemClick calls this only after contains has returned
     * false.
     */
    public void selectItem(T item) {
        SelectAdapter adapter = labelAdapter;
        if (adapter == null) {
            return;
        }
        labelAdapter.appendItem(item);
        selectedItems.add(item);
        listView.updateData(item);
    }

    public void clearSelection() {
        SelectAdapter adapter = labelAdapter;
        if (adapter == null) {
            return;
        }
        labelAdapter.clear();
        selectedItems.clear();
        listView.notifyDataChanged();
    }

    /**
     * Shows a load-more error on the list, passing this activity together with the id and filter.
     */
    public void notifyListChanged(long id, String filter) {
        listView.showLoadMoreError(this, id, filter);
    }

    /**
     * During a search, the list is emptied first. The refresh error is posted to the list's queue,
     * so it runs after the current call returns.
     */
    public void notifyUpdate(final long id, final String filter) {
        if (searching) {
            listView.setAllData(null);
        }
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.showRefreshError(MultiSelectActivity.this, id, filter);
            }
        });
    }
}
