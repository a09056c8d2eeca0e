/*
 * Shows a paged list of parties with a filter bar. The bar offers a sheet with type and status
 * grids, a popular toggle and a time toggle, and a horizontal strip of confirmed filters that can
 * each be removed. Taps in the grids only change each item's isSelected flag as a draft.
 * updateSelectedFilters copies the flagged items into selectedItems, the confirmed state, and
 * reloads page 1. requestPartyList turns that state into request parameters, and its callback
 * appends pages while tracking the next page number and whether more remain. Posted events either
 * refresh the list or reset every filter.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyFilterItem;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyListModel;

import java.util.ArrayList;
import java.util.List;

public class PartyListFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * Inflated in onCreateView and read by the click setup and updateFilterViews.
     */
    public TxmFragmentMyPartyListBinding binding;
    /**
     * The latest list request; it is cancelled before each new request and on destroy.
     */
    public RequestHandle pendingCall;
    /**
     * One item per entry of the type string array; their isSelected flags are the draft choice in
     * the sheet.
     */
    public List<TXMPartyFilterItem> typeItems;
    public List<TXMPartyFilterItem> statusItems;
    /**
     * Popular and time toggles live outside the sheet and are never in the grids.
     */
    public TXMPartyFilterItem popularItem;
    public TXMPartyFilterItem timeItem;
    public PartyFilterGridAdapter typeAdapter;
    public PartyFilterGridAdapter statusAdapter;
    public PartyFilterAdapter selectedAdapter;
    public ActionSheetDialog filterDialog;
    /**
     * Confirmed filters shown in the strip. Only updateSelectedFilters adds to it, so it holds at
     * most one type, one status, the popular item and the time item.
     */
    public List<TXMPartyFilterItem> selectedItems = new ArrayList<>();
    /**
     * Tells load-more whether to request: onRefresh sets it true, then each successful page sets
     * it to the server's hasMore.
     */
    public boolean reloading;
    /**
     * A placeholder with type -1 until a type is confirmed. After that it is the last confirmed
     * type item, kept even after that item leaves selectedItems.
     */
    public TXMPartyFilterItem selectedType;
    public TXMPartyFilterItem selectedStatus;
    public PartyManager partyController;
    /**
     * Next page to request, starting at 1.
     */
    public int pageNo = 1;

    /**
     * Stores the campus in the arguments so the fragment can be recreated with it.
     */
    public static PartyListFragment newInstance(CampusContext campusContext) {
        PartyListFragment fragment = new PartyListFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, campusContext);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getListViewId() {
        return R.id.tx_layout_listview_lv;
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        // The fragment itself is passed as the CampusContext that every cell receives.
        return new PartyListAdapter(this);
    }

    /**
     * Builds the sheet once; later clicks reuse filterDialog through showAgain. The left button
     * only clears the draft flags, and the right button applies them.
     */
    public final void showFilterDialog() {
        DualGridBinding filterBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.txm_layout_party_filter, null, false);
        filterBinding.gvType.setAdapter(typeAdapter);
        filterBinding.gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectTypeItem(typeAdapter.getItem(position));
            }
        });
        filterBinding.gvStatus.setAdapter(statusAdapter);
        filterBinding.gvStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectStatusItem(statusAdapter.getItem(position));
            }
        });
        ActionSheets.Builder builder = new ActionSheets.Builder();
        builder.setCancelable(true);
        builder.setHeightRatio(0.1);
        builder.setTitle(getString(R.string.tx_filter));
        builder.setLeftText(getString(R.string.tx_reset));
        builder.setLeftListener(new ActionSheetDialog.OnActionListener() {
            @Override
            public void onAction(ActionSheetDialog dialog) {
                clearFilterSelections();
            }
        });
        builder.setRightText(getString(R.string.txm_party_confirm));
        builder.setRightListener(new ActionSheetDialog.OnActionListener() {
            @Override
            public void onAction(ActionSheetDialog dialog) {
                confirmFilter();
            }
        });
        filterDialog = ActionSheets.create(getActivity(), filterBinding.getRoot(), builder);
    }

    /**
     * 重置所有筛选条件并刷新列表
     * */
    public final void resetFilters() {
        ((TemplateTabFragment) getParentFragment()).selectSecondPage();
        // The confirmed type and status items and both toggles are unselected. Other grid items
        // are corrected on the next restoreSelection, since selectedItems becomes empty.
        selectedType.isSelected = false;
        selectedStatus.isSelected = false;
        popularItem.isSelected = false;
        timeItem.isSelected = false;
        selectedItems.clear();
        selectedAdapter.notifyDataSetChanged();
        updateFilterViews();// 刷新筛选器控制菜单的视图，把所有选中的聚焦都扭转回去
        // Reloads page 1 with no filters, because selectedItems is now empty.
        refreshList();
    }

    public final void requestPartyList() {
        cancelRequest();
        if (partyController == null) {
            partyController = DataManager.of(this).getPartyManager();
        }
        // An unselected type is sent as 0 and an unselected status as -1; each remembered item
        // only counts while it is still among the confirmed selectedItems.
        int type = selectedItems.contains(selectedType) ? selectedType.type : 0;
        // The toggles are sent straight from their flags; every path that changes them also runs
        // updateSelectedFilters.
        boolean filterPopular = popularItem.isSelected;
        boolean filterTime = timeItem.isSelected;
        int status = selectedItems.contains(selectedStatus) ? selectedStatus.type : -1;
        // The callback reads handle as the page number this request was made for.
        pendingCall = partyController.getPartyList(this, type, filterPopular, filterTime, status, pageNo,
                new ServiceDataRequester.ModelCallback<TXMPartyListModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXMPartyListModel model, Object handle) {
                        // Results that arrive after the fragment is no longer active are dropped.
                        if (!PartyListFragment.this.isActive()) {
                            return;
                        }
                        int _pageNo = (Integer) handle;
                        // On success page 1 replaces the data and scrolls to the top, while later
                        // pages append. If the server reports current page 2, the next request
                        // asks for 3.
                        if (response.code == 0L) {
                            if (_pageNo == 1) {
                                adapter.clearData();
                            }
                            adapter.addAll(model.partys.toArray());
                            if (_pageNo == 1) {
                                listView.getRecyclerView().scrollToPosition(0);
                            }
                            pageNo = model.pageInfo.currentPage + 1;
                            reloading = model.pageInfo.hasMore;
                        } else {
                            // This tests the pageNo field rather than the returned page. With
                            // nothing shown the error view appears; otherwise the current rows
                            // stay and a toast shows the message.
                            if (pageNo == 1 && adapter.isEmpty()) {
                                listView.showErrorView();
                            } else {
                                adapter.noDataChanged();
                                ToastUtil.showShortText(getActivity(), response.message);
                            }
                        }
                    }
                });
    }

    // 初始化筛选项目和创建对应每个选项的适配器
    @Override
    public void initViews() {
        // String and int arrays are paired by index, so each value array must be at least as long
        // as its string array. The third constructor argument is 1 for type items and 2 for status
        // items, as the loops below use, and 3 and 4 for the two toggles.
        String[] typeStrings = getResources().getStringArray(R.array.txm_party_type_str);
        int[] typeValues = getResources().getIntArray(R.array.txm_party_type);
        String[] statusStrings = getResources().getStringArray(R.array.txm_party_status_str);
        int[] statusValues = getResources().getIntArray(R.array.txm_party_status);
        selectedType = new TXMPartyFilterItem(null, -1, 1);
        selectedStatus = new TXMPartyFilterItem(null, -1, 2);
        popularItem = new TXMPartyFilterItem(getString(R.string.txm_popular_filter), 0, 3);
        timeItem = new TXMPartyFilterItem(getString(R.string.txm_time_filter), 0, 4);
        // 创建类别选项
        typeItems = new ArrayList<>(typeStrings.length);
        for (int i = 0; i < typeStrings.length; i++) {
            typeItems.add(new TXMPartyFilterItem(typeStrings[i], typeValues[i], 1));
        }
        typeAdapter = new PartyFilterGridAdapter(typeItems);
        // 创建状态选项
        statusItems = new ArrayList<>(statusStrings.length);
        for (int i = 0; i < statusStrings.length; i++) {
            statusItems.add(new TXMPartyFilterItem(statusStrings[i], statusValues[i], 2));
        }
        statusAdapter = new PartyFilterGridAdapter(statusItems);
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1 and allows load-more until the server says otherwise.
        reloading = true;
        pageNo = 1;
        requestPartyList();
    }

    /**
     * updateSelectedFilters already reloads the list; the sheet is then closed and the bar
     * highlights are updated.
     */
    public final void confirmFilter() {
        updateSelectedFilters();
        filterDialog.dismiss();
        updateFilterViews();
    }

    public void refreshList() {
        adapter.setIsLoading();
        onRefresh();
    }

    /**
     * 恢复状态选择的选择状态
     * */
    public final void restoreSelection() {
        // Drops any draft changes by setting each grid flag from the confirmed set, so choices
        // left unconfirmed in a closed sheet do not come back.
        for (TXMPartyFilterItem item : typeItems) {
            item.isSelected = selectedItems.contains(item);
        }
        for (TXMPartyFilterItem item : statusItems) {
            item.isSelected = selectedItems.contains(item);
        }
    }

    /**
     * 清空状态选择的选择状态
     * */
    public final void clearFilterSelections() {
        // Clears only the draft flags; selectedItems stays as it is until confirmFilter runs.
        for (TXMPartyFilterItem item : typeItems) {
            item.isSelected = false;
        }
        typeAdapter.notifyDataSetChanged();
        for (TXMPartyFilterItem item : statusItems) {
            item.isSelected = false;
        }
        statusAdapter.notifyDataSetChanged();
    }

    /**
     * 将筛选器里面的选择数据转换到选择下方选中数据集合
     * */
    public final void updateSelectedFilters() {
        // Takes the first flagged item of each grid; selectTypeItem and selectStatusItem keep at
        // most one flagged. If no type is flagged, selectedType keeps its old item, but that item
        // is not in selectedItems, so the request sends type 0.
        selectedItems.clear();
        for (TXMPartyFilterItem item : typeItems) {
            if (item.isSelected) {
                selectedType = item;
                selectedItems.add(item);
                break;
            }
        }
        for (TXMPartyFilterItem item : statusItems) {
            if (item.isSelected) {
                selectedStatus = item;
                selectedItems.add(item);
                break;
            }
        }
        if (popularItem.isSelected) {
            selectedItems.add(popularItem);
        }
        if (timeItem.isSelected) {
            selectedItems.add(timeItem);
        }
        // The strip is updated before the reload starts.
        selectedAdapter.notifyDataSetChanged();
        refreshList();
    }

    public final void cancelRequest() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    /**
     * Flips the tapped item and clears every other one, so at most one type is flagged, and
     * tapping the flagged one clears it.
     */
    public final void selectTypeItem(TXMPartyFilterItem item) {
        for (TXMPartyFilterItem filter : typeItems) {
            if (filter.equals(item)) {
                filter.isSelected = !filter.isSelected;
            } else {
                filter.isSelected = false;
            }
        }
        typeAdapter.notifyDataSetChanged();
    }

    public final void selectStatusItem(TXMPartyFilterItem item) {
        for (TXMPartyFilterItem filter : statusItems) {
            if (filter.equals(item)) {
                filter.isSelected = !filter.isSelected;
            } else {
                filter.isSelected = false;
            }
        }
        statusAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept because its filter views and strip are used after creation.
        binding = DataBindingUtil.inflate(inflater, R.layout.txm_fragment_my_party_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for the main-thread events below; onDestroy unregisters.
        EventUtils.registerEvent(this);
        binding.llFilter.setOnClickListener(this);
        binding.llPopular.setOnClickListener(this);
        binding.llTime.setOnClickListener(this);
        // Pages after the first are requested only while reloading is true.
        listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
            @Override
            public void onLoadMore() {
                if (reloading) {
                    requestPartyList();
                }
            }
        });
        ((TextView) emptyView.findViewById(R.id.layout_listview_empty_note_tv)).setText(R.string.txm_party_list_empty_hint);
        // Removing a strip item first restores the draft flags from the confirmed set, then turns
        // the removed item off. Example: with [typeA, popular] and typeA removed, restore flags
        // typeA, selectTypeItem flips it off, and the rebuilt set is [popular].
        selectedAdapter = new PartyFilterAdapter(selectedItems, new PartyFilterAdapter.OnFilterItemDeleteListener() {
            @Override
            public void onItemDelete(TXMPartyFilterItem item) {
                restoreSelection();
                if (item.isFilterType()) {
                    selectTypeItem(item);
                    selectedType.isSelected = false;
                }
                if (item.isFilterStatus()) {
                    selectStatusItem(item);
                    selectedStatus.isSelected = false;
                }
                if (item.isFilterPopular()) {
                    popularItem.isSelected = false;
                }
                if (item.isFilterTime()) {
                    timeItem.isSelected = false;
                }
                updateSelectedFilters();
                updateFilterViews();
            }
        });
        // The confirmed filters scroll horizontally above the list.
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rv.setAdapter(selectedAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_filter) {
            // The first click builds the sheet; later clicks restore the draft flags and show it
            // again.
            if (filterDialog == null) {
                showFilterDialog();
            } else {
                restoreSelection();
                filterDialog.showAgain();
            }
        } else if (id == R.id.ll_popular) {
            // Restoring first keeps unconfirmed grid taps from being confirmed along with the
            // toggle. Turning popular on turns time off, so at most one toggle is on.
            restoreSelection();
            popularItem.isSelected = !popularItem.isSelected;
            if (popularItem.isSelected) {
                timeItem.isSelected = false;
            }
            updateSelectedFilters();
            updateFilterViews();
        } else if (id == R.id.ll_time) {
            // Same as the popular toggle, with the roles swapped.
            restoreSelection();
            timeItem.isSelected = !timeItem.isSelected;
            if (timeItem.isSelected) {
                popularItem.isSelected = false;
            }
            updateSelectedFilters();
            updateFilterViews();
        }
    }

    /**
     * Each of these event handlers reloads the list when its field is zero or more and resets
     * every filter when it is negative.
     */
    public void onEventMainThread(Counter status) {
        if (status.count >= 0) {
            refreshList();
        } else {
            resetFilters();
        }
    }

    public void onEventMainThread(IntPair status) {
        if (status.first >= 0) {
            refreshList();
        } else {
            resetFilters();
        }
    }

    public void onEventMainThread(VoteStatusEvent status) {
        if (status.step >= 0) {
            refreshList();
        } else {
            resetFilters();
        }
    }

    public void onEventMainThread(PartyStateEvent status) {
        if (status.code >= 0) {
            refreshList();
        } else {
            resetFilters();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unRegisterEvent(this);
        // Cancels any request still pending, so its callback does not act on a destroyed fragment.
        cancelRequest();
    }

    /**
     * 刷新选择器的视图控制菜单的聚焦部分
     * */
    public final void updateFilterViews() {
        // The filter button is highlighted while the remembered type or status item is flagged;
        // the strip is hidden when no filter is confirmed.
        if (selectedType.isSelected || selectedStatus.isSelected) {
            binding.llFilter.setSelected(true);
        } else {
            binding.llFilter.setSelected(false);
        }
        if (popularItem.isSelected) {
            binding.llPopular.setSelected(true);
        } else {
            binding.llPopular.setSelected(false);
        }
        if (timeItem.isSelected) {
            binding.llTime.setSelected(true);
        } else {
            binding.llTime.setSelected(false);
        }
        if (selectedItems.size() > 0) {
            binding.rv.setVisibility(View.VISIBLE);
        } else {
            binding.rv.setVisibility(View.GONE);
        }
    }

    /**
     * Every cell is a PartyListCell carrying the campus context, whatever the view type.
     */
    public static class PartyListAdapter extends BaseListDataAdapter<TXMPartyListModel.Item> {
        public CampusContext campusContext;

        public PartyListAdapter(CampusContext campusContext) {
            this.campusContext = campusContext;
        }

        @Override
        public BaseListCell<TXMPartyListModel.Item> createCell(int type) {
            return new PartyListCell(campusContext);
        }
    }
}
