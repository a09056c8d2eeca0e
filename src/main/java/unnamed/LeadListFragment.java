/*
 * Shows a paged list of leads for one status tab, with a drop-down menu holding an optional sort
 * tab and a filter tab, and a row of removable labels for the active filters. initViews reads the
 * factory arguments and builds both menu view models before it creates the presenter. Queries go
 * through the presenter with the current page, status, order id, six fixed filter ids and a map of
 * custom filters, and results come back through onPageLoaded. The first load waits until the
 * fragment is both visible and past onActivityCreated, and a refresh requested while hidden waits
 * until it becomes visible again. Every filter id uses -1 for "not set".
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadTabFilterModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.detail.TXCLeadDetailActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.viewmodel.TXCLeadListFilterViewModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.viewmodel.TXCLeadListSortViewModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.viewmodel.TXCustomFilterCheckedDataModel;
import com.baijiahulian.tianxiao.service.TXPageModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterCheckedDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeadListFragment extends BaseTxListFragment<TXCLeadModel> implements LeadListView, TXDropDownMenu.ContentHeightProvider,
        TXDropDownMenu.TabViewProvider, LeadCellRenderer.PullListener {

    /**
     * Ids of the fixed filter groups, matched against the group id of each checked filter key; any
     * other group id is handled as a custom field filter.
     */
    private static final int FILTER_COMMON = 1;
    private static final int FILTER_SOURCE = 2;
    private static final int FILTER_CHANNEL = 3;
    private static final int FILTER_STATUS = 4;
    private static final int FILTER_LEVEL = 5;
    private static final int FILTER_OWNER = 6;

    public LeadListContract presenter;
    /**
     * hasLoaded marks that a first-page query was issued; visibleToUser and viewCreated gate that
     * first query; pendingRefresh records a reload that was requested while the fragment was
     * hidden.
     */
    public boolean hasLoaded, visibleToUser, viewCreated, pendingRefresh;

    /**
     * Next page to request: reset to 1 on refresh, and set to the current page plus one after each
     * page arrives.
     */
    public int pageNumber;
    public int status;
    /**
     * Selected sort option id, -1 when the arguments give none.
     */
    public long orderId;
    /**
     * Selected option id per fixed filter group; -1 means the group adds no constraint.
     */
    public long commonFilterId, sourceFilterId, channelFilterId, statusFilterId, levelFilterId, ownerFilterId;
    /**
     * Positions of the sort and filter tabs in the drop-down menu; sortTabIndex is -1 when there
     * is no sort tab.
     */
    public int sortTabIndex, filterTabIndex;
    public TXCLeadTabFilterModel filterModel;

    public TXDropDownMenu dropDownMenu;
    public TXCLeadListSortViewModel sortViewModel;
    public TXCLeadListFilterViewModel filterViewModel;
    public HorizontalScrollView filterScrollView;
    public LinearLayout filterContainer;

    /**
     * Every checked filter, keyed by its group, with the chosen TXFilterDataModel as value; the id
     * fields and customFilters are rebuilt from this map.
     */
    public HashMap<TXFilterCheckedDataModel, Object> checkedFilters = new HashMap<>();
    /**
     * The part of checkedFilters whose group is not a fixed one; buildCustomFilterParams turns it
     * into request parameters.
     */
    public Map<TXCustomFilterCheckedDataModel, TXFilterDataModel> customFilters = new HashMap<>();

    /**
     * Packs the tab id as status, the whole tab filter model and the campus into the arguments;
     * order and common filter are absent, so initViews reads them as -1.
     */
    public static LeadListFragment newInstance(CampusContext campus, TXCLeadTabFilterModel filter) {
        LeadListFragment fragment = new LeadListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent.status", filter.tabId);
        bundle.putSerializable("args.filter.model", filter);
        CampusUtils.putCampusToBundle(bundle, campus);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance, but it also preselects a sort option and a common filter, so the list
     * opens already sorted and filtered.
     */
    public static LeadListFragment newInstanceWithFilters(CampusContext campus, TXCLeadTabFilterModel filter, long orderId, long commonFilterId) {
        LeadListFragment fragment = new LeadListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent.status", filter.tabId);
        bundle.putSerializable("args.filter.model", filter);
        bundle.putLong("args.long.order", orderId);
        bundle.putLong("args.long.common.filter", commonFilterId);
        CampusUtils.putCampusToBundle(bundle, campus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.txc_fragment_lead_list;
    }

    @Override
    public CellHolder<TXCLeadModel> onCreateCell(int itemType) {
        return new LeadCellRenderer(this);
    }

    /**
     * Looks up the views before delegating to the base implementation, so these fields are already
     * set whatever that implementation goes on to call.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        dropDownMenu = (TXDropDownMenu) view.findViewById(R.id.drop_down_menu);
        filterScrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_filter);
        filterContainer = (LinearLayout) view.findViewById(R.id.ll_filter);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
        super.initViews();
        // All six filter ids start unset before the arguments may supply an order and a common
        // filter. initFilters reads filterModel, so it must run after the arguments are read, and
        // the presenter is created last.
        levelFilterId = ownerFilterId = commonFilterId = sourceFilterId = channelFilterId = statusFilterId = -1;
        if (getArguments() != null) {
            status = getArguments().getInt("intent.status");
            filterModel = (TXCLeadTabFilterModel) getArguments().getSerializable("args.filter.model");
            orderId = getArguments().getLong("args.long.order", -1);
            commonFilterId = getArguments().getLong("args.long.common.filter", -1);
        }
        initFilters();
        presenter = new LeadListPresenterImpl(this);
    }

    @Override
    public void onRefresh() {
        // Queries only when the fragment is visible and its activity exists; otherwise the call
        // does nothing, and setUserVisibleHint or onActivityCreated issues the first load later.
        if (visibleToUser && viewCreated) {
            hasLoaded = true;
            pageNumber = 1;
            Map<Object, Object> map = buildCustomFilterParams();
            // The last two arguments are an empty string and null in both query calls in this
            // class.
            presenter.queryLeads(pageNumber, status, orderId, commonFilterId, sourceFilterId, channelFilterId, statusFilterId, levelFilterId, ownerFilterId, map, "", null);
        }
    }

    /**
     * Requests pageNumber as onPageLoaded last set it, with the same sort and filters as a
     * refresh; lastModel is not used.
     */
    @Override
    public void onLoadMore(TXCLeadModel lastModel) {
        Map<Object, Object> map = buildCustomFilterParams();
        presenter.queryLeads(pageNumber, status, orderId, commonFilterId, sourceFilterId, channelFilterId, statusFilterId, levelFilterId, ownerFilterId, map, "", null);
    }

    /**
     * @param visible 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        visibleToUser = visible;
        // Becoming visible triggers the first load once the view exists; if the list has already
        // loaded, a reload deferred by refreshIfVisible runs now instead.
        if (visibleToUser && !hasLoaded && viewCreated) {
            onRefresh();
        } else if (visibleToUser && pendingRefresh) {
            pendingRefresh = false;
            mListView.reload();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        // Covers the case where the fragment was already visible before its activity was created,
        // so the first load happens here.
        if (visibleToUser && !hasLoaded) {
            onRefresh();
        }
    }

    /**
     * With sort options present, the menu gets two tabs (sort at 0, filter at 1); otherwise it
     * gets a single filter tab at 0 and no sort tab.
     */
    public final void initFilters() {
        if (filterModel.orderOption != null && !filterModel.orderOption.isEmpty()) {
            // 排序筛选
            sortTabIndex = 0;
            filterTabIndex = 1;
            sortViewModel = new TXCLeadListSortViewModel(getContext(), dropDownMenu, filterModel.orderOption);
            // The order id from the arguments picks the initial sort option. If it matches none,
            // the default option is used and orderId is overwritten with its id, so later queries
            // send an id the sort view model knows.
            TXFilterDataModel defaultItem = sortViewModel.findOptionById(orderId);
            if (defaultItem == null)
                defaultItem = sortViewModel.getDefaultOption();
            orderId = defaultItem.getId();
            String[] tabs = new String[2];
            tabs[0] = defaultItem.getTabTitle();
            tabs[1] = getString(R.string.tx_filter);
            dropDownMenu.setTabs(tabs);
            sortViewModel.initData(sortTabIndex, defaultItem);
            sortViewModel.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
                @Override
                public void onItemClick(TXFilterDataModel model) {
                    // Picking the option that is already active does nothing; a different option
                    // updates orderId and reloads the list.
                    if (model != null && model.getId() != orderId) {
                        orderId = model.getId();
                        refreshList();
                    }
                }
            });
        } else {
            String[] tabs = new String[1];
            tabs[0] = getString(R.string.tx_filter);
            dropDownMenu.setTabs(tabs);
            sortTabIndex = -1;
            filterTabIndex = 0;
        }
        dropDownMenu.setOnTabClickListener(this);
        dropDownMenu.setGetContentHeight(this);
        filterViewModel = new TXCLeadListFilterViewModel(getContext(), dropDownMenu, filterModel);
        // Preselects the filters that match the common filter id from the arguments, so their
        // labels show before the first query.
        checkedFilters.putAll(filterViewModel.findFilterMap(commonFilterId));
        if (!checkedFilters.isEmpty())
            rebuildFilterViews();
        filterViewModel.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm(Object object) {
                // A null or unchanged selection is ignored. Otherwise every id is reset to -1
                // before the new selection is copied in, so groups dropped from the selection stop
                // constraining the query, and the labels and ids are rebuilt from the new
                // selection.
                if (object == null)
                    return;
                Map checked = (Map) object;
                if (!checkedFilters.equals(checked)) {
                    checkedFilters.clear();
                    resetFilterIds();
                    checkedFilters.putAll(checked);
                    rebuildFilterViews();
                    refreshList();
                }
            }
        });
    }

    /**
     * Returns null when there are no custom filters. Otherwise it maps each custom field name to
     * the chosen option id: a single long for type 2, a one-element array for type 3, and nothing
     * for other types. Example: field "f" with option id 7 and type 3 gives {"f": [7]}.
     */
    public final Map<Object, Object> buildCustomFilterParams() {
        if (customFilters.isEmpty())
            return null;
        Map<Object, Object> map = new HashMap<>();
        for (Map.Entry<TXCustomFilterCheckedDataModel, TXFilterDataModel> e : customFilters.entrySet()) {
            TXCustomFilterCheckedDataModel cfcdm = e.getKey();
            TXFilterDataModel fdm = e.getValue();
            String customField = (String) cfcdm.getCustomField();
            long tag = fdm.getId();
            if (fdm.getType() == 2)
                map.put(customField, tag);
            else if (fdm.getType() == 3)
                map.put(customField, new Object[]{tag});
        }
        return map;
    }

    public final void resetFilterIds() {
        levelFilterId = ownerFilterId = commonFilterId = sourceFilterId = channelFilterId = statusFilterId = -1;
    }

    /**
     * Rebuilds the label row and the per-group ids from checkedFilters. Each fixed group's option
     * id goes into its field, other groups go into customFilters, and each entry with a non-empty
     * title gets a label. Fixed ids are only set here, never cleared, so a caller that replaces
     * the selection resets them first.
     */
    public final void rebuildFilterViews() {
        filterContainer.removeAllViews();
        filterScrollView.setVisibility(View.GONE);
        customFilters.clear();
        if (!checkedFilters.isEmpty()) {
            for (Map.Entry<TXFilterCheckedDataModel, Object> e : checkedFilters.entrySet()) {
                TXFilterCheckedDataModel cfcdk = e.getKey();
                TXFilterDataModel fdm = (TXFilterDataModel) e.getValue();
                // The group id is a long, narrowed to int for the switch.
                switch ((int) cfcdk.getId()) {
                    case FILTER_COMMON:
                        commonFilterId = fdm.getId();
                        break;
                    case FILTER_SOURCE:
                        sourceFilterId = fdm.getId();
                        break;
                    case FILTER_CHANNEL:
                        channelFilterId = fdm.getId();
                        break;
                    case FILTER_STATUS:
                        statusFilterId = fdm.getId();
                        break;
                    case FILTER_LEVEL:
                        levelFilterId = fdm.getId();
                        break;
                    case FILTER_OWNER:
                        ownerFilterId = fdm.getId();
                        break;
                    default:
                        // A key from an unknown group that is not a custom filter key only gets a
                        // label and adds nothing to the query.
                        if (cfcdk instanceof TXCustomFilterCheckedDataModel)
                            customFilters.put((TXCustomFilterCheckedDataModel) cfcdk, fdm);
                        break;
                }
                addFilterLabel(cfcdk, fdm);
            }
        }
        // The scroll row is visible only when at least one label was added; an entry with an empty
        // title adds none.
        if (filterContainer.getChildCount() < 1)
            filterScrollView.setVisibility(View.GONE);
        else
            filterScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Skips options without a title. Otherwise it inflates a label with a right margin, tags it
     * with its group key and wires a click that removes that filter.
     */
    public final void addFilterLabel(final TXFilterCheckedDataModel key, TXFilterDataModel model) {
        String name = model.getTitle();
        if (TextUtils.isEmpty(name))
            return;
        View view = getLayoutInflater().inflate(R.layout.tx_layout_label_blue, filterContainer, false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.tx_cell_space_20);
        view.setLayoutParams(layoutParams);
        TextView tvName = (TextView) view.findViewById(R.id.tx_label_text);
        tvName.setText(name);
        view.setTag(key);
        filterContainer.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a label clears the matching id or custom entry and drops the key from
                // checkedFilters and from the filter view model, so the menu no longer shows it as
                // checked. It then removes the label, hides the row once it is empty and reloads
                // the list.
                switch ((int) key.getId()) {
                    case FILTER_COMMON:
                        commonFilterId = -1;
                        break;
                    case FILTER_SOURCE:
                        sourceFilterId = -1;
                        break;
                    case FILTER_CHANNEL:
                        channelFilterId = -1;
                        break;
                    case FILTER_STATUS:
                        statusFilterId = -1;
                        break;
                    case FILTER_LEVEL:
                        levelFilterId = -1;
                        break;
                    case FILTER_OWNER:
                        ownerFilterId = -1;
                        break;
                    default:
                        if (key instanceof TXCustomFilterCheckedDataModel)
                            customFilters.remove(key);
                        break;
                }
                checkedFilters.remove(key);
                filterContainer.removeView(v);
                filterViewModel.removeFilter(key);
                if (filterContainer.getChildCount() == 0)
                    filterScrollView.setVisibility(View.GONE);
                refreshList();
            }
        });
    }

    /**
     * Reloads right away when visible; otherwise it sets pendingRefresh, which setUserVisibleHint
     * consumes the next time the fragment becomes visible.
     */
    @Override
    public void refreshIfVisible() {
        if (visibleToUser)
            mListView.reload();
        else
            pendingRefresh = true;
    }

    @Override
    public int getContentHeight(int tabPosition) {
        // The filter tab panel gets a fixed height of 100, and any other tab fills its parent.
        if (tabPosition == filterTabIndex) {
            return 100;
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public View getTabView(int position) {
        // Each time a tab opens, the sort panel reloads its data and the filter panel is
        // reinitialised from the current checkedFilters, so labels removed since then are
        // reflected; an unknown position yields null.
        if (position == sortTabIndex) {
            sortViewModel.loadData();
            return sortViewModel.getView();
        } else if (position == filterTabIndex) {
            filterViewModel.initData(filterTabIndex, checkedFilters);
            return filterViewModel.getView();
        }
        return null;

    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();

    }

    @Override
    public void showLoadError(boolean firstPage, long code, String message) {
        // An error on the first page goes to the refresh error display; an error on a later page
        // goes to the load-more error.
        if (firstPage) {
            mListView.showRefreshError(getContext(), code, message);
        } else {
            mListView.showLoadMoreError(getContext(), code, message);
        }
    }

    public void onLeadDetail(TXCLeadModel lead) {
        // Updates the row before opening the detail screen for the lead's id.
        mListView.updateItem(lead);
        TXCLeadDetailActivity.start(this, lead.id);
    }

    public void onLeadAction(TXCLeadModel lead) {
        mListView.notifyItemChanged(lead);
    }

    @Override
    public void onPageLoaded(List<TXCLeadModel> datas, TXPageModel pageModel) {
        // pageNumber becomes current plus one, e.g. after page 3 the next load-more asks for page
        // 4. Page 1 replaces all rows and shows a header tip with the total, or an empty-list tip
        // when the total is 0; later pages are appended.
        pageNumber = pageModel.current + 1;
        if (pageModel.current == 1) {
            String tips = pageModel.total == 0 ? getString(R.string.txc_lead_list_empty_header_tips)
                    : getString(R.string.txc_lead_list_header_tips, pageModel.total);
            mListView.showHeaderTip(tips, DisplayUtils.dip2px(getContext(), 18));
            mListView.setAllData(datas);
        } else {
            mListView.appendData(datas);
        }
    }

    @Override
    public void onPullClick(TXCLeadModel lead) {
        // Ignores a null lead; otherwise hands the pull action to the presenter.
        if (lead == null)
            return;
        presenter.pullLead(lead);
    }

    @Override
    public void updateLead(TXCLeadModel lead) {
        mListView.updateItem(lead);
    }

    @Override
    public List<TXCLeadModel> getAllLeads() {
        return mListView.getAllData();
    }

    @Override
    public void onItemClick(TXCLeadModel item, View cell) {
        if (item == null) return;
        // Opens the lead's detail with this tab's status and with whether the lead is marked
        // invalid.
        TXCLeadDetailActivity.startWithStatus(this, item.id, status,
                item.isInvalid == TXModelConst.BoolType.TRUE);
    }

    @Override
    public void updateLeadItem(TXCLeadModel item) {
        mListView.updateItem(item);
    }

    @Override
    public void setPresenter(LeadListContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the base teardown.
        presenter.destroy();
        super.onDestroy();
    }
}
