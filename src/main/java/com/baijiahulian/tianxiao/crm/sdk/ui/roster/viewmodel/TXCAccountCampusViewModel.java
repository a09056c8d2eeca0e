/*
 * Supplies the campus options for a drop-down filter menu, headed by a "no limit" entry, with a
 * search box that narrows them by name. While the cache is null or empty, a call fetches the
 * campus list through the member manager, caches it and builds the menu in the callback. Later
 * calls, including each search routed through onSearch, filter that cached list in memory and
 * return null instead of a request handle.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.roster.viewmodel;

import unnamed.RequestHandle;
import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentAccountCampusModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.CampusContext;
import unnamed.ClassService;
import unnamed.FilterMenuBase;
import unnamed.OnSearchListener;
import unnamed.PresenterFactory;
import unnamed.ServiceDataRequester;

public class TXCAccountCampusViewModel extends FilterMenuBase implements OnSearchListener {
     /**
      * Cache of the fetched campuses; it stays null until the first response, and an empty list
      * also counts as uncached, so the next call fetches again.
      */
     public List<TXCStudentAccountCampusModel> campusModels;
     public ClassService dataManager;
     public Context context;

     public TXCAccountCampusViewModel(CampusContext campusContext, TXDropDownMenu dropDownMenu) {
         super(campusContext.getAndroidContext(), dropDownMenu);
         this.context = campusContext.getAndroidContext();
         // Search makes the base class pass typed keywords to onSearch; load-more is off because
         // the whole list comes back in one response.
         setSearchEnabled(true);
         setOnSearchListener(this);
         setLoadMoreEnabled(false);
         this.dataManager = PresenterFactory.getInstance(campusContext).getMemberManager();
     }

    @Override
    public RequestHandle onSearch(String keyword) {
        return loadCampuses(keyword);
    }

    /**
     * Builds the leading "no limit" entry, with id -1 and type 0, titled from string resources
     * each time it is read.
     */
    public TXFilterDataModel createAllCampusFilter() {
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
                return context.getString(R.string.txc_student_account_filter_campus);
            }
        };
    }

    /**
     * Filters the cached campuses locally; loads them from the server when nothing is cached yet.
     */
    public RequestHandle loadCampuses(String keyword) {
        // Cached path: no network request, so the method returns null.
        if (campusModels != null && campusModels.size() != 0) {
            List<TXCStudentAccountCampusModel> matchingDatas = filterCampuses(keyword);
            // Copies into a new list because, with an empty keyword, filterCampuses returns the
            // cache itself; inserting the extra entry directly would add it to the cache.
            List<TXFilterDataModel> campusFilters = new ArrayList<>(matchingDatas);
            // The "no limit" entry only heads an unfiltered list; a search for "North" shows only
            // the matching campuses.
            if (TextUtils.isEmpty(keyword))
                campusFilters.add(0, createAllCampusFilter());
            setAllData(campusFilters);
            return null;
        } else {
            return dataManager.getCampusList(this, keyword, new ServiceDataRequester.ListCallback<TXCStudentAccountCampusModel>() {
                @Override
                public void onListResult(RequestResult response, List<TXCStudentAccountCampusModel> models, Object result) {
                    campusModels = models;
                    List<TXFilterDataModel> campusFilters = new ArrayList<>(models);
                    // On the fetch path the "no limit" entry is always added, even when a keyword
                    // was passed to the server call.
                    campusFilters.add(0, createAllCampusFilter());
                    setAllData(campusFilters);
                }
            });
        }
    }

    private List<TXCStudentAccountCampusModel> filterCampuses(String keyword) {
        // Empty or null keyword returns the cached list itself, not a copy.
        if (TextUtils.isEmpty(keyword)) return campusModels;
        List<TXCStudentAccountCampusModel> filteredCampuses = new ArrayList<>();
        for (TXCStudentAccountCampusModel model : campusModels) {
            // Case-sensitive substring match, and campuses with no name never match: "East"
            // matches "East Campus" but not "east campus".
            if (!TextUtils.isEmpty(model.campusName) && model.campusName.contains(keyword))
                filteredCampuses.add(model);
        }
        return filteredCampuses;
    }
}
