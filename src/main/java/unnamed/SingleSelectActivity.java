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
public abstract class SingleSelectActivity<T> extends BaseListActivity<T> {
    public EditText searchEdit;
    public String searchKey = "";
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
        setContentView(R.layout.tx_activity_single_select);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchEdit = (EditText) findViewById(R.id.tx_single_select_search_et);
        if (searchEdit == null) {
            return;
        }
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
                searchKey = s.toString().trim();
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        cancel(loadMoreTask);
        cancel(searchTask);
        searchTask = createSearchTask(searchKey);
    }

    @Override
    public void onLoadMore(T lastItem) {
        cancel(loadMoreTask);
        loadMoreTask = createLoadMoreTask(lastItem);
    }

    public void cancel(RequestHandle handle) {
        if (handle != null) {
            handle.cancel();
        }
    }

    @Override
    public void onDestroy() {
        cancel(searchTask);
        cancel(loadMoreTask);
        super.onDestroy();
    }
}
