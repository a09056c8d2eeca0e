/*
 * Lets the user pick several course categories from a searchable, paged server list and returns
 * them as TXAttrModel items. start converts the caller's TXAttrModel entries into category models
 * sent under the input key, and onConfirm converts the selected categories back. Searches and
 * load-more both go through loadPage. Its callback replaces the list on page 1, appends later
 * pages, and keeps separate next-page numbers for search and non-search browsing.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseCategoryModel;
import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountService;
import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CourseCategoryCell;
import unnamed.CellHolder;
import unnamed.MultiSelectActivity;
import unnamed.RequestHandle;
import unnamed.ServiceDataRequester;

/**
 * 分类多选
 */

public class TXEMultiSelectCategoryActivity extends MultiSelectActivity<TXECourseCategoryModel> {

    /**
     * Next page to request while searching; set to the page just received plus one, and 0 until a
     * page arrives.
     */
    public int level1Page;
    /**
     * Next page to request when not searching, tracked the same way.
     */
    public int level2Page;

    /**
     * Category source, set in preInit and used by every loadPage call.
     */
    public AccountService dataLoader;

    public static void start(Activity context, List<TXAttrModel> selectedCategories, int requestCode, CampusContext campus) {
        // Only id and name are copied; a null or empty input sends an empty list.
        ArrayList<TXECourseCategoryModel> disabledCategories2 = new ArrayList<>();
        if (selectedCategories != null && !selectedCategories.isEmpty()) {
            for (TXAttrModel model : selectedCategories) {
                TXECourseCategoryModel model2 = new TXECourseCategoryModel();
                model2.id = model.id;
                model2.name = model.name;
                disabledCategories2.add(model2);
            }
        }

        Intent intent = new Intent(context, TXEMultiSelectCategoryActivity.class);
        intent.putExtra("intent.in.str.data", disabledCategories2);

        CampusUtils.putCampusToIntent(intent, campus);

        context.startActivityForResult(intent, requestCode);
    }

    public final RequestHandle loadPage(String query, final int level) {
        // level is sent as the requested page and again as the last argument, which the callback
        // reads back as its int tag to know which page answered.
        return dataLoader.getCategoryList(this, level, 20, query, new ServiceDataRequester.PageCallback<TXECourseCategoryModel>() {
            @Override
            public void onPageResult(RequestResult response, TXPageModel pageModel, List<TXECourseCategoryModel> list, Object tag) {
                // Replies that arrive after the screen is no longer active are dropped.
                if (!isActive()) {
                    return;
                }
                final int tagLevel = (int) tag;
                if (response.code == 0) {
                    // Page 1 replaces the list and later pages are appended; a page-2 reply
                    // appends and sets the next page to 3.
                    if (tagLevel == 1) {
                        setData(list);
                    } else {
                        appendItems(list);
                    }

                    // Which counter advances depends on whether a search is active when the reply
                    // arrives.
                    if (isSearching()) {
                        level1Page = tagLevel + 1;
                    } else {
                        level2Page = tagLevel + 1;
                    }
                } else {
                    // A failed first page is reported through notifyUpdate, and a failed later
                    // page through notifyListChanged.
                    if (tagLevel == 1) {
                        notifyUpdate(response.code, response.message);
                    } else {
                        notifyListChanged(response.code, response.message);
                    }
                }
            }
        }, level);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultBackButton();
        setTitleText(getString(R.string.txe_course_select_category));
    }

    @Override
    public CellHolder<TXECourseCategoryModel> onCreateCell(int cellType) {
        // View types 0, 1 and 2 from getItemViewType pick the matching cell variant; any other
        // type falls back to variant 0.
        switch (cellType) {
            case 0:
                return new CourseCategoryCell(1, 0, this);
            case 1:
                return new CourseCategoryCell(1, 1, this);
            case 2:
                return new CourseCategoryCell(1, 2, this);
        }
        return new CourseCategoryCell(1, 0, this);
    }

    @Override
    public void preInit() {
        super.preInit();
        // Must be set before any search or load-more, because loadPage calls dataLoader directly.
        dataLoader = CampusComponents.getInstance(this).getAccountService();
    }

    @Override
    public boolean isMultiSelect() {
        return true;
    }

    @Override
    public String getItemLabel(TXECourseCategoryModel item) {
        return item.name;
    }

    @Override
    public RequestHandle createSearchCall(String query) {
        // Every new search starts from page 1.
        return loadPage(query, 1);
    }

    @Override
    public RequestHandle createLoadMoreCall(TXECourseCategoryModel tag) {
        // The tag is ignored; paging continues from the stored counter, using the current query
        // with level1Page when searching and no query with level2Page otherwise.
        if (isSearching()) {
            return loadPage(getCurrentQuery(), level1Page);
        } else {
            return loadPage(null, level2Page);
        }
    }

    @Override
    public String getSessionKey() {
        return getSubmittedQuery();
    }

    @Override
    public void onConfirm() {
        // Confirming with nothing selected still returns RESULT_OK, with an empty list under
        // intent.data.list.
        final Intent intent = new Intent();

        ArrayList<TXAttrModel> list = new ArrayList<>();
        if (selectedItems != null && !selectedItems.isEmpty()) {
            for (TXECourseCategoryModel model : selectedItems) {
                TXAttrModel attrModel = new TXAttrModel();
                attrModel.id = model.id;
                attrModel.name = model.name;
                list.add(attrModel);
            }
        }

        intent.putExtra("intent.data.list", list);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getItemViewType(@Nullable TXECourseCategoryModel item) {
        // Disabled is checked first, so an item that is both disabled and selected gets type 2.
        if (disabledItems.contains(item)) {
            return 2;
        }

        if (selectedItems.contains(item)) {
            return 1;
        }

        return 0;
    }
}
