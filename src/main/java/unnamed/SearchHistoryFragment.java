/*
 * A list fragment that keeps one chosen item and redraws the list when the choice changes. A tap,
 * or a direct call to selectItem, stores the item, tells the subclass through onItemSelected and
 * then refreshes the list, so each row can draw itself against the new currentItem.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * The area under a search bar before a search: a titled list of scopes (fields) to search in, one
 * of them chosen. A tap chooses a scope; getHistoryKey names the keyword history of the current
 * scope.
 */
public abstract class SearchHistoryFragment<T> extends BaseTxListFragment<T> {

    /**
     * This is the same object as mListView. It is set in onActivityCreated and stays null until
     * then.
     */
    public TXListView<T> historyAdapter;
    public T currentItem;

    public abstract String getHistoryKey();

    /** The chosen scope changed to item. */
    public abstract void onItemSelected(T item);

    @Override
    public int getLayoutResId() {
        return R.layout.txc_fragment_search_scope;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list view exists only from this point on. Until then historyAdapter is null and
        // selectItem skips the refresh.
        historyAdapter = mListView;
    }

    public T getCurrentItem() {
        return currentItem;
    }

    /**
     * The item is stored before the subclass is told, so onItemSelected and the rows redrawn by
     * the refresh both already see it.
     */
    public void selectItem(T item) {
        currentItem = item;
        onItemSelected(item);
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs the fragment's view; getView returns null before onCreateView or after the view is
     * destroyed.
     */
    public void setTitleText(String title) {
        ((TextView) getView().findViewById(R.id.txc_search_scope_title)).setText(title);
    }

    @Override
    public void onItemClick(T item, View view) {
        // Null taps are dropped here, so only a direct selectItem(null) can clear the choice.
        if (item != null) {
            selectItem(item);
        }
    }
}
