/*
 * Lets the user pick several courses of one course group from a searchable, paged server list and
 * returns the selected course models. preInit reads the group id from the intent, and every
 * request is limited to that group. Searches and load-more go through loadPage, whose callback
 * replaces the list on page 1, appends later pages and keeps separate next-page counters for
 * search and non-search browsing. Confirming with nothing selected shows a toast and keeps the
 * screen open.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseListModel;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountService;
import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.CourseListViewHolder;
import unnamed.MultiSelectActivity;
import unnamed.RequestHandle;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

/**
 * 课程多选
 */

public class TXEMultiSelectCourseActivity extends MultiSelectActivity<TXCourseListModel> {

    /**
     * Next page to request while searching: the last received page plus one, 0 before any reply.
     */
    public int level1Page;
    /**
     * Next page to request when not searching, tracked the same way.
     */
    public int level2Page;

    public long groupId;
    public AccountService dataLoader;

    public TXEMultiSelectCourseActivity() {
        // Stays 0 if the intent carries no extras or no group id.
        groupId = 0L;
    }

    public static void start(Activity context, long groupId, int requestCode, CampusContext campus) {
        Intent intent = new Intent(context, TXEMultiSelectCourseActivity.class);
        // An empty list is always sent under the input data key, so no courses are passed in.
        intent.putExtra("intent.in.str.data", new ArrayList<TXCourseListModel>());
        intent.putExtra("intent.in.long.ex.group.id", groupId);

        CampusUtils.putCampusToIntent(intent, campus);

        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void preInit() {
        super.preInit();

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // Defaults to 0 when the key is absent.
            groupId = intent.getExtras().getLong("intent.in.long.ex.group.id", 0L);
        }
        // Set here because loadPage calls it directly.
        dataLoader = CampusComponents.getInstance(this).getAccountService();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultBackButton();
        setTitleText(getString(R.string.txe_course_select_course));
    }

    @Override
    public CellHolder<TXCourseListModel> onCreateCell(int cellType) {
        // View types 0, 1 and 2 from getItemViewType pick the matching holder variant; any other
        // type falls back to 0.
        switch (cellType) {
            case 0:
                return new CourseListViewHolder(null, this, 0, 2);
            case 1:
                return new CourseListViewHolder(null, this, 1, 2);
            case 2:
                return new CourseListViewHolder(null, this, 2, 2);
        }
        return new CourseListViewHolder(null, this, 0, 2);
    }

    @Override
    public String getItemLabel(TXCourseListModel item) {
        return item.name;
    }

    @Override
    public RequestHandle createSearchCall(String query) {
        // Every new search starts at page 1.
        return loadPage(query, 1);
    }

    @Override
    public RequestHandle createLoadMoreCall(TXCourseListModel tag) {
        // The tag is ignored; paging continues from level1Page with the current query when
        // searching, or from level2Page with no query otherwise.
        if (isSearching()) {
            return loadPage(getCurrentQuery(), level1Page);
        } else {
            return loadPage(null, level2Page);
        }
    }

    public RequestHandle loadPage(String query, final int level) {
        // The single group id is wrapped in a one-element list for the request.
        List<Long> groupIds = new ArrayList<Long>();
        groupIds.add(groupId);//课程组的id

        // level is sent as the page and again as the last argument, which comes back as the tag
        // the callback casts to int.
        return dataLoader.getCourseList(this, query, -1, -1, null, groupIds, null, level, new ServiceDataRequester.PageCallback<TXCourseListModel>() {
            @Override
            public void onPageResult(RequestResult response, TXPageModel pageModel, List<TXCourseListModel> list, Object tag) {
                // Replies that arrive after the screen is no longer active are dropped.
                if (!isActive()) {
                    return;
                }
                if (response.code == 0) {
                    final int tagLevel = (int) tag;
                    // Page 1 replaces the list and later pages are appended; a reply for page 2
                    // sets the next page to 3.
                    if (tagLevel == 1) {
                        setData(list);
                    } else {
                        appendItems(list);
                    }

                    if (isSearching()) {
                        level1Page = tagLevel + 1;
                    } else {
                        level2Page = tagLevel + 1;
                    }
                } else {

                    // A failed first page goes to notifyUpdate, and a failed later page to
                    // notifyListChanged.
                    if ((int) tag == 1) {
                        notifyUpdate(response.code, response.message);
                    } else {
                        notifyListChanged(response.code, response.message);
                    }
                }

            }
        }, level);
    }

    @Override
    public String getSessionKey() {
        return getSubmittedQuery();
    }

    @Override
    public void onConfirm() {
        // With nothing selected, a toast is shown and the screen stays open without a result.
        if (selectedItems == null || selectedItems.isEmpty()) {
            ToastUtil.showShortText(this, getString(R.string.tx_select_none));
            return;
        }
        Intent intent = new Intent();
        // The selection list itself is returned under intent.out.list.category.
        intent.putExtra("intent.out.list.category", (Serializable) selectedItems);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getItemViewType(@Nullable TXCourseListModel item) {
        // Disabled is checked before selected, so an item in both sets gets type 2.
        if (disabledItems.contains(item)) {
            return 2;
        }

        if (selectedItems.contains(item)) {
            return 1;
        }

        return 0;
    }
}
