/*
 * Shows a paged, searchable list of course categories inside a drop-down filter panel. Refresh,
 * search and load-more all call loadCategories, which asks the account service for 20 items of the
 * current page and keyword. The callback replaces the list when the answered page is 1, appends it
 * otherwise, and then moves page on by one. The page and keyword fields carry state between calls;
 * refresh and search reset page to 1 first.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseCategoryModel;
import com.baijiahulian.tianxiao.service.TXPageModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryListPresenter extends FilterListPanel implements OnRefreshListener, OnLoadMoreListener, OnSearchListener {

    public AccountService repository;
    /**
     * Next page to request: starts at 1, is reset to 1 by refresh, search and initData, and
     * becomes the answered page plus one after each success.
     */
    public int page = 1;
    public String keyword;
    public RequestHandle currentRequest;

    public CategoryListPresenter(CampusContext campusContext, TXDropDownMenu dropDownMenu) {
        super(campusContext.getAndroidContext(), dropDownMenu);

        setLoadMoreEnabled(true);
        setSearchEnabled(true);
        setUpdateTitleEnabled(false);
        setOnSearchListener(this);
        setOnLoadMoreListener(this);
        setOnRefreshListener(this);

        repository = CampusComponents.getInstance(campusContext).getAccountService();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Refresh asks for page 1 with an empty keyword but leaves the stored keyword as it is, so
        // a later loadMore still sends that keyword.
        loadCategories("");
    }

    @Override
    public RequestHandle loadMore(TXFilterDataModel baseFilterDataModel) {
        // The filter model is not used; this continues whatever list the last search or refresh
        // started, with the stored keyword and current page.
        return loadCategories(keyword);
    }

    @Override
    public RequestHandle onSearch(String keyword) {
        page = 1;
        this.keyword = keyword;
        return loadCategories(keyword);
    }

    @Override
    public void initData(int campusId, Object module) {
        page = 1;
        keyword = "";
        super.initData(campusId, module);
    }

    public RequestHandle loadCategories(String keyword) {
        // page is passed twice, as the page number and as the tag object that comes back to
        // onPageResult, so the callback sees the page this request asked for even if the field
        // changed in the meantime.
        currentRequest = repository.getCategoryList(this, page, 20, keyword, new ServiceDataRequester.PageCallback<TXECourseCategoryModel>() {
            @Override
            public void onPageResult(RequestResult rt, TXPageModel pagedList, List<TXECourseCategoryModel> categoryModels, Object object) {
                if (rt.code == 0) {
                    // success
                    int page = (int) object;
                    // Example: a search sets page to 1, the reply replaces the list and page
                    // becomes 2; loadMore then asks for page 2, which is appended, and page
                    // becomes 3.
                    if (page == 1) {
                        CategoryListPresenter.this.setAllData(new ArrayList<>(categoryModels));
                    } else {
                        CategoryListPresenter.this.appendData(new ArrayList<>(categoryModels));
                    }
                    CategoryListPresenter.this.page = page + 1;
                } else {
                    // On a nonzero code page stays unchanged, so the next load asks for the same
                    // page again.
                    CategoryListPresenter.this.showRefreshError(rt.code, rt.message);
                }
            }
        }, page);
        return currentRequest;
    }
}
