/*
 * Keeps the history as one JSON string array, stored under cacheKey in the cache that CacheManager
 * returns for this fragment; readKeys and writeKeys are the only access to it. saveSearchKey and
 * the clear row change the stored array and then call loadHistory, which rebuilds every row from
 * storage. The last filter is kept, so a refresh or a save shows the history under that same
 * filter. The arguments that initViews reads must come from createArguments or newInstance.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXSearchHistoryModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search history of a search screen: the keys searched before (newest first, stored per campus
 * under the screen's cache key) and a row that clears them. Tapping a key searches it again in
 * the host SearchContainer.
 */
public class BaseSearchHistoryFragment extends BaseTxListFragment<TXSearchHistoryModel> {

    /**
     * Keys past this count, on the oldest side, are dropped on each save.
     */
    public static final int MAX_COUNT = 10;

    /**
     * Storage key of the array; null until initViews reads the arguments.
     */
    public String cacheKey;
    public int style;
    /**
     * Starts empty, and every key contains the empty string, so the first load shows the full
     * history.
     */
    public String filter = "";

    public static Bundle createArguments(CampusContext campusContext, String cacheKey, int style) {
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, campusContext);
        bundle.putString("intent.key", cacheKey);
        bundle.putInt("intent.type", style);
        return bundle;
    }

    public static BaseSearchHistoryFragment newInstance(CampusContext campusContext, String cacheKey, int style) {
        BaseSearchHistoryFragment fragment = new BaseSearchHistoryFragment();
        fragment.setArguments(createArguments(campusContext, cacheKey, style));
        return fragment;
    }

    @Override
    public void initViews() {
        // Without arguments, cacheKey and style keep their defaults, null and 0.
        if (getArguments() != null) {
            cacheKey = getArguments().getString("intent.key");
            style = getArguments().getInt("intent.type");
        }
    }

    public List<String> readKeys() {
        List<String> keys = new ArrayList<>();
        // A missing entry reads as the empty default, which gives an empty list.
        String json = CacheManager.getInstance().getCache(this).getString(cacheKey, "");
        if (!TextUtils.isEmpty(json)) {
            // A null parse result also leaves the list empty.
            String[] saved = JsonUtils.fromJson(json, String[].class);
            if (saved != null) {
                keys.addAll(Arrays.asList(saved));
            }
        }
        return keys;
    }

    public void writeKeys(List<String> keys) {
        // Overwrites the whole stored array with a JSON string array, the form that readKeys
        // parses back.
        CacheManager.getInstance().getCache(this).putString(cacheKey, JsonUtils.toJson(keys.toArray(new String[0])));
    }

    /** Puts key first in the history (once), keeping the newest MAX_COUNT keys. */
    public void saveSearchKey(String key) {
        // Empty and whitespace-only keys are not saved.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
            return;
        }
        key = key.trim();
        List<String> keys = readKeys();
        // Removing and then inserting at 0 moves a repeated key to the front instead of storing it
        // twice: [b, a, c] with " a " becomes [a, b, c].
        keys.remove(key);
        keys.add(0, key);
        // Trims from the end, where the oldest keys are: with 10 stored, a new key makes 11 and
        // the last one is removed.
        while (keys.size() > MAX_COUNT) {
            keys.remove(keys.size() - 1);
        }
        writeKeys(keys);
        // Redraws under the filter last used, so the saved key shows only if it matches that
        // filter.
        loadHistory(filter);
    }

    /** Shows the keys that contain filter (all keys for an empty one). */
    public void loadHistory(String filter) {
        // A null filter counts as empty.
        this.filter = filter == null ? "" : filter;
        // Before the list exists the filter is still kept, so a later refresh applies it.
        if (mListView == null) {
            return;
        }
        List<TXSearchHistoryModel> items = new ArrayList<>();
        for (String key : readKeys()) {
            // Plain case-sensitive substring match: the filter "ma" keeps "math" but not "Math".
            if (key.contains(this.filter)) {
                TXSearchHistoryModel item = new TXSearchHistoryModel();
                item.type = TXSearchHistoryModel.TYPE_HISTORY_KEY;
                item.key = key;
                items.add(item);
            }
        }
        // The clear row is added only under at least one key, so an empty or fully filtered
        // history shows no rows.
        if (!items.isEmpty()) {
            TXSearchHistoryModel clear = new TXSearchHistoryModel();
            clear.type = TXSearchHistoryModel.TYPE_CLEAR_BTN;
            items.add(clear);
        }
        mListView.setAllData(items);
    }

    @Override
    public void onRefresh() {
        loadHistory(filter);
    }

    @Override
    public int getItemViewType(@Nullable TXSearchHistoryModel item) {
        // A null item maps to view type 0.
        return item == null ? 0 : item.type;
    }

    @Override
    public CellHolder<TXSearchHistoryModel> onCreateCell(int viewType) {
        // Clear rows get a ClearHistoryHolder built with style; every other type is a key row.
        if (viewType == TXSearchHistoryModel.TYPE_CLEAR_BTN) {
            return new ClearHistoryHolder(style);
        }
        return new HistoryKeyCell();
    }

    @Override
    public void onLoadMore(TXSearchHistoryModel lastItem) {
        // The whole history is one page, so paging stops at once.
        mListView.setNoMoreData();
    }

    @Override
    public void onItemClick(TXSearchHistoryModel model, View view) {
        if (model.type == TXSearchHistoryModel.TYPE_CLEAR_BTN) {
            // Stores an empty array and reloads, which leaves the list with no rows.
            writeKeys(new ArrayList<String>());
            loadHistory(filter);
        } else if (getActivity() instanceof SearchContainer) {
            ((SearchContainer) getActivity()).applyKeyword(model.key);
        }
    }

    /**
     * Row that shows one stored key as text.
     */
    public static class HistoryKeyCell implements CellHolder<TXSearchHistoryModel> {
        public TextView keyText;

        @Override
        public int getLayoutRes() {
            return R.layout.tx_item_search_history_list;
        }

        @Override
        public void initView(View view) {
            keyText = (TextView) view.findViewById(R.id.tx_item_search_history_list_tv);
        }

        @Override
        public void bindData(TXSearchHistoryModel item, boolean selected) {
            keyText.setText(item.key);
        }
    }
}
