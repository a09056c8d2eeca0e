/*
 * Drop-down filter panel that lists teachers, with search enabled and paging turned off. A refresh
 * and a search both go through searchTeachers, with a refresh searching an empty name. A response
 * code of 0 replaces all panel data with a copy of the returned list; any other code shows a
 * refresh error with that code and message.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCTeacherModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;

import java.util.ArrayList;
import java.util.List;

public class TeacherSearchMenu extends FilterListPanel implements OnSearchListener,
        FilterRefreshListener {

    public TeacherModelLoader teacherManager;

    public TeacherSearchMenu(CampusContext context, TXDropDownMenu dropDownMenu) {
        super(context.getAndroidContext(), dropDownMenu);
        setLoadMoreEnabled(false);
        setSearchEnabled(true);
        setOnSearchListener(this);
        setOnRefreshListener(this);
        // The teacher loader comes from PresenterFactory's getScheduleManager for this context.
        teacherManager = PresenterFactory.getInstance(context).getScheduleManager();
    }

    @Override
    public void onRefresh() {
        searchTeachers("");
    }

    @Override
    public RequestHandle onSearch(String searchKey) {
        return searchTeachers(searchKey);
    }

    public RequestHandle searchTeachers(String teacherName) {
        // Returns the request handle, so the panel can track the running search.
        return teacherManager.requestTeacherModel(this, teacherName,
                new ServiceDataRequester.ListCallback<TXCTeacherModel>() {
                    @Override
                    public void onListResult(
                            RequestResult response, List<TXCTeacherModel> list, Object param) {
                        if (response.code == 0)
                            setAllData(new ArrayList<>(list));
                        else
                            showRefreshError(response.code, response.message);
                    }
                }, null);
    }

}
