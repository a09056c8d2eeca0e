/*
 * Subclasses supply the two fragments and the hooks for typing, searching and history filtering,
 * and onCreate wires everything together. The bar's text drives the state. Blank text goes back to
 * the history. With instant search, each change goes straight to the result list. Otherwise each
 * change filters the history.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.baijia.gaotuup.R;

/**
 * Search screen: a search bar over the history (fl_initial) and the result list (fl_result).
 * Typing filters the history; the keyboard's search key, a history key or applyKeyword searches,
 * which shows the result list and hands the key to its doSearch. Clearing the text shows the
 * history again.
 */
public abstract class SearchContainer extends BaseTitleActivity {

    public EditText searchEdit;
    public View clearButton;
    public View historyView;
    public View resultView;
    /**
     * Set only when createHistoryFragment returns a BaseSearchHistoryFragment; otherwise
     * saveSearchKeyword does nothing.
     */
    public BaseSearchHistoryFragment historyFragment;
    public BaseSearchListFragment contentFragment;

    /**
     * Subclass hooks: the two fragments, plus callbacks for text changes, a search from a picked
     * key, a keyboard search and history filtering.
     */
    public abstract BaseSearchListFragment createListFragment();

    public abstract Fragment createHistoryFragment();

    public abstract void onKeywordChanged(String key);

    public abstract void onSearchClick(String key);

    public abstract void onKeyboardSearch(String key);

    public abstract void onHistoryFilter(String key);

    public String getSearchHint() {
        return null;
    }

    public boolean shouldShowHistory() {
        return true;
    }

    /** Searches while typing instead of on the keyboard's search key. */
    public boolean isInstantSearch() {
        return false;
    }

    public int getSearchType() {
        return getTitleBarType();
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout as a side effect and always reports the parameters as valid.
        setContentView(R.layout.tx_activity_search_container);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen that is already finishing skips all view setup.
        if (isFinishing()) {
            return;
        }
        historyView = findViewById(R.id.fl_initial);
        resultView = findViewById(R.id.fl_result);
        // Only when the layout has no search bar: the bar is inflated into the history container's
        // parent at index 0, which requires that parent to be a ViewGroup.
        if (findViewById(R.id.tx_search_bar) == null && historyView != null) {
            // A screen with its own layout gets the search bar on top of it.
            ViewGroup root = (ViewGroup) historyView.getParent();
            root.addView(LayoutInflater.from(this).inflate(R.layout.tx_layout_search_bar, root, false), 0);
        }
        searchEdit = (EditText) findViewById(R.id.tx_search_et);
        clearButton = findViewById(R.id.tx_search_clear);
        // getSearchHint defaults to null, which leaves no hint.
        setSearchHint(getSearchHint());
        findViewById(R.id.tx_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel behaves exactly like the back key.
                onBackPressed();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the text watcher, which hides the clear button and resets
                // to the history.
                searchEdit.setText("");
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
                String key = s.toString();
                // The clear button follows the raw text, so a lone space still shows it.
                clearButton.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
                // onKeywordChanged gets every change, clears included, before any search or
                // filter.
                onKeywordChanged(key);
                // Whitespace-only text counts as cleared. Instant search sends the trimmed key,
                // while the history filter gets the text untrimmed; for example, " ab " filters on
                // " ab " but searches "ab".
                if (key.trim().isEmpty()) {
                    resetSearch();
                } else if (isInstantSearch()) {
                    showHistory(false);
                    if (contentFragment != null) {
                        contentFragment.doSearch(key.trim());
                    }
                } else {
                    onHistoryFilter(key);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME search action and a hardware Enter key search. The action is
                // reported as handled even when the text is blank and nothing is searched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String key = getKeyword();
                    if (!TextUtils.isEmpty(key.trim())) {
                        // onKeyboardSearch runs before search and gets the untrimmed key.
                        onKeyboardSearch(key);
                        search(key);
                    }
                    return true;
                }
                return false;
            }
        });
        // Any Fragment can serve as the history, but only a BaseSearchHistoryFragment can save
        // keys.
        Fragment history = createHistoryFragment();
        if (history instanceof BaseSearchHistoryFragment) {
            historyFragment = (BaseSearchHistoryFragment) history;
        }
        contentFragment = createListFragment();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment is placed only when its container exists. commitNow attaches both fragments
        // before showHistory runs.
        if (history != null && historyView != null) {
            transaction.replace(R.id.fl_initial, history);
        }
        if (contentFragment != null && resultView != null) {
            transaction.replace(R.id.fl_result, contentFragment);
        }
        transaction.commitNow();
        // Starting state: the history is shown unless the subclass disables it, in which case the
        // result area is visible from the start.
        showHistory(shouldShowHistory());
    }

    /**
     * When both areas exist, exactly one of them is visible at a time.
     */
    public void showHistory(boolean show) {
        if (historyView != null) {
            historyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (resultView != null) {
            resultView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    public String getKeyword() {
        // Returns an empty string rather than null before onCreate has set the field.
        return searchEdit == null ? "" : searchEdit.getText().toString();
    }

    public void setSearchHint(String hint) {
        if (searchEdit != null) {
            searchEdit.setHint(hint);
        }
    }

    @Override
    public void setSearchText(String text) {
        if (searchEdit != null) {
            searchEdit.setText(text);
            // Moves the caret to the end of the new text. Setting the text fires the text watcher,
            // so this also filters, resets or searches instantly.
            searchEdit.setSelection(searchEdit.getText().length());
        }
    }

    /** Searches a key picked elsewhere (a history row): it fills the bar and is searched. */
    public void applyKeyword(String keyword) {
        // The text is set first, which runs the watcher. onSearchClick runs next, and search then
        // hides the history and sends the key.
        setSearchText(keyword);
        onSearchClick(keyword);
        search(keyword);
    }

    public void saveSearchKeyword(String keyword) {
        if (historyFragment != null) {
            // Without a history fragment of the right type, the key is dropped.
            historyFragment.saveSearchKey(keyword);
        }
    }

    /** Shows the result list searching keyword. */
    public void search(String keyword) {
        // The result area is shown even when there is no content fragment to search.
        showHistory(false);
        hideInputMethod(this);
        if (contentFragment != null) {
            // The fragment always receives the trimmed key.
            contentFragment.doSearch(keyword.trim());
        }
    }

    /** The text was cleared: back to the history, when the screen has one. */
    public void resetSearch() {
        onHistoryFilter("");
        // When history is disabled, the result area stays visible after clearing; only the history
        // filter is reset.
        if (shouldShowHistory()) {
            showHistory(true);
        }
    }
}
