/*
 * A to-do list screen with a single drop-down tab for picking a filter. preInit builds the tab and
 * its filter view model, selects the "all" item and sets the query fields for filter type 0.
 * Picking a different item calls applyFilterType, which sets the query fields for types 0 to 3 and
 * reloads the list. finish reports to the caller whether the list data changed.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.todo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoFilterModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoFilterViewModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ItemClickListener;
import unnamed.TodoListActivity;

public class TXCToDoFilterActivity extends TodoListActivity implements TXDropDownMenu.TabViewProvider {
    public TXCToDoFilterModel selectedFilter;
    public TXCToDoFilterViewModel filterViewModel;

    public static void startForResult(Activity activity, CampusContext context, int requestCode) {
        Intent intent = new Intent(activity, TXCToDoFilterActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void prepareRefresh() {
        // Refresh restarts at page 1; load-more leaves the paging fields unchanged.
        pageIndex = 1;
    }

    @Override
    public void prepareLoadMore() {

    }

    @Override
    public void preInit() {
        super.preInit();
        dropDownMenu.setTabs(new String[]{getString(R.string.txc_to_do_filter_all)});
        dropDownMenu.setOnTabClickListener(this);

        filterViewModel = new TXCToDoFilterViewModel(this, dropDownMenu);
        selectedFilter = filterViewModel.getAllItem();

        filterViewModel.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel item) {
                if (item == null) {
                    return;
                }
                // Null items and the already selected item are ignored, so no reload happens
                // without a change.
                if (selectedFilter.equals(item)) {
                    return;
                }
                selectedFilter = (TXCToDoFilterModel) item;
                applyFilterType(selectedFilter.id);
            }
        });

        // These defaults match filter type 0 in applyFilterType, without the reload, and also
        // reset querySort.
        setFilterType(0);
        queryExtra = -1;
        querySort = -1;
        queryCode = 2;
        pageSize = 2;
    }

    @Override
    public boolean shouldShowSearch() {
        return true;
    }

    /**
     * A filter type outside 0 to 3 keeps the previous query fields but still sets the filter type
     * and reloads.
     */
    public void applyFilterType(int filterType) {
        setFilterType(filterType);
        if (filterType == 0) {
            queryExtra = -1;
            queryCode = 2;
            pageSize = 2;
        } else if (1 == filterType) {
            queryExtra = 0;
            queryCode = 0;
            pageSize = 2;
        } else if (2 == filterType) {
            queryExtra = -1;
            queryCode = 1;
            pageSize = 0;
        } else if (3 == filterType) {
            queryExtra = 1;
            queryCode = 2;
            pageSize = 2;
        }

        listView.reload();
    }

    @Override
    public View getTabView(int position) {
        // Each time the tab view is requested, the view model is re-initialised with the current
        // selection and its data is loaded again.
        filterViewModel.initData(position, selectedFilter);
        filterViewModel.loadData();
        return filterViewModel.getView();
    }

    @Override
    public void finish() {
        // RESULT_OK is returned in every case, with the changed flag that the main list reads
        // under request 10001.
        Intent intent = new Intent();
        intent.putExtra("intent.out.boolean.isupdate", isDataChanged());
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
