/*
 * Drop-down filter panel whose list lets the user tick any number of TXFilterDataModel items.
 * selectedItems is the shared selection state, and getItemViewType derives each row's view type
 * from it: 2 for selected, 1 for unselected, and -100 passed through for items of that type.
 * onCreateCell turns the view type into the checked or unchecked icon. A click toggles membership
 * and rebinds that row, so the icon follows the selection. Refresh and load-more requests are
 * forwarded to listeners held by the base class, and each new load-more request cancels the one
 * before it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;
import com.baijiahulian.tianxiao.views.listview.TXListView;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterListPanel extends BaseFilterView<TXFilterDataModel>
        implements CellFactory, LoadMoreCallback<TXFilterDataModel>, ItemViewTypeListener<TXFilterDataModel>,
        ListItemClickListener<TXFilterDataModel>, OnRefreshListener {
    public Context context;

    /**
     * Membership is tested with contains, so it depends on TXFilterDataModel's equals.
     * getSelectedItem returns this same list rather than a copy.
     */
    public List<TXFilterDataModel> selectedItems = new ArrayList<>();
    public TXListView<TXFilterDataModel> listView;

    public FilterListPanel(final Context context, TXDropDownMenu menu) {
        super(context, menu);
        this.context = context;
        setBottomVisible(true);
        setUpdateTitleEnabled(false);
        // listView is only assigned in getContentView, so this line depends on getContentView
        // having run during the superclass constructor.
        listView.setPaddingBottom(DisplayUtils.dip2px(this.context, 70.0F));
    }

    public void appendData(List<TXFilterDataModel> data) {
        listView.appendData(data);
    }

    public void setAllData(List<TXFilterDataModel> data) {
        listView.setAllData(data);
    }

    public void deleteSelectedItem(TXFilterDataModel model) {
        // remove takes out only the first equal element. An item that is not selected is ignored.
        if (selectedItems.contains(model)) {
            selectedItems.remove(model);
        }
    }

    @Override
    public View getContentView(Context context, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.tx_layout_filter_list, parent, false);
        listView = v.findViewById(R.id.tx_filter_list_lv);
        listView.setOnCreateCellListener(this);
        listView.setOnGetItemViewTypeListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        return v;
    }

    @Override
    public List<TXFilterDataModel> getSelectedItem() {
        return selectedItems;
    }

    @Override
    public void initFilterData(Object data) {
        // The old selection is dropped first. data must be a List, because the raw cast throws
        // ClassCastException otherwise. Null leaves nothing selected, and refresh reloads the
        // rows.
        selectedItems.clear();
        if (data != null) {
            selectedItems.addAll((List) data);
        }
        listView.refresh();
    }

    @Override
    public CellHolder onCreateCell(int viewType) {
        // Each cell is fixed to one view type. The search-key provider is attached only when
        // search is enabled, and it reads the panel's key on every bind, so highlighting follows
        // the current search text.
        MultiChoiceCell cell = new MultiChoiceCell(viewType);
        if (isEnableSearch()) {
            cell.setSearchKeyProvider(new MultiChoiceCell.SearchKeyProvider() {
                @Override
                public String getSearchKey() {
                    return FilterListPanel.this.getSearchKey();
                }
            });
        }
        return cell;
    }

    @Override
    public void onRefresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    @Override
    public void resetSelectedChoice() {
        selectedItems.clear();
        // Rebinding all rows makes each one recompute its view type from the now-empty selection.
        listView.notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreEnabled(boolean isEnable) {
        super.setLoadMoreEnabled(isEnable);
        listView.setLoadMoreEnabled(isEnable);
        // Unhooking the listener when disabled stops the list from calling onLoadMore; onLoadMore
        // also checks the flag itself.
        if (isEnable) {
            listView.setOnLoadMoreListener(this);
        } else {
            listView.setOnLoadMoreListener(null);
        }
    }

    public void showLoadMoreError(long errNo, String message) {
        listView.showLoadMoreError(context, errNo, message);
    }

    public void showRefreshError(long errNo, String message) {
        listView.showRefreshError(context, errNo, message);
    }

    @Override
    public int getItemViewType(TXFilterDataModel item) {
        // A null item gets the unselected type. Type -100 is checked before the selection, so
        // those items never show a selection state.
        if (item == null) {
            return 1;
        }
        if (item.getType() == -100) {
            return -100;
        }
        if (selectedItems == null) {
            return 1;
        }
        return selectedItems.contains(item) ? 2 : 1;
    }

    @Override
    public void onItemClick(TXFilterDataModel item, View clickedView) {
        if (item == null) {
            return;
        }
        // Clicking toggles membership. updateItem then rebinds the row, and getItemViewType picks
        // the matching cell for its new state.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        listView.updateItem(item, item);
    }

    @Override
    public void onLoadMore(TXFilterDataModel lastItem) {
        if (!isLoadMoreEnabled()) {
            return;
        }
        if (mLoadMoreListener != null) {
            // Any request still in flight is cancelled, so only the newest load-more can deliver.
            if (mLoadRequest != null) {
                mLoadRequest.cancel();
                mLoadRequest = null;
            }
            mLoadRequest = mLoadMoreListener.loadMore(lastItem);
        }
    }

    /**
     * Multi-choice row showing a title and a check icon. TYPE_UNSELECTED and TYPE_SELECTED match
     * the 1 and 2 from getItemViewType; any other view type, such as -100, gets no icon set.
     */
    public static class MultiChoiceCell implements CellHolder<TXFilterDataModel> {
        public static int TYPE_UNSELECTED = 1;
        public static int TYPE_SELECTED = 2;
        public int viewType;
        public TextView titleView;
        public ImageView checkIcon;

        public SearchKeyProvider keyProvider;
        public String keyword;

        public MultiChoiceCell(int viewType) {
            this.viewType = viewType;
        }

        @Override
        public void bindData(TXFilterDataModel item, boolean isSelected) {
            if (item == null) {
                return;
            }
            if (keyProvider != null) {
                // Without a provider, keyword stays as it was, null for a fresh cell, and the
                // title is shown as plain text.
                keyword = keyProvider.getSearchKey();
            }
            if (!TextUtils.isEmpty(keyword)) {
                // Matches the keyword case-insensitively and as literal text, coloring each match
                // in the title.
                TextHighlighter.highlightText(titleView, item.getTitle(), keyword);
            } else {
                titleView.setText(item.getTitle());
            }
            if (viewType == TYPE_SELECTED) {
                checkIcon.setBackgroundResource(R.drawable.tx_ic_item_choose_yes);
            } else if (viewType == TYPE_UNSELECTED) {
                checkIcon.setBackgroundResource(R.drawable.tx_ic_filter_choose_no_u2);
            }
        }

        public void setSearchKeyProvider(SearchKeyProvider keyProvider) {
            this.keyProvider = keyProvider;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.tx_item_filter_multi_choice;
        }

        @Override
        public void initView(View itemView) {
            titleView = itemView.findViewById(R.id.tx_filter_multi_list_title_tv);
            checkIcon = itemView.findViewById(R.id.tx_filter_multi_list_checked_iv);
        }

        public interface SearchKeyProvider {
            public String getSearchKey();
        }
    }
}
