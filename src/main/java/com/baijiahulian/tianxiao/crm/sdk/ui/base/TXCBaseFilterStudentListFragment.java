/*
 * Base fragment for a student list filtered through a three-tab drop-down menu: status, class and
 * custom fields, each driven by its own view model. Listeners on those view models write the
 * choice into the fragment's selection fields, rebuild the strip of removable labels and call
 * refreshList. Clicking a label undoes just that selection. Subclasses build requests from
 * filterType, selectedClassId, customFieldParams and customFieldValues. initViews must run before
 * the menu or onRefresh is used, because it creates the default filters and the view models.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.ui.base.viewmodel.TXCFilterClassViewModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.base.viewmodel.TXCStudentFilterViewModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.viewmodel.TXCustomFilterCheckedDataModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.viewmodel.TXPrefixFilterDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseTxListFragment;
import unnamed.CacheManager;
import unnamed.EventTracker;
import unnamed.ItemClickListener;
import unnamed.OnConfirmListener;
import unnamed.StudentStatusFilter;

public abstract class TXCBaseFilterStudentListFragment<T>
        extends BaseTxListFragment<T>
        implements TXDropDownMenu.TabViewProvider, TXDropDownMenu.ContentHeightProvider {
    private HorizontalScrollView filterScrollView;
    private LinearLayout filterContainer;
    private View filterDivider;

    private TXDropDownMenu dropDownMenu;

    //学生筛选主界面
    protected TXFilterDataModel selectedFilter; // 选中项
    protected TXFilterDataModel unselectedFilter; // 未选中项
    private StudentStatusFilter mainFilterViewModel;

    //班级列表筛选
    protected long selectedClassId;
    private TXFilterDataModel selectedClass;
    private TXCFilterClassViewModel classFilterViewModel;

    //自定义筛选
    protected HashMap<TXCustomFilterCheckedDataModel, TXFilterDataModel> checkedFilters = new HashMap<>();
    /**
     * Holds entries whose key type is 1, mapping the field name to the chosen option id.
     */
    protected Map<String, Object> customFieldParams;
    /**
     * Holds option-type entries: a single long for type 2, or a one-element Object array for type
     * 3.
     */
    protected Map<String, Object> customFieldValues;
    private TXCStudentFilterViewModel studentFilterViewModel;

    //state
    protected int filterType;
    /**
     * Becomes true once loadStatuses has returned a status. After that, onRefresh reloads directly
     * without querying statuses again.
     */
    private boolean filterChanged;

    /**
     * The defaults match the "nothing chosen" state: class id -1 and filterType 4 until a status
     * is picked or loaded.
     */
    public TXCBaseFilterStudentListFragment() {
        customFieldParams = new HashMap<>();
        customFieldValues = new HashMap<>();
        selectedClassId = -1L;
        filterType = 4;
        filterChanged = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.txc_fragment_base_filter_list;
    }

    @Override
    public int getListViewId() {
        return R.id.listView;
    }

    /**
     * Creates placeholder filters so that getTabView and the listeners can call getId on the
     * selections without null checks.
     */
    private void initDefaultFilters() {
        selectedFilter = new TXFilterDataModel() {

            @Override
            public long getId() {
                return 0;
            }

            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public int getType() {
                return 0;
            }
        };
        // selectedClass and unselectedFilter share one instance with id -1. updateFilterLabels
        // only labels ids >= 0, so this sentinel shows no class label.
        selectedClass = unselectedFilter = new TXFilterDataModel() {
            @Override
            public long getId() {
                return -1;
            }

            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public int getType() {
                return -1;
            }
        };
    }

    @Override
    public void initViews() {
        super.initViews();
        dropDownMenu = (TXDropDownMenu) getView().findViewById(R.id.drop_down_menu);
        filterScrollView = (HorizontalScrollView) getView().findViewById(R.id.hsv_filter);
        filterContainer = (LinearLayout) getView().findViewById(R.id.ll_filter);
        filterDivider = getView().findViewById(R.id.divider_filter);

        // The tab titles are assumed to follow the 0/1/2 order that getTabView handles.
        dropDownMenu.setTabs(getResources().getStringArray(R.array.txc_choice_student_filter_title));
        dropDownMenu.setOnTabClickListener(this);
        dropDownMenu.setGetContentHeight(this);

        initDefaultFilters();
        // This must follow the findViewById calls, because each view model receives dropDownMenu.
        initFilterViewModels();
    }

    /**
     * Each call re-initialises the tab's view model with the current selection, so reopened tabs
     * show the latest choice. Index 0 is status, 1 is class and 2 is custom filters; any other
     * index gets null.
     */
    @Override
    public View getTabView(final int index) {
        if (index == 0) {
            mainFilterViewModel.initData(index, selectedFilter);
            return mainFilterViewModel.getView();
        } else if (index == 1) {
            EventTracker.getInstance().onEvent(getContext(), "click_crm_archive_class");
            classFilterViewModel.initData(index, selectedClass);
            return classFilterViewModel.getView();
        } else if (index == 2) {
            EventTracker.getInstance().onEvent(getContext(), "click_crm_archive_filter");
            studentFilterViewModel.initData(index, checkedFilters);
            return studentFilterViewModel.getView();
        }
        return null;
    }

    private void initFilterViewModels() {
        mainFilterViewModel = new StudentStatusFilter(this, hasClassFilter(), dropDownMenu);
        classFilterViewModel = new TXCFilterClassViewModel(this, dropDownMenu);
        studentFilterViewModel = new TXCStudentFilterViewModel(this, dropDownMenu);

        mainFilterViewModel.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel filter) {
                if (filter == null) return;
                // Picking the already selected status does nothing, which avoids a needless reset
                // and reload.
                if (selectedFilter.getId() == filter.getId()) {
                    return;
                }
                //设置主筛选
                selectedFilter = filter;
                // The status type is the filter type sent with the list request.
                filterType = selectedFilter.getType();

                //清空筛选
                selectedClass = unselectedFilter;
                // Changing the status drops the class choice. The class id returns to -1 and its
                // label disappears on the next update.
                selectedClassId = selectedClass.getId();

                // Custom filters are cleared as well, so the new status starts with no narrowing.
                clearCheckedFilters();

                // 刷新标签界面
                updateFilterLabels();
                refreshList();
            }
        });
        classFilterViewModel.setSearchEnabled(true);
        classFilterViewModel.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel data) {
                if (data == null) return;
                // Reloads only when the class id actually differs. Picking the same class again
                // leaves the list as it is.
                if (selectedClass == null || selectedClass.getId() != data.getId()) {
                    selectedClass = data;
                    selectedClassId = selectedClass.getId();
                    updateFilterLabels();
                    refreshList();
                }
            }
        });
        studentFilterViewModel.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm(Object model) {
                if (model == null) return;
                Map<TXCustomFilterCheckedDataModel, TXFilterDataModel> modelMap = (Map) model;
                // Map equality compares entries, so reconfirming the same selection skips the
                // reload.
                if (checkedFilters.equals(modelMap)) { // 未作改变
                    return;
                }
                // Clearing first drops fields that were removed in the dialog. updateFilterLabels
                // then rebuilds both request maps from the new checkedFilters.
                clearCheckedFilters();
                checkedFilters.putAll((HashMap) model);
                updateFilterLabels();
                refreshList();
            }
        });
    }

    public abstract boolean hasClassFilter();

    public boolean isFilterChanged() {
        return filterChanged;
    }

    /**
     * Adds a blue label for the chosen class, with the data model as the view tag.
     */
    private void addClassFilterLabel(final TXFilterDataModel dataModel, final int localType) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.tx_layout_label_blue_u3,
                                                                    filterContainer,
                                                                    false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.tx_cell_space_20);
        view.setLayoutParams(layoutParams);
        ((TextView) view.findViewById(R.id.tx_label_text)).setText(dataModel.getTitle());
        view.setTag(dataModel);
        filterContainer.addView(view);
        filterScrollView.setVisibility(View.VISIBLE);
        filterDivider.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only localType 1 (class) has a click action. It resets the class to the
                // sentinel, removes this label and syncs the view model.
                if (localType == 1) { //班级
                    selectedClass = unselectedFilter;
                    selectedClassId = -1;
                    filterContainer.removeView(v);
                    classFilterViewModel.deleteSelectedItem(dataModel);
                    // Hides the strip and divider once the last label is gone.
                    if ( filterContainer.getChildCount() == 0 ) {
                        filterScrollView.setVisibility(View.GONE);
                        filterDivider.setVisibility(View.GONE);
                    }
                    refreshList();
                }
            }
        });
    }

    private void updateFilterLabels() {
        // Rebuilds every label from the current state rather than patching, so the strip always
        // mirrors selectedClass and checkedFilters.
        filterContainer.removeAllViews();
        //班级筛选
        if (selectedClass != null && selectedClass.getId() >= 0) {
            addClassFilterLabel(selectedClass, 1);
        }

        // 自定义筛选标签
        if (checkedFilters.size() > 0) restoreCheckedFilters(checkedFilters);

        // The strip is shown only when at least one label was added. A custom filter with an empty
        // title adds none.
        if (filterContainer.getChildCount() <= 0) {
            filterScrollView.setVisibility(View.GONE);
            filterDivider.setVisibility(View.GONE);
        } else {
            filterScrollView.setVisibility(View.VISIBLE);
            filterDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repopulates the request maps while it adds labels. For example, a key of type 1 with option
     * id 5 puts name→5 into customFieldParams. A type-3 option with id 5 puts name→[5] into
     * customFieldValues. Other option types only get a label.
     */
    private void restoreCheckedFilters(HashMap<TXCustomFilterCheckedDataModel, TXFilterDataModel> selected) {
        for (Map.Entry<TXCustomFilterCheckedDataModel, TXFilterDataModel> entry : selected.entrySet()) {
            final TXCustomFilterCheckedDataModel key = entry.getKey();
            final TXFilterDataModel filter = entry.getValue();
            String customField = (String) key.getCustomField();
            long value = filter.getId();
            //恢复请求参数
            if (key.getType() == 1) { //自定义字段
                customFieldParams.put(customField, value);
            } else if (filter.getType() == 2) { //单选
                customFieldValues.put(customField, value);
            } else if (filter.getType() == 3) { //多选
                Object[] array = new Object[]{ value };
                customFieldValues.put(customField, array);
            }
            // A label is attempted for every entry, even one that set no request value.
            addCustomFilterLabel(key, filter);
        }
    }

    /**
     * When a TXPrefixFilterDataModel has a prefix, the title is formatted through
     * txc_roster_filter_tag with the prefix and the title. Otherwise the plain title is used.
     */
    private void addCustomFilterLabel(final TXCustomFilterCheckedDataModel key, final TXFilterDataModel filter) {
        String title;
        if (filter instanceof TXPrefixFilterDataModel) {
            TXPrefixFilterDataModel filterDataModel = (TXPrefixFilterDataModel) filter;
            if ( TextUtils.isEmpty(filterDataModel.getPrefix()) )  {
                title = filter.getTitle();
            } else {
                title = getString(R.string.txc_roster_filter_tag, filterDataModel.getPrefix(), filter.getTitle());
            }
        } else {
            title = filter.getTitle();
        }

        // An empty title adds no label. Any request values set by restoreCheckedFilters still
        // remain.
        if (TextUtils.isEmpty(title)) return;
        final View view = getActivity().getLayoutInflater().inflate(R.layout.tx_layout_label_blue_u3,
                                                                    filterContainer,
                                                                    false);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.tx_cell_space_20);
        view.setLayoutParams(layoutParams);
        ((TextView) view.findViewById(R.id.tx_label_text)).setText(title);
        view.setTag(key);
        filterContainer.addView(view);
        filterScrollView.setVisibility(View.VISIBLE);
        filterDivider.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterContainer.removeView(view);
                // Removes the key from checkedFilters, from both request maps and from the view
                // model's selection, so the next dialog opening no longer shows it.
                removeCheckedFilter(key);
                if ( filterContainer.getChildCount() == 0 ) {
                    filterScrollView.setVisibility(View.GONE);
                    filterDivider.setVisibility(View.GONE);
                }
                refreshList();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Drops the cached roster course list for this fragment when it is destroyed.
        CacheManager.getInstance().with(this).remove("txc.cache.roster.course.list.key.v2");
        super.onDestroy();
    }

    public abstract void reloadStudents();

    @Override
    public void onRefresh() {
        // Once a status has been loaded, refreshes skip the status query and reload directly.
        if ( isFilterChanged() ) {  // 直接重新加载列表
            reloadStudents();
        } else {
            // On the first refresh, statuses are fetched before the reload. A null result keeps
            // the current selectedFilter, and the students are still reloaded.
            mainFilterViewModel.loadStatuses(new StudentStatusFilter.FilterCallback() {
                @Override
                public void onFilter(TXFilterDataModel filterDataModels) {
                    if (filterDataModels != null) {
                        filterChanged = true;
                        selectedFilter = filterDataModels;
                    }
                    // Here filterType comes from the status type, as it does on a tab click.
                    filterType = selectedFilter.getType();
                    reloadStudents();
                }
            });
        }
    }

    /**
     * Removes one custom filter by its field name from every place it is stored.
     */
    private void removeCheckedFilter(TXCustomFilterCheckedDataModel key) {
        checkedFilters.remove(key);
        String name = (String) key.getCustomField();
        customFieldParams.remove(name);
        customFieldValues.remove(name);
        studentFilterViewModel.removeSelectedValue(key);
    }

    /**
     * Also empties both request maps, so no stale custom field values reach the next request.
     */
    private void clearCheckedFilters() {
        checkedFilters.clear();
        customFieldParams.clear();
        customFieldValues.clear();
    }

    @Override
    public int getContentHeight(int position) {
        // The custom filter tab (index 2) gets a fixed content height of 100. The other tabs fill
        // their parent.
        if (position == 2) {
            return 100;
        } else {
            return LinearLayout.LayoutParams.MATCH_PARENT;
        }
    }
}
