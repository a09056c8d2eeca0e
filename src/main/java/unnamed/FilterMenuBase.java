/*
 * Drop-down filter page that shows a single-choice list of filter models. getContentView inflates
 * the list and registers this object as its cell factory, view-type source and click, load-more
 * and refresh listener. The selected item decides each row's view type, 2 for the selected row and
 * 1 otherwise, and SingleChoiceCell turns that into a visible or hidden check icon. A click
 * dismisses the popup, optionally writes the item's tab title into the menu, stores the selection
 * and forwards the item to the registered listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.baijiahulian.tianxiao.views.listview.TXListView;

import java.util.List;

public abstract class FilterMenuBase extends BaseFilterView<TXFilterDataModel> implements CellFactory,
        LoadMoreCallback<TXFilterDataModel>, ItemViewTypeListener<TXFilterDataModel>,
        ListItemClickListener<TXFilterDataModel>, OnRefreshListener {
    /**
     * Assigned only in getContentView, so the data and error methods below need the content view
     * to exist first.
     */
    public TXListView<TXFilterDataModel> mListView;
    public ItemClickListener<TXFilterDataModel> mItemClickListener;

    public Context mContext;

    // 已经选中的项目
    public TXFilterDataModel mSelectedItem;

    public FilterMenuBase(Context context, TXDropDownMenu dropDownMenu) {
        super(context, dropDownMenu);
        mContext = context;
        // Hides the bottom area and turns on tab-title updates, which onItemClick checks before it
        // rewrites the tab text.
        setBottomVisible(false);
        setUpdateTitleEnabled(true);
    }

    @Override
    public View getContentView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.tx_layout_filter_list, parent, false);
        this.mListView = (TXListView<TXFilterDataModel>) view.findViewById(R.id.tx_filter_list_lv);
        this.mListView.setOnCreateCellListener(this);
        this.mListView.setOnGetItemViewTypeListener(this);
        this.mListView.setOnLoadMoreListener(this);
        this.mListView.setOnItemClickListener(this);
        this.mListView.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        super.setLoadMoreEnabled(loadMoreEnabled);
        mListView.setLoadMoreEnabled(loadMoreEnabled);
        // Detaching the listener when disabled stops the list from calling onLoadMore; onLoadMore
        // also checks the flag itself.
        if (loadMoreEnabled) {
            mListView.setOnLoadMoreListener(this);
        } else {
            mListView.setOnLoadMoreListener(null);
        }
    }

    @Override
    public CellHolder onCreateCell(int viewType) {
        SingleChoiceCell holder = new SingleChoiceCell(viewType);
        // Search highlighting is wired only when search is enabled; the provider reads the current
        // key at bind time, so a changed key takes effect when rows rebind.
        if (isEnableSearch()) {
            holder.setSearchKeyProvider(new SingleChoiceCell.SearchKeyProvider() {
                @Override
                public String getSearchKey() {
                    return FilterMenuBase.this.getSearchKey();
                }
            });
        }
        return holder;
    }

    @Override
    public void onRefresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    @Override
    public int getItemViewType(TXFilterDataModel item) {
        // Null items and the no-selection case both give type 1, an unselected row; otherwise a
        // row is type 2 only when its id equals the selected item's id.
        if (item == null) {
            return 1;
        }
        if (mSelectedItem == null) {
            return 1;
        }

        if (item.getId() == mSelectedItem.getId()) {
            return 2;
        }
        return 1;
    }

    @Override
    public void resetSelectedChoice() {
        mSelectedItem = null;
    }

    @Override
    public TXFilterDataModel getSelectedItem() {
        return mSelectedItem;
    }

    @Override
    public void onItemClick(TXFilterDataModel item, View view) {
        // The popup closes before the selection changes; the tab text is written at this filter's
        // tab position.
        TXDropDownMenu dropDownMenu = getDropDownMenu();
        dropDownMenu.dismissPopup();
        if (isUpdateTitleEnabled()) {
            dropDownMenu.setTabText(item.getTabTitle(), getFilterTabPosiion());
        }

        // The selection is stored before the listener runs, so the listener already sees it
        // through getSelectedItem.
        mSelectedItem = item;

        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(item);
        }
    }

    public void setItemClickListener(ItemClickListener<TXFilterDataModel> listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void initFilterData(Object selectedItem) {
        // Takes any object but casts it, so anything other than a TXFilterDataModel or null throws
        // ClassCastException; refresh then has the list reload with the new selection deciding row
        // types.
        this.mSelectedItem = (TXFilterDataModel) selectedItem;
        mListView.refresh();
    }

    public void insertDataToFront(List<TXFilterDataModel> data) {
        mListView.insertDataToFront(data);
    }

    public void appendData(List<TXFilterDataModel> data) {
        mListView.appendData(data);
    }

    public void setAllData(List<TXFilterDataModel> data) {
        mListView.setAllData(data);
    }

    public void notifyDatasetChanged() {
        mListView.notifyDataSetChanged();
    }

    public void showRefreshError(long errorCode, String errorMsg) {
        mListView.showRefreshError(mContext, errorCode, errorMsg);
    }

    public void showLoadMoreError(long errorCode, String errorMsg) {
        mListView.showLoadMoreError(mContext, errorCode, errorMsg);
    }

    @Override
    public void onLoadMore(TXFilterDataModel loadMoreTag) {
        if (!isLoadMoreEnabled()) {
            return;
        }
        if (null != mLoadMoreListener) {
            // Any earlier load-more request is cancelled before the new one starts, so only the
            // latest page request can still answer.
            if (mLoadRequest != null) {
                mLoadRequest.cancel();
                mLoadRequest = null;
            }
            mLoadRequest = mLoadMoreListener.loadMore(loadMoreTag);
        }
    }

    @SuppressWarnings("unused")
    public static class SingleChoiceCell implements CellHolder<TXFilterDataModel> {
        public int viewType;
        public TextView titleView;
        public ImageView selectedIcon;

        public String searchKey;
        public SearchKeyProvider searchKeyProvider;

        public SingleChoiceCell(int viewType) {
            this.viewType = viewType;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.tx_item_filter_single_choice;
        }

        @Override
        public void initView(View parent) {
            titleView = (TextView) parent.findViewById(R.id.tx_filter_single_list_title_tv);
            selectedIcon = (ImageView) parent.findViewById(R.id.tx_filter_single_list_selected_iv);
        }

        @Override
        public void bindData(TXFilterDataModel item, boolean showDivider) {
            // A null item leaves the row as it was last bound.
            if (item == null) {
                return;
            }

            if (searchKeyProvider != null) {
                searchKey = searchKeyProvider.getSearchKey();
            }

            // A non-empty search key highlights its matches in the title, otherwise the plain
            // title is set; without a provider the key stays null, so titles are plain.
            if (!TextUtils.isEmpty(searchKey)) {
                TextHighlighter.highlightText(titleView, item.getTitle(), searchKey);
            } else {
                titleView.setText(item.getTitle());
            }

            if (viewType == 2) {
                selectedIcon.setSelected(true);
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setSelected(false);
                selectedIcon.setVisibility(View.GONE);
            }
        }

        public interface SearchKeyProvider {
            String getSearchKey();
        }

        public void setSearchKeyProvider(SearchKeyProvider searchKeyProvider) {
            this.searchKeyProvider = searchKeyProvider;
        }
    }

    /**
     * Casts and delegates; the overload clears the selection whatever item is passed.
     */
    public void deleteSelectedItem(Object item) {
        deleteSelectedItem((TXFilterDataModel) item);
    }

    public void deleteSelectedItem(TXFilterDataModel item) {
        mSelectedItem = null;
    }
}
