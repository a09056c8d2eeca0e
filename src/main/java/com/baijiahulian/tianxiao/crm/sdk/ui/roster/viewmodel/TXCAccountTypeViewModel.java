/*
 * Supplies the account-type options for a drop-down filter menu, each list headed by a "no limit"
 * entry. The first call to loadAccountTypes fetches the types through the member manager and
 * caches them in the callback. Later calls rebuild the menu from the cache and return null, since
 * no request is made. There is no search, and load-more is disabled.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.roster.viewmodel;

import unnamed.RequestHandle;
import android.content.Context;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentAccountTypeModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.CampusContext;
import unnamed.ClassService;
import unnamed.FilterMenuBase;
import unnamed.PresenterFactory;
import unnamed.ServiceDataRequester;

public class TXCAccountTypeViewModel extends FilterMenuBase {
    public Context context;
    public ClassService dataManager;
    /**
     * Cache of the fetched types; null and empty both trigger a fetch on the next load.
     */
    public List<TXCStudentAccountTypeModel> accountTypes;

    public TXCAccountTypeViewModel(CampusContext campusContext, TXDropDownMenu dropDownMenu) {
        super(campusContext.getAndroidContext(), dropDownMenu);
        this.context = campusContext.getAndroidContext();
        setLoadMoreEnabled(false);
        this.dataManager = PresenterFactory.getInstance(campusContext).getMemberManager();
    }

    @Override
    public void initData(int position, Object dataModel) {
        super.initData(position, dataModel);
    }

    /**
     * Builds the leading "no limit" entry with id -1 and type 0; its titles are read from string
     * resources on each call.
     */
    public TXFilterDataModel createAllTypeFilter() {
        return new TXFilterDataModel() {
            @Override
            public String getTitle() {
                return context.getString(R.string.tx_filter_no_limit);
            }

            @Override
            public long getId() {
                return -1L;
            }

            @Override
            public int getType() {
                return 0;
            }

            @Override
            public String getTabTitle() {
                return context.getString(R.string.txc_student_account_filter_type);
            }
        };
    }

    /**
     * Uses the cached account types when present, otherwise loads them from the server.
     */
    public RequestHandle loadAccountTypes() {
        if (accountTypes == null || accountTypes.size() == 0) {
            return dataManager.getAccountTypeList(this, new ServiceDataRequester.ListCallback<TXCStudentAccountTypeModel>() {
                @Override
                public void onListResult(RequestResult response, List<TXCStudentAccountTypeModel> models, Object result) {
                    // Stores the cache before building the menu, so the next call takes the cached
                    // branch.
                    accountTypes = models;
                    setTypeFilterData(models);
                }
            });
        } else {
            setTypeFilterData(accountTypes);
            // Null signals that nothing was requested.
            return null;
        }
    }

    private void setTypeFilterData(List<TXCStudentAccountTypeModel> models) {
        // A fresh list is required: inserting into the cached list would add one more "no limit"
        // entry to the cache on every reload, for example two after the second call.
        List<TXFilterDataModel> accountTypeFilters = new ArrayList<TXFilterDataModel>(models);
        accountTypeFilters.add(0, createAllTypeFilter());
        setAllData(accountTypeFilters);
    }
}
