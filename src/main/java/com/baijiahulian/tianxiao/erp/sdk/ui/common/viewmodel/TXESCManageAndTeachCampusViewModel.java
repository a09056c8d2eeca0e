/*
 * Drives a drop-down filter menu of campuses that supports search. The first refresh or search
 * fetches the campus list through the course service and caches it in campusList, and every later
 * call filters that cache locally without a request. filterCampusList builds the menu rows,
 * setAllData hands them to the menu, and a failed fetch goes to showRefreshError. keyword tracks
 * the last search text and is cleared on refresh and in initData.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.common.viewmodel;

import unnamed.RequestHandle;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECampusModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.SchedulePresenter;
import unnamed.FilterMenuBase;
import unnamed.OnSearchListener;
import unnamed.FilterRefreshListener;
import unnamed.ServiceDataRequester;

public class TXESCManageAndTeachCampusViewModel extends FilterMenuBase implements OnSearchListener, FilterRefreshListener {

    /**
     * Null until the first successful fetch; once it is set it is never fetched again, so refresh
     * and search only re-filter it.
     */
    public List<TXECampusModel> campusList;
    public String keyword;

    public SchedulePresenter dataService;

    public TXESCManageAndTeachCampusViewModel(CampusContext txContext, TXDropDownMenu dropDownMenu) {
        super(txContext.getAndroidContext(), dropDownMenu);
        this.setLoadMoreEnabled(false);
        this.setSearchEnabled(true);
        this.setUpdateTitleEnabled(true);
        this.setOnSearchListener(this);
        this.setOnRefreshListener(this);

        dataService = CampusComponents.getInstance(txContext).getCourseService();
    }

    @Override
    public void onRefresh() {
        // Refresh clears the search text and shows the full list with the no-limit row; when the
        // list is already cached, no request is made.
        keyword = "";
        loadCampuses("");
    }

    @Override
    public RequestHandle onSearch(String key) {
        keyword = key;
        return loadCampuses(key);
    }

    @Override
    public void initData(int listPosition, Object filterModel) {
        keyword = "";
        super.initData(listPosition, filterModel);
    }

    /**
     * Builds the "no limit" row, with id -1 and type 0, that leads the unfiltered list.
     */
    public final TXFilterDataModel createDefaultItem() {
        return new TXFilterDataModel() {
            @Override
            public String getTabTitle() {
                return getContext().getString(R.string.txe_campus);
            }

            @Override
            public String getTitle() {
                return getContext().getString(R.string.tx_filter_no_limit);
            }

            @Override
            public long getId() {
                return -1;
            }

            @Override
            public int getType() {
                return 0;
            }
        };
    }

    public final List<TXFilterDataModel> filterCampusList(String key) {
        List<TXFilterDataModel> data = new ArrayList<>();

        // A null or empty key gives the no-limit row plus every cached campus. Any other key keeps
        // only the campuses whose name contains it, case-sensitively and without the no-limit row;
        // for example, key "Ea" keeps "East" and drops "West".
        if (TextUtils.isEmpty(key)) {
            data.add(createDefaultItem());

            if (campusList != null && !campusList.isEmpty()) {
                data.addAll(campusList);
            }
        } else {
            if (campusList != null && !campusList.isEmpty()) {
                for (TXECampusModel campus : campusList) {
                    if (campus.name != null && campus.name.contains(key))
                        data.add(campus);
                }
            }
        }

        return data;
    }

    /**
     * Returns the request handle when a fetch starts, or null when the cached list was filtered
     * synchronously.
     */
    public final RequestHandle loadCampuses(final String key) {
        if (campusList == null) {
            return dataService.fetchCampusList(this, new ServiceDataRequester.ListCallback<TXECampusModel>() {
                @Override
                public void onListResult(RequestResult result, List<TXECampusModel> models, Object pass) {
                    // Code 0 means success; the list is cached before filtering, so the next call
                    // skips the request.
                    if (0 == result.code) {
                        campusList = models;
                        setAllData(filterCampusList(key));
                    } else {
                        showRefreshError(result.code, result.message);
                    }
                }
            });
        } else {
            setAllData(filterCampusList(key));
            return null;
        }
    }

}
