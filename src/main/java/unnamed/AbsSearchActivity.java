/*
 * Runs a search screen where one text field drives both a saved-history list and a result
 * fragment. Editing returns to the history view, reloads history filtered by the text and reports
 * the text to the fragment. Enter, the search button, an initial keyword and a history tap all end
 * in the button's click handler, which shows results, calls onSearch and saves the keyword.
 * History is one JSON array of items in the cache of getTxContext(), under the subclass prefix
 * plus "_search_history". Views are found in onCreate, and the fragment listener is only set in
 * onPostCreate.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.base.R;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Search screen with a history list and a result fragment; subclasses provide the cache key prefix
 * and the fragment.
 */
public abstract class AbsSearchActivity extends BaseTitleActivity implements View.OnClickListener {

	private static final String TAG = "TXAbsSearchActivity";

	/**
	 * The filtered items last shown. The list is rebuilt on each history load and stays null until
	 * a load finds stored items.
	 */
	public List<SearchHistoryCell.HistoryItem> historyItems;

	public SearchListener searchListener;

	public View resultLayout;
	public View historyLayout;
	public AbsListView listView;

	public View searchButton;
	public EditText searchEdit;
	public ImageView clearButton;

	public AbsListDataAdapter historyAdapter;

	public Fragment resultFragment;

	@Override
	public boolean isParamsValid() {
		// The layout is set here, so it exists before onCreate runs its findViewById calls.
		setContentView(R.layout.tx_activity_base_search);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		resultLayout = findViewById(R.id.tx_activity_base_search_fl);
		// Results stay hidden until a search runs.
		resultLayout.setVisibility(View.GONE);

		historyLayout = findViewById(R.id.tx_activity_base_search_ll_history);
		listView = (AbsListView) findViewById(R.id.tx_activity_base_search_list);
		listView.setLayoutManager(new LinearLayoutManager(this));
		historyAdapter = new HistoryAdapter();
		// The adapter also receives taps on history items and on the clear row from its cells.
		listView.setAdapter((HistoryAdapter) historyAdapter);

		searchEdit = (EditText) findViewById(R.id.tx_activity_base_search_et);
		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Enter is consumed for both key down and key up, but only key down starts a
					// search, so one press searches only once.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						String key = searchEdit.getText().toString();
						if (!TextUtils.isEmpty(key)) {
							setSearchKeyword(key);
						}
					}
					return true;
				}
				// Other keys are left to the EditText so normal typing works.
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
				// Any edit goes back to the history view, even when the text was set by
				// setSearchKeyword just before a search.
				resultLayout.setVisibility(View.GONE);
				historyLayout.setVisibility(View.VISIBLE);

				if (s.length() > 0) {
					// INVISIBLE keeps the clear button's space in the layout, so the field does
					// not shift.
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.INVISIBLE);
				}

				// The listener is only set in onPostCreate, so text changes that happen earlier do
				// not reload history.
				if (searchListener != null) {
					try {
						loadSearchHistory();
						// A failure in either call is only logged, so typing keeps working.
						searchListener.onSearchTextChanged(s.toString());
					} catch (Exception e) {
						LogUtils.logInfo(TAG, "on search key changed, e:" + e.getLocalizedMessage());
					}
				}
			}
		});
		findViewById(R.id.tx_activity_base_search_cancel).setOnClickListener(this);
		searchButton = findViewById(R.id.tx_activity_base_search_do_search);
		searchButton.setOnClickListener(this);

		clearButton = (ImageView) findViewById(R.id.tx_activity_base_search_del);
		clearButton.setOnClickListener(this);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The fragment must implement SearchListener or the cast throws ClassCastException.
		resultFragment = getSupportFragmentManager().findFragmentById(R.id.tx_activity_base_search_fl);
		// After recreation the fragment manager has already restored the earlier fragment into the
		// container, so a new one is made only when none is found.
		if (resultFragment == null) {
			resultFragment = createResultFragment();
			// commitAllowingStateLoss lets the add proceed even after state has been saved, in
			// which case the add is not kept across a restore.
			getSupportFragmentManager().beginTransaction().add(R.id.tx_activity_base_search_fl, resultFragment).commitAllowingStateLoss();
		}
		searchListener = (SearchListener) resultFragment;

		// Subclasses override getInitialKeyword to open straight into results; the default null
		// shows the full history.
		String initKey = getInitialKeyword();
		if (TextUtils.isEmpty(initKey)) {
			loadSearchHistory();
		} else {
			resultLayout.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);
			setSearchKeyword(initKey);
			saveSearchHistory(initKey);
		}
	}

	/**
	 * Setting the text fires the TextWatcher first, which switches to history; the button click
	 * then switches back to results.
	 */
	public void setSearchKeyword(String key) {
		searchEdit.setText(key);
		if (!TextUtils.isEmpty(key)) {
			searchEdit.setSelection(key.length());
		}
		// Going through the search button reuses its debounce, trim and history saving.
		searchButton.performClick();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		// Cancel, clear and search all use this activity as their click listener and are told
		// apart by view id.
		if (v.getId() == R.id.tx_activity_base_search_cancel) {
			finish();
		} else if (v.getId() == R.id.tx_activity_base_search_del) {
			// The cleared text fires the TextWatcher, which hides the clear button and reloads the
			// unfiltered history.
			searchEdit.setText("");
		} else if (v.getId() == R.id.tx_activity_base_search_do_search) {
			// The button is disabled for 1000 ms so fast repeated taps start only one search.
			searchButton.setEnabled(false);
			// The Handler is created on the main thread here, so the button is re-enabled on the
			// UI thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					searchButton.setEnabled(true);
				}
			}, 1000);
			String key = searchEdit.getText().toString();
			if (!TextUtils.isEmpty(key)) {
				try {
					// The text is trimmed only after the emptiness check, so whitespace-only input
					// still runs a search with an empty key.
					key = key.trim();
					resultLayout.setVisibility(View.VISIBLE);
					historyLayout.setVisibility(View.GONE);
					// onSearch runs before saving, so an exception from the fragment also skips
					// the history save.
					searchListener.onSearch(key);
					saveSearchHistory(key);
				} catch (Exception e) {
					LogUtils.logInfo(TAG, "on search button click, e:" + e.getLocalizedMessage());
				}
			} else {
				// Empty text only shows a short toast.
				ToastUtil.showShortText(this, getString(R.string.abs_search_search_key_is_empty));
			}
		}
	}

	/**
	 * Empties the adapter and the shown list, removes the cached JSON, then reloads; the reload
	 * finds nothing and hides the history view.
	 */
	public final void clearSearchHistory() {
		historyAdapter.clear();
		if (historyItems != null) {
			historyItems.clear();
		}
		// Must use the same key as loadSearchHistory and saveSearchHistory: prefix plus
		// "_search_history".
		CacheManager.getInstance().getCache(getTxContext()).remove(getCacheKeyPrefix() + "_search_history");
		loadSearchHistory();
	}

	public String getInitialKeyword() {
		return null;
	}

	/**
	 * 显示搜索历史
	 */
	public final void loadSearchHistory() {
		try {
			// History stays hidden when the cache is empty or holds "[]".
			historyLayout.setVisibility(View.GONE);
			String cacheKey = getCacheKeyPrefix() + "_search_history";
			String historyString = CacheManager.getInstance().getCache(getTxContext()).getString(cacheKey, "");
			if (TextUtils.isEmpty(historyString) || "[]".equals(historyString)) {
				historyAdapter.noDataChanged();
				return;
			} else {
				historyLayout.setVisibility(View.VISIBLE);
			}
			// When parsing gives null, the adapter keeps its previous rows; an exception is only
			// logged below.
			SearchHistoryCell.HistoryItem[] items = JsonUtils.fromJson(historyString, SearchHistoryCell.HistoryItem[].class);
			if (items != null) {
				historyItems = new LinkedList<>();
				String key = searchEdit.getText().toString();
				for (SearchHistoryCell.HistoryItem historyItem : items) {
					// Trimming is for matching only; the item added keeps its stored text.
					String itemText = historyItem.text.trim();
					// contains uses HistoryItem.equals, which decides whether repeated stored
					// items are dropped.
					if (!historyItems.contains(historyItem)) {
						// Items are filtered by the current text; with an empty field every stored
						// item is shown.
						if (TextUtils.isEmpty(key) || itemText.contains(key)) {
							historyItems.add(historyItem);
						}
					}
				}
				historyAdapter.clearData();
				historyAdapter.addAll(historyItems.toArray(new SearchHistoryCell.HistoryItem[historyItems.size()]));
				// The trailing null is the slot for the "clear history" cell; the adapter's
				// getCount and view type depend on it.
				historyAdapter.add(null);
			}
		} catch (Exception e) {
			Log.e(TAG, "load search history e:" + e.getLocalizedMessage());
		}
	}

	/**
	 * Reads the stored array and, when no entry has exactly this text, writes it back with the new
	 * item added. When the stored value parses to null, a new one-item array replaces it.
	 */
	public final void saveSearchHistory(String searchText) {
		try {
			if (!TextUtils.isEmpty(searchText)) {
				String cacheKey = getCacheKeyPrefix() + "_search_history";
				SearchHistoryCell.HistoryItem[] items = JsonUtils.fromJson(CacheManager.getInstance().getCache(getTxContext()).getString(cacheKey, ""), SearchHistoryCell.HistoryItem[].class);
				if (items != null) {
					boolean needAdd = true;
					for (SearchHistoryCell.HistoryItem item : items) {
						// Matching is on exact text, so the same words with different spacing are
						// stored as separate entries.
						if (searchText.equals(item.text)) {
							needAdd = false;
							break;
						}
					}

					if (needAdd) {
						// Arrays.asList has a fixed size, so it is copied into a LinkedList before
						// the insert.
						List<SearchHistoryCell.HistoryItem> allHistory = new LinkedList<>(Arrays.asList(items));
						SearchHistoryCell.HistoryItem newItem = new SearchHistoryCell.HistoryItem();
						newItem.text = searchText;
						// The newest entry goes first; the list has no size limit.
						allHistory.add(0, newItem);
						String json = JsonUtils.toJson(allHistory);
						LogUtils.logDebug(TAG, "save cache:" + json);
						CacheManager.getInstance().getCache(getTxContext()).putString(cacheKey, json);
					}
				} else {
					List<SearchHistoryCell.HistoryItem> newItems = new LinkedList<>();
					SearchHistoryCell.HistoryItem newItem = new SearchHistoryCell.HistoryItem();
					newItem.text = searchText;
					newItems.add(newItem);
					String json = JsonUtils.toJson(newItems);
					LogUtils.logDebug(TAG, "save cache:" + json);
					CacheManager.getInstance().getCache(getTxContext()).putString(cacheKey, json);
				}
			}
		} catch (Exception e) {
			LogUtils.logInfo(TAG, "save history error, e:" + e.getLocalizedMessage());
		}
	}

	public abstract String getCacheKeyPrefix();

	public abstract Fragment createResultFragment();

	/**
	 * Shows stored searches as type-0 SearchHistoryCell rows and the final null entry as a type-1
	 * ClearHistoryCell; the cells call back into this adapter.
	 */
	public class HistoryAdapter extends BaseListDataAdapter<SearchHistoryCell.HistoryItem> implements SearchHistoryCell.HistoryListener, ClearHistoryCell.ClearListener {

		@Override
		public int getCount() {
			// The trailing null clear row is left out of the data count.
			return getItemCount() - 1;
		}

		@Override
		public BaseListCell<SearchHistoryCell.HistoryItem> createCell(int type) {
			LogUtils.logTrace(TAG, "create cell for:" + type);
			// type comes from getItemViewType, so only the last row gets a ClearHistoryCell.
			if (type == 0) {
				return new SearchHistoryCell(this);
			} else {
				return new ClearHistoryCell(this);
			}
		}

		@Override
		public int getItemViewType(int p) {
			LogUtils.logTrace(TAG, "type for p:" + p);
			// Only the last position uses type 1, the clear cell.
			return p == getItemCount() - 1 ? 1 : 0;
		}

		@Override
		public void onHistoryClick(String key) {
			// A tapped entry is searched through the same path as the search button.
			setSearchKeyword(key);
		}

		@Override
		public void onClearHistory() {
			clearSearchHistory();
		}
	}

	/**
	 * Implemented by the result fragment: onSearchTextChanged gets every edit after setup, and
	 * onSearch gets the trimmed key of each search.
	 */
	public interface SearchListener {
		void onSearchTextChanged(String searchText);

		void onSearch(String searchKey);
	}
}
