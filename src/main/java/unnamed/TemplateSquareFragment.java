/*
 * Loads templates page by page from PartyManager.getTemplateList into a two-column grid, driven by
 * three filters: the type item chosen in an action-sheet dialog, and the popular and newest
 * toggles. Every confirmed change goes through refreshSelectedItems, which rebuilds the chips and
 * calls onRefresh, then reloadData, then requestTemplates, so each change restarts from page 1.
 * requestTemplates cancels the previous request, and its callback uses the page in extra to
 * replace or append rows. The filter objects are built in initViews; onClick, the chip delete
 * listener and requestTemplates all read them.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyFilterItem;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMTemplateListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged grid of templates filtered by one party type, a "popular" toggle and a "newest" toggle;
 * the chosen filters also show as deletable chips in a horizontal list.
 */
public class TemplateSquareFragment extends BaseListFragment2 implements View.OnClickListener{

    /**
     * Inflated in onCreateView; gives access to the three filter header layouts and the horizontal
     * chip list.
     */
    public BaseActivityListBinding binding;
    /**
     * Shows filterItems in the dialog; it is redrawn after each check change in selectFilter and
     * clearSelection.
     */
    public PartyFilterGridAdapter filterAdapter;
    /**
     * Draws selectedItems as deletable chips and is notified at the end of refreshSelectedItems.
     */
    public PartyFilterAdapter selectedAdapter;
    /**
     * Only selectedItems is initialized here; filterItems is built in initData, so it stays null
     * until then.
     */
    public List<TXMPartyFilterItem> filterItems, selectedItems = new ArrayList<>();
    /**
     * typeFilter starts as a placeholder and later points at the chosen item of filterItems;
     * popularFilter and timeFilter are separate items that are never part of filterItems.
     */
    public TXMPartyFilterItem typeFilter, popularFilter, timeFilter;
    /**
     * Fetched lazily on the first request and reused afterwards.
     */
    public PartyManager repository;
    /**
     * The newest template request; it is cancelled before each new one and in onDestroy.
     */
    public RequestHandle repositoryRequest;
    /**
     * Copied from the last successful response. It is false until reloadData first sets it, so
     * load-more does nothing before the first reload.
     */
    public boolean hasMore;
    /**
     * Next page to request; reset to 1 on reload and advanced from the server's currentPage after
     * each successful load.
     */
    public int page = 1;
    /**
     * Built on the first tap of the type filter and kept, so the same dialog and list are reused
     * on later taps.
     */
    public ActionSheetDialog filterDialog;

    /**
     * The campus travels in the arguments bundle, which the platform keeps when it recreates the
     * fragment.
     */
    public static TemplateSquareFragment newInstance(CampusContext host) {
        TemplateSquareFragment fragment = new TemplateSquareFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, host);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        binding = DataBindingUtil.inflate(inflater, R.layout.txm_fragment_template_list, container, false);
        return binding.getRoot();
    }

    @Override
    public int getListViewId() {
        return R.id.tx_layout_listview_lv;
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        // The fragment itself is passed as the CampusContext that every cell receives.
        return new TemplateListAdapter(this);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the list's layout manager with the two-column grid after the base setup in
        // super has run.
        listView.setLayoutManager(createLayoutManager());
        binding.typeFilterLayout.setOnClickListener(this);
        binding.popularFilterLayout.setOnClickListener(this);
        binding.timeFilterLayout.setOnClickListener(this);
        // Further pages are requested only while the last response reported more data.
        listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    requestTemplates();
                }
            }
        });
        // Sets the empty-state message on the note view inside emptyView.
        TextView tip = (TextView) emptyView.findViewById(R.id.layout_listview_empty_note_tv);
        tip.setText(R.string.txm_template_list_empty_hint);

        selectedAdapter = new PartyFilterAdapter(selectedItems, new PartyFilterAdapter.OnFilterItemDeleteListener() {
            @Override
            public void onItemDelete(TXMPartyFilterItem item) {
                // Deleting the type chip toggles it off through selectFilter, which also clears
                // every other type item, before typeFilter is marked unselected.
                if (item.isFilterType()) {
                    selectFilter(item);
                    typeFilter.isSelected = false;
                }
                // The popular and newest chips only clear their own flag; the reload follows in
                // refreshSelectedItems.
                if (item.isFilterPopular())
                    popularFilter.isSelected = false;
                if (item.isFilterTime())
                    timeFilter.isSelected = false;

                refreshSelectedItems();
                updateFilterViews();
            }
        });
        // Chips scroll horizontally in a single row.
        binding.selectedListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.selectedListView.setAdapter(selectedAdapter);
    }

    @Override
    public void initViews() {
        String[] strArray = getResources().getStringArray(R.array.txm_party_type_str);
        int[] intArray = getResources().getIntArray(R.array.txm_party_type);
        // Placeholder type filter with type -1 until a real type item is chosen in
        // refreshSelectedItems.
        typeFilter = new TXMPartyFilterItem(null, -1, 1);
        popularFilter = new TXMPartyFilterItem(getString(R.string.txm_popular_filter), 0, 3);//筛选--热门
        timeFilter = new TXMPartyFilterItem(getString(R.string.txm_time_newest), 0, 4);//筛选--最新
        // The two resource arrays are paired by index, so txm_party_type must be at least as long
        // as txm_party_type_str or this loop throws.
        filterItems = new ArrayList<>(strArray.length);//根据party_type_str的长度生成对应数量的类型TXMPartyFilterItem，和对应的 party_type


        for (int i = 0; i < strArray.length; i++) {
            // Each type item pairs a label with its party type, and requestTemplates sends that
            // type while the item is chosen.
            filterItems.add(new TXMPartyFilterItem(strArray[i], intArray[i], 1));
        }
        filterAdapter = new PartyFilterGridAdapter(filterItems);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is built once and reused; before reopening it, the checked state in the list
        // is reset to the confirmed chips so unconfirmed picks from last time are dropped.
        if (id == R.id.ll_filter) {
            if (filterDialog == null) {
                showFilterDialog();
            } else {
                syncSelectedWithItems();
                filterDialog.show();
            }
        } else if (id == R.id.ll_popular) {
            // Popular and newest are mutually exclusive; selecting one clears the other, but both
            // may be off.
            popularFilter.isSelected = !popularFilter.isSelected;
            if (popularFilter.isSelected) {
                timeFilter.isSelected = false;
            }
            refreshSelectedItems();
            updateFilterViews();
        } else if (id == R.id.ll_time) {
            // For example, with popular on, tapping newest turns newest on and popular off; a
            // second tap on newest leaves both off.
            timeFilter.isSelected = !timeFilter.isSelected;
            if (timeFilter.isSelected) {
                popularFilter.isSelected = false;
            }
            refreshSelectedItems();
            updateFilterViews();
        }
    }

    public void reloadData() {
        // A reload restarts from page 1 and assumes more data exists until the server says
        // otherwise.
        hasMore = true;
        page = 1;
        requestTemplates();
    }

    @Override
    public void onRefresh() {
        // Puts the adapter into its loading state before the first-page request starts.
        adapter.setIsLoading();
        reloadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending template request when the fragment goes away.
        cancelRequest();
    }

    //选择数值 标记选择
    public final void selectFilter(TXMPartyFilterItem item) {
        // Single choice: tapping the selected item unselects it, tapping another selects it and
        // clears the rest.
        for (TXMPartyFilterItem filter : filterItems) {
            // Matching uses TXMPartyFilterItem.equals. With B checked, tapping C checks C and
            // unchecks B, and tapping C again leaves nothing checked.
            if (filter.equals(item)) {
                filter.isSelected = !filter.isSelected;//选中状态取反
            } else {
                filter.isSelected = false;//否则设置未选择
            }
        }
        filterAdapter.notifyDataSetChanged();//判断状态后更新数据
    }

    /**
     * Each item ends up checked exactly when it is among the confirmed chips. If A was confirmed
     * and B was then checked but never confirmed, A is checked again and B unchecked.
     */
    public final void syncSelectedWithItems() {
        for (TXMPartyFilterItem filter : filterItems) {
            filter.isSelected = selectedItems.contains(filter);
        }
    }

    /**
     * Only the check flags on filterItems change here; popular and newest keep their state.
     */
    public final void clearSelection() {
        for (TXMPartyFilterItem filter : filterItems) {
            filter.isSelected = false;
        }
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the chip list from current state and starts a fresh page-1 request, so every filter
     * change reloads the list.
     */
    public final void refreshSelectedItems() {

        // selectedItems is cleared and refilled in place, always in the order type, popular,
        // newest, and the chip adapter is told afterwards.
        selectedItems.clear();
        // When no type item is checked, typeFilter keeps pointing at the last chosen item, which
        // is now unchecked, so requestTemplates sends type 0.
        for (TXMPartyFilterItem item : filterItems) {
            if (item.isSelected){
                // Only the first selected type is kept; typeFilter then refers to that item from
                // filterItems, so its selected flag follows later toggles in the list.
                typeFilter = item;
                selectedItems.add(item);
                break;
            }

        }

        if (popularFilter.isSelected) {
            selectedItems.add(popularFilter);
        }
        if (timeFilter.isSelected) {
            selectedItems.add(timeFilter);
        }
        selectedAdapter.notifyDataSetChanged();
        // Reloads through onRefresh, which also puts the adapter into its loading state.
        onRefresh();
    }

    /**
     * Mirrors the three filter flags onto the selected state of their header layouts and hides the
     * chip row when selectedItems is empty. Call it after refreshSelectedItems so the chip count
     * is current.
     */
    public final void updateFilterViews() {
        if (typeFilter.isSelected)
            binding.typeFilterLayout.setSelected(true);
        else
            binding.typeFilterLayout.setSelected(false);
        if (popularFilter.isSelected)
            binding.popularFilterLayout.setSelected(true);
        else
            binding.popularFilterLayout.setSelected(false);
        if (timeFilter.isSelected)
            binding.timeFilterLayout.setSelected(true);
        else
            binding.timeFilterLayout.setSelected(false);
        if (selectedItems.size() > 0) {
            binding.selectedListView.setVisibility(View.VISIBLE);
        } else {
            binding.selectedListView.setVisibility(View.GONE);
        }
    }

    public final void showFilterDialog() {
        // The dialog's list uses the fragment's own filterAdapter over filterItems, so checks made
        // in it persist between openings.
        PartyFilterBinding filterBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.txm_layout_party_filter_only_type, null, false);
        filterBinding.typeListView.setAdapter(filterAdapter);
        filterBinding.typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles the item single-choice through selectFilter; no request is sent
                // from here.
                selectFilter(filterAdapter.getItem(position));
            }
        });

        ActionSheets.Builder dialogFactory = new ActionSheets.Builder();
        dialogFactory.setCancelable(true);
        dialogFactory.setHeightRatio(0.1);
        dialogFactory.setTitle(getString(R.string.tx_filter));
        dialogFactory.setLeftText(getString(R.string.tx_reset));
        // Reset clears the checks in the dialog only; nothing is applied until confirm.
        dialogFactory.setLeftListener(new ActionSheetDialog.OnActionListener() {
            @Override
            public void onAction(ActionSheetDialog dialog) {
               clearSelection();
            }
        });

        dialogFactory.setRightText(getString(R.string.txm_party_confirm));
        dialogFactory.setRightListener(new ActionSheetDialog.OnActionListener() {
            @Override
            public void onAction(ActionSheetDialog dialog) {
                // Confirm applies the checks: refreshSelectedItems rebuilds the chips and starts
                // the reload, then the dialog closes and the header states are refreshed.
                refreshSelectedItems();
                filterDialog.dismiss();
                updateFilterViews();
            }
        });
        filterDialog = ActionSheets.create(getActivity(), filterBinding.getRoot(), dialogFactory);
    }

    public final void requestTemplates() {
        // Any in-flight request is cancelled first so a stale page cannot land after a newer one.
        cancelRequest();
        if (repository == null)
            repository = DataManager.getInstance(this).getPartyManager();

        // Type 0 is sent when no type is chosen.
        int partyType = typeFilter.isSelected ? typeFilter.type : 0;
        // Popular and newest go out as two booleans, and onClick keeps at most one of them true.
        repositoryRequest = repository.getTemplateList(this, partyType, popularFilter.isSelected, timeFilter.isSelected, page, new ServiceDataRequester.ModelCallback<TXMTemplateListModel>() {

            @Override
            public void onModelResult(RequestResult response, TXMTemplateListModel model, Object extra) {
                // Results arriving after the fragment is no longer active are dropped.
                if (!isActive())
                    return;
                // extra carries the page number the request was made for; page 1 replaces the data
                // and scrolls to the top, other pages append.
                int temp = (Integer) extra;
                if (response.code == 0) {
                    if (temp == 1)
                        adapter.clearData();
                    // Templates are appended as an array; on page 1 the data was emptied just
                    // before, so the list holds only that page.
                    adapter.addAll(model.templates.toArray());
                    if (temp == 1)
                        listView.getRecyclerView().scrollToPosition(0);
                    // The next page comes from the server's currentPage rather than a local
                    // counter. A reply for page 2 with currentPage 2 sets page to 3, and hasMore
                    // false stops load-more.
                    page = model.pageInfo.currentPage + 1;
                    hasMore = model.pageInfo.hasMore;
                } else {
                    // A full error screen only when the first page fails with nothing shown;
                    // otherwise the current list stays and the error is reported through the
                    // response.
                    if (page == 1 && adapter.isEmpty())
                        listView.showErrorView();
                    else {
                        adapter.noDataChanged();
                        response.dispatchError();
                    }
                }
            }
        });

    }

    /**
     * Does nothing before the first request has been made.
     */
    public final void cancelRequest() {
        if (repositoryRequest != null)
            repositoryRequest.cancel();
    }

    public static class TemplateListAdapter extends BaseListDataAdapter<TXMTemplateListModel.ListModel> {

        public CampusContext host;

        public TemplateListAdapter(CampusContext host) {
            this.host = host;
        }

        @Override
        public BaseListCell<TXMTemplateListModel.ListModel> createCell(int viewType) {
            // Every row, whatever its view type, is a TemplateListCell bound to the same host.
            return new TemplateListCell(host);
        }
    }
}
