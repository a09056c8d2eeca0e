/*
 * Supplies a searchable teacher drop-down filter. Each query from the menu goes through onSearch
 * to a teacher list request on the campus order service. The callback either replaces the menu's
 * items with the returned teachers or reports the error code and message. Load-more is turned off,
 * so each search result fills the whole list.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.classes.viewmodel;

import unnamed.RequestHandle;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgTeacherListModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;

import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.FilterMenuBase;
import unnamed.OnSearchListener;
import unnamed.OrderService;
import unnamed.ServiceDataRequester;

public class TXEClassTeacherViewModel extends FilterMenuBase implements OnSearchListener {
    public OrderService teacherService;

    public TXEClassTeacherViewModel(CampusContext context, TXDropDownMenu menu) {
        super(context.getAndroidContext(), menu);
        setLoadMoreEnabled(false);
        setSearchEnabled(true);
        setUpdateTitleEnabled(false);
        setOnSearchListener(this);

        teacherService = CampusComponents.getInstance(context).getOrderService();
    }

    @Override
    public RequestHandle onSearch(String query) {
        return searchTeachers(query);
    }

    /**
     * Builds an item with id 0, an empty title and type 0.
     */
    public TXFilterDataModel createAllTeacherItem() {
        return new TXFilterDataModel() {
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
    }

    public RequestHandle searchTeachers(String query) {
        // The returned handle goes back to the menu through onSearch; the 0L and trailing null are
        // passed as fixed arguments on every search.
        return teacherService.queryTeacherList(this, query, 0L, new ServiceDataRequester.ModelCallback<TXOrgTeacherListModel>() {

            @Override
            public void onModelResult(RequestResult response, TXOrgTeacherListModel model, Object action) {
                // Code 0 means success; any other code goes to showRefreshError with the
                // response's code and message.
                if (response.code == 0) {
                    // Copies the teachers into a new list typed as filter items, which replaces
                    // the menu's data.
                    setAllData(new ArrayList<TXFilterDataModel>(model.list));
                } else {
                    showRefreshError(response.code, response.message);
                }

            }
        }, null);
    }

}
