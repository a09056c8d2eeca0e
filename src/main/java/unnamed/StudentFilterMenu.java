/*
 * Feeds a dropdown filter menu with pages of students from NoticeService.searchStudents, with
 * search and load-more turned on. Refresh, search and load-more all go through requestStudents,
 * which passes the requested page number as the callback note. On success the callback advances
 * pageIndex. For page 1 it replaces the list, putting a no-limit entry first, and later pages are
 * appended. On failure it restores pageIndex and reports the error.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEBaseFilterDataModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgStudentListModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

public class StudentFilterMenu extends FilterMenuBase implements FilterRefreshListener, OnLoadMoreListener, OnSearchListener {

    /**
     * Next page to fetch. It starts at 1 and only a successful response moves it forward.
     */
    public int pageIndex = 1;
    public NoticeService repository;

    public StudentFilterMenu(CampusContext txContext, TXDropDownMenu dDMenu) {
        super(txContext.getAndroidContext(), dDMenu);
        //设置各种属性
        setSearchEnabled(true);
        setLoadMoreEnabled(true);
        setUpdateTitleEnabled(false);
        setOnSearchListener(this);
        setOnLoadMoreListener(this);
        repository = CampusComponents.getInstance(txContext).getNoticeService();
    }

    //请求刷新数据
    @Override
    public void onRefresh() {
        this.pageIndex = 1;
        // A refresh always asks for page 1 with a null key, so any typed search text is not
        // applied.
        requestStudents(null, 1);
    }

    //加载更多
    @Override
    public RequestHandle loadMore(TXFilterDataModel lastItem) {
        // Continues the current search key at the stored page; lastItem is not used.
        return requestStudents(getSearchKey(), pageIndex);
    }

    //搜索
    @Override
    public RequestHandle onSearch(String key) {
        // A new key restarts paging at 1, so its results replace the list rather than being
        // appended.
        this.pageIndex = 1;
        return requestStudents(key, pageIndex);
    }

    public TXEBaseFilterDataModel createNoLimitFilter() {
        TXEBaseFilterDataModel allLimit = new TXEBaseFilterDataModel();
        allLimit.title = getContext().getString(R.string.tx_filter_no_limit);
        // Uses type 5, the same value given to every student row, together with id -1.
        allLimit.type = 5;
        allLimit.id = -1L;
        return allLimit;
    }

    public final RequestHandle requestStudents(String key, final int pageIndex) {
        return repository.searchStudents(this, key, pageIndex, -1L, new ServiceDataRequester.ModelCallback<TXOrgStudentListModel>() {
            @Override
            public void onModelResult(RequestResult apiResponse, TXOrgStudentListModel txOrgStudentListModel, Object note) {
                // The note is the page number passed to searchStudents, so the result is tied to
                // the page actually requested even if pageIndex changed in the meantime.
                int requestPageIndex = (int) note;
                //提取数据
                if (0 == apiResponse.code && txOrgStudentListModel != null) {
                    // Example: a successful page 2 sets pageIndex to 3 and appends its rows. Page
                    // 1 sets it to 2 and replaces the list with the no-limit entry followed by the
                    // rows.
                    StudentFilterMenu.this.pageIndex = requestPageIndex + 1;
                    for (TXEOrgStudentModel s : txOrgStudentListModel.list) {
                        s.type = 5;
                    }
                    final List<TXFilterDataModel> all = new ArrayList<>();
                    if (requestPageIndex == 1) {  //请求首页学生数据时，先添加”不限“，再添加数据
                        all.add(createNoLimitFilter());
                        all.addAll(txOrgStudentListModel.list);
                        StudentFilterMenu.this.setAllData(all);
                    } else {
                        all.addAll(txOrgStudentListModel.list);
                        StudentFilterMenu.this.appendData(all);
                    }
                } else {
                    // On failure pageIndex goes back to the requested page, so the next load-more
                    // asks for it again. Page 1 errors go to the refresh error display and later
                    // pages to the load-more one.
                    StudentFilterMenu.this.pageIndex = requestPageIndex;
                    if (requestPageIndex == 1) {
                        StudentFilterMenu.this.showRefreshError(apiResponse.code, apiResponse.message);
                    } else {
                        StudentFilterMenu.this.showLoadMoreError(apiResponse.code, apiResponse.message);
                    }
                }
            }
        }, pageIndex);
    }

    public void loadData() {
        // The initial load is simply a refresh from page 1.
        onRefresh();
    }

}
