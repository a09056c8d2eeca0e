/*
 * Drop-down filter panel listing teachers, with search on and load-more off. Refresh and search
 * run the same teacher query, refresh with an empty keyword. A successful answer replaces the
 * whole list, while any nonzero code shows an error with the server message.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgTeacherListModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;

import java.util.ArrayList;

public class TeacherFilter extends FilterListPanel
        implements OnSearchListener, FilterRefreshListener {

    public OrderService dataSource;//erp数据源

    public TeacherFilter(CampusContext sDKContext, TXDropDownMenu dropDownMenu) {
        super(sDKContext.getAndroidContext(), dropDownMenu);
        setLoadMoreEnabled(false);
        setSearchEnabled(true);
        setOnSearchListener(this);
        setOnRefreshListener(this);
        dataSource = CampusComponents.getInstance(sDKContext).getOrderService();
    }

    @Override
    public void onRefresh() {
        loadTeachers("");
    }

    @Override
    public RequestHandle onSearch(String kw) {
        return loadTeachers(kw);
    }

    public RequestHandle loadTeachers(String keyword) {
        // The request handle from searchTeachers is returned, and onSearch passes it on.
        return dataSource.searchTeachers(this, keyword, 0L,
                new ServiceDataRequester.ModelCallback<TXOrgTeacherListModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXOrgTeacherListModel result, Object tag) {
                        if (response.code == 0L) {
                            // result.list is copied into a new ArrayList before the panel gets it.
                            setAllData(new ArrayList<>(result.list));
                        } else {
                            showRefreshError(response.code, response.message);
                        }
                    }
                }, null);
    }
}
