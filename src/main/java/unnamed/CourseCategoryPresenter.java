/*
 * Drives a paged, searchable course-category list inside a filter panel that feeds a drop-down
 * menu. Refresh, search and load-more all go through loadCategories, which asks the repository for
 * 20 categories of page pageIndex. The callback replaces the list for page 1, appends for any
 * other page, and advances pageIndex only on success. keyword and pageIndex are shared state:
 * refresh and search reset the page to 1, while load-more reuses the last keyword.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCCourseCategoryModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

public class CourseCategoryPresenter extends FilterListPanel
        implements OnRefreshListener, OnSearchListener, OnLoadMoreListener {

    public ClassRepository repository;
    public String keyword;
    /**
     * Next page to request; starts at 1 and is set to the returned page plus one after each
     * successful response.
     */
    public int pageIndex = 1;

    public CourseCategoryPresenter(CampusContext campus, TXDropDownMenu filter) {
        super(campus.getAndroidContext(), filter);
        setLoadMoreEnabled(true);
        setSearchEnabled(true);
        setUpdateTitleEnabled(false);
        setOnSearchListener(this);
        setOnLoadMoreListener(this);
        setOnRefreshListener(this);

        repository = PresenterFactory.getInstance(campus).getFileManager();
    }

    @Override
    public void initData(int index, Object tag) {
        super.initData(index, tag);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Clearing the keyword makes later load-more pages unfiltered too, matching this
        // unfiltered refresh.
        keyword = "";
        loadCategories("");
    }

    @Override
    public RequestHandle onSearch(String keyword) {
        pageIndex = 1;
        this.keyword = keyword;
        return loadCategories(keyword);
    }

    @Override
    public RequestHandle loadMore(TXFilterDataModel index) {
        return loadCategories(keyword);
    }

    public RequestHandle loadCategories(String keyword) {
        return repository.requestCourseCategories(
                this,
                keyword,
                pageIndex,
                20,
                new ServiceDataRequester.ListCallback<TXCCourseCategoryModel>() {
                    @Override
                    public void onListResult(RequestResult e, List<TXCCourseCategoryModel> data, Object tag) {
                        // tag is treated as the page this response belongs to, matching the
                        // trailing pageIndex argument. For example, tag 1 replaces all data and
                        // sets pageIndex to 2; tag 2 then appends and sets it to 3.
                        int ti = (int) tag;
                        if (e.code == 0) {
                            if (ti == 1) {
                                List<TXFilterDataModel> list = new ArrayList<>(data);
                                setAllData(list);
                            } else {
                                List<TXFilterDataModel> list = new ArrayList<>(data);
                                appendData(list);
                            }

                            pageIndex = ti + 1;
                        } else {
                            if (ti == 1) {
                                showRefreshError(e.code, e.message);
                            } else {
                                showLoadMoreError(e.code, e.message);
                            }
                        }
                    }
                },
                pageIndex);
    }
}
