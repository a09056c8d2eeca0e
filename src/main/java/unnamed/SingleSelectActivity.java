/*
 * Abstract list screen that drives requests from a search box. Text changes store the trimmed text
 * in searchKey and call onRefresh. onRefresh cancels both pending requests and starts
 * createSearchTask. onLoadMore cancels only the previous page request. The subclass feeds results
 * back through setItems, appendItems and showError. The chosen item and searchKey are shared with
 * the cells through test and getSessionKey.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.baijiahulian.tianxiao.base.R;

/**
 * List screen to pick one item, with a search box over the list: each change of the search text
 * runs createSearchTask with the text (a refresh runs it again), and paging runs
 * createLoadMoreTask. A newer request cancels the one before.
 */
public abstract class SingleSelectActivity<T> extends BaseListActivity<T> implements SessionKeyProvider, ItemPredicate<T> {
    public EditText searchEdit;
    /**
     * An empty key means no search is active; see isSearching.
     */
    public String searchKey = "";
    /** The chosen item, if any. */
    public T selectedItem;
    /**
     * Kept only so they can be cancelled. Either may be null, since cancel skips null handles.
     */
    public RequestHandle searchTask;
    public RequestHandle loadMoreTask;

    public abstract RequestHandle createSearchTask(String keyword);

    /** The next page after lastItem; lists that come in one piece keep the default null. */
    public RequestHandle createLoadMoreTask(T lastItem) {
        return null;
    }

    public String getSearchHint() {
        return "";
    }

    public boolean isSearchEnabled() {
        return true;
    }

    public boolean isSearching() {
        return !TextUtils.isEmpty(searchKey);
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout in which onCreate looks for the search box after super.onCreate.
        setContentView(R.layout.tx_activity_single_select);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchEdit = (EditText) findViewById(R.id.tx_single_select_search_et);
        // Without a search box no watcher is attached, and searchKey stays empty.
        if (searchEdit == null) {
            return;
        }
        // Disabling search only hides the box; the watcher is still attached.
        searchEdit.setVisibility(isSearchEnabled() ? View.VISIBLE : View.GONE);
        searchEdit.setHint(getSearchHint());
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means "  ab " searches for "ab", and text made only of spaces counts as
                // no search. Every edit starts a new request, since onRefresh is called on each
                // change.
                searchKey = s.toString().trim();
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The page request is cancelled too, so no request for the old results stays pending.
        cancel(loadMoreTask);
        cancel(searchTask);
        searchTask = createSearchTask(searchKey);
    }

    @Override
    public void onLoadMore(T lastItem) {
        cancel(loadMoreTask);
        loadMoreTask = createLoadMoreTask(lastItem);
    }

    /** Whether item is the chosen one (cells show it checked). */
    @Override
    public boolean test(T item) {
        return isSelected(item);
    }

    public boolean isSelected(T item) {
        // Uses equals, so an equal copy of the chosen item also counts as chosen. A null
        // selectedItem matches nothing.
        return selectedItem != null && selectedItem.equals(item);
    }

    /** A new item, shown first. */
    public void insertItem(T item) {
        listView.insertData(item, 0);
    }

    public void updateItem(T item) {
        listView.updateItem(item);
    }

    /** Removes the item; a removed chosen item is no longer chosen. */
    public void removeItem(T item) {
        if (isSelected(item)) {
            selectedItem = null;
        }
        listView.removeItem(item);
    }

    /** The search text, which the cells highlight. */
    @Override
    public String getSessionKey() {
        return searchKey;
    }

    /**
     * Returns the same value as getSessionKey.
     */
    public String getKeyword() {
        return searchKey;
    }

    /** A first page: replaces the rows. */
    public void setItems(java.util.List<T> items) {
        listView.setAllData(items);
    }

    /** A further page. */
    public void appendItems(java.util.List<T> items) {
        listView.appendData(items);
    }

    public void showError(long code, String message) {
        listView.showRefreshError(this, code, message);
    }

    public void cancel(RequestHandle handle) {
        if (handle != null) {
            handle.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Both requests are cancelled before the activity is torn down.
        cancel(searchTask);
        cancel(loadMoreTask);
        super.onDestroy();
    }
}
