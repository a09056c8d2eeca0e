/*
 * Turns a list screen into a search screen over requests that a subclass supplies. Typing in the
 * search box, or the keyboard's search action, calls startSearch, which cancels any pending search
 * and load-more requests and asks createSearchCall for a new one. The subclass reports back
 * through setSearchResults, appendResults, postLoadPage or requestPageData. A null keyword fetches
 * the plain list, which is cached in items, while keyword results are shown but never cached, so
 * clearing the box puts the plain list back without a new request. resultKeyword records which
 * keyword the rows on screen belong to and serves as the session key.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的搜索列表页面
 */
public abstract class BaseSearchActivity<T> extends BaseListActivity<T> implements SessionKeyProvider {
    /**
     * Keyword of the latest request started, or null for the plain list; resultKeyword lags behind
     * it until that request's results arrive.
     */
    public String keyword = null;
    public String resultKeyword;
    /**
     * True only while a non-blank keyword is active; it decides whether results go into items.
     */
    public boolean searching;
    public RequestHandle searchCall;
    public RequestHandle loadMoreCall;
    public EditText searchEdit;
    public View searchBar;
    public View clearButton;
    /**
     * Rows of the plain, unfiltered list; created in preInit, so preInit must run before any
     * search or clear call.
     */
    public List<T> items;


    public abstract RequestHandle createSearchCall(String keyword);

    /**
     * 设置搜索结果
     *
     * @param results 搜索结果
     */
    public void setSearchResults(List<T> results) {
        // Only plain-list results are cached, e.g. after onRefresh with a null keyword; results
        // for "ab" are shown but leave items as it was.
        if (!searching) {
            items.clear();
            if (results != null)
                items.addAll(new ArrayList<>(results));
        }
        // Taken from keyword when results arrive, so the session key follows the rows just shown
        // rather than text still being typed.
        resultKeyword = keyword;
        listView.setAllData(results);
    }

    /**
     * A further page failed: the rows shown stay and the list's footer shows the error.
     *
     * @param lastId  error code
     * @param keyword error message
     */
    public void requestPageData(long lastId, String keyword) {
        listView.showLoadMoreError(this, lastId, keyword);
    }

    /**
     * 追加search结果
     *
     * @param results results
     */
    public void appendResults(List<T> results) {
        // Extra pages go into the cache only for the plain list, matching setSearchResults.
        if (!searching && results != null)
            items.addAll(results);
        listView.appendData(results);
    }

    /**
     * The first page failed: the list shows the error in place of its rows.
     *
     * @param lastId  error code
     * @param keyword error message
     */
    public void postLoadPage(final long lastId, final String keyword) {
        // Posted through the list view so the error is applied on its UI thread, even when this is
        // called from elsewhere.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.showRefreshError(BaseSearchActivity.this, lastId, keyword);
            }
        });
    }

    /**
     * 创建加载更多请求
     *
     * @param lastItem 最后一个元素
     * @return request
     */
    public abstract RequestHandle createLoadMoreCall(T lastItem);

    /**
     * searchbar id
     */
    @IdRes
    public int getSearchBarId() {
        return R.id.view_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchBar = findViewById(getSearchBarId());
        // Without a search bar the screen stays a plain list and none of the listeners below are
        // attached.
        if (searchBar == null) {
            return;
        }
        if (listView != null) {
            // Pull-to-refresh is off on search screens; a scroll state of 1 hides the soft
            // keyboard.
            listView.setPullToRefreshEnabled(false);
            listView.setOnScrollListener(new ListScrollListener() {
                @Override
                public void onScrollStateChanged(int state) {
                    if (1 == state && searchEdit != null) {
                        InputMethodUtils.hideSoftInput(searchEdit);
                    }
                }

                @Override
                public void onScrolled(int page) {

                }
            });
        }
        searchBar.setVisibility(View.VISIBLE);
        clearButton = searchBar.findViewById(getClearButtonId());
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Emptying the text fires afterTextChanged, which hides this button and calls
                    // clearSearch.
                    searchEdit.setText("");
                }
            });
        }
        searchEdit = (EditText) searchBar.findViewById(getSearchEditId());
        // Without an edit box there is no hint, no submit action and no search-as-you-type.
        if (searchEdit == null) {
            return;
        }
        searchEdit.setHint(getSearchHint());
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    InputMethodUtils.hideSoftInput(searchEdit);
                    String submitKeyword = searchEdit.getText().toString();
                    // Blank or whitespace-only submissions start nothing, yet the action is still
                    // consumed by returning true.
                    if (!TextUtils.isEmpty(submitKeyword.trim())) {
                        startSearch(submitKeyword.trim());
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
                // Every edit acts at once: empty text resets to the plain list, whitespace-only
                // text shows the clear button but also resets, and any other text searches its
                // trimmed form, e.g. " ab " searches "ab".
                if (s.length() <= 0) {
                    // clearButton may be null if the layout lacks it.
                    if (clearButton != null) {
                        clearButton.setVisibility(View.GONE);
                    }
                    clearSearch();
                } else {
                    if (clearButton != null) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        startSearch(s.toString().trim());
                    } else {
                        clearSearch();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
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

    /**
     * 加载更多默认实现
     */
    @Override
    @CallSuper
    public void onLoadMore(T lastItem) {
        // At most one load-more request is outstanding: the previous one is cancelled before
        // createLoadMoreCall builds the next, so overriders must call super.
        if (loadMoreCall != null) {
            loadMoreCall.cancel();
            loadMoreCall = null;
        }
        loadMoreCall = createLoadMoreCall(lastItem);
    }

    /**
     * 下拉刷新默认实现
     */
    @Override
    public void onRefresh() {
        // Re-runs the current keyword; with keyword null this requests the plain list.
        startSearch(keyword);
    }


    @Override
    public int getListViewId() {
        return R.id.tx_activity_search_list_lv;
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout as a side effect of validation; the search bar, edit box and list ids
        // used elsewhere point into it.
        setContentView(R.layout.tx_activity_search_list);
        return true;
    }

    @Override
    public void preInit() {
        super.preInit();
        items = new ArrayList<>();
    }

    @Override
    public String getSessionKey() {
        // Returns the keyword of the displayed results, which cells such as DeletedClassroomCell
        // use to highlight matches.
        return getResultKeyword();
    }

    public void clearSearch() {
        searching = false;
        keyword = null;
        resultKeyword = null;
        if (searchCall != null) {
            searchCall.cancel();
            searchCall = null;
        }
        if (loadMoreCall != null) {
            loadMoreCall.cancel();
            loadMoreCall = null;
        }
        // Restores the cached plain list, or empties the list when nothing was cached.
        if (items.size() == 0) {
            listView.clearData();
        } else {
            listView.setAllData(items);
        }
    }

    /**
     * 开始搜索
     *
     * @param searchKeyword searchKeyword
     */
    public final void startSearch(String searchKeyword) {
        // A null or blank keyword counts as not searching, so its results refill items.
        searching = searchKeyword != null && !TextUtils.isEmpty(searchKeyword.trim());
        this.keyword = searchKeyword;
        if (searchCall != null) {
            searchCall.cancel();
            searchCall = null;
        }
        if (loadMoreCall != null) {
            loadMoreCall.cancel();
            loadMoreCall = null;
        }
        // The handle from createSearchCall is kept so that a later search, clear or destroy can
        // cancel it.
        searchCall = createSearchCall(searchKeyword);
    }

    public String getKeyword() {
        return keyword;
    }

    public String getResultKeyword() {
        return resultKeyword;
    }

    /**
     * clearbutton id
     */
    @IdRes
    public int getClearButtonId() {
        return R.id.iv_clear;
    }

    /**
     * edittext id
     */
    @IdRes
    public int getSearchEditId() {
        return R.id.et_search;
    }

    /**
     * 获取默认hint
     */
    public String getSearchHint() {
        return getString(R.string.tx_search);
    }
}
