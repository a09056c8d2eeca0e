/*
 * A BaseListCell for the search-history list that shows a fixed layout. A click anywhere on the
 * row becomes one onClearHistory call on the listener given at construction.
 */
package unnamed;

import android.view.View;

import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.base.R;

/**
 * Last row of the search-history list; a click asks the listener to clear the history.
 */
public class ClearHistoryCell implements BaseListCell<SearchHistoryCell.HistoryItem>, View.OnClickListener {
    public ClearListener listener;

    public ClearHistoryCell(ClearListener listener) {
        this.listener = listener;
    }

    /**
     * The row shows no item data, so the item and position are ignored.
     */
    @Override
    public void setData(SearchHistoryCell.HistoryItem data, int position) {
    }

    @Override
    public int getCellResource() {
        return R.layout.tx_item_clear_search_history_u2;
    }

    @Override
    public void initialChildViews(View view) {
        // The whole row is the click target.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener, a click does nothing.
        if (listener != null) {
            listener.onClearHistory();
        }
    }

    public interface ClearListener {
        void onClearHistory();
    }
}
