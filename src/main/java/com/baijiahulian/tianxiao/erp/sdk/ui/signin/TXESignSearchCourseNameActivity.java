/*
 * Shows only the course-name results for a key carried over from the main search page.
 * startCourseNameSearch starts this page for result with the key and campus context in the intent.
 * onCreate puts the key in the search box, and createListFragment hands it to
 * CourseNameSearchFragment through its arguments. Once the fragment's activity is created, the
 * fragment runs the first request if the key is not empty, and onPostCreate shows the result view
 * instead of the history. Each search displays only the course list of the response.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import unnamed.CellHolder;
import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignSearchClassModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignSearchModel;

import unnamed.RequestResult;
import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusUtils;
import unnamed.Callbacks;
import unnamed.CampusContext;
import unnamed.CampusComponents;
import unnamed.ItemCell;
import unnamed.SignClassSearchCell;
import unnamed.SignRequests;

/**
 * <p/>
 * 签到搜索模块 -- 更多课程
 */

public class TXESignSearchCourseNameActivity extends BaseSearchFragment {

    /**
     * Key passed in by the calling page; it stays null when the intent has no extras or no value
     * under that name.
     */
    public String searchKey;

    public static void startCourseNameSearch(Activity activity, String FirstSearchKey, int requestCode, CampusContext mContext) {
        Intent intent = new Intent(activity, TXESignSearchCourseNameActivity.class);
        intent.putExtra("intent.in.string.first.search.key", FirstSearchKey);
        CampusUtils.saveToIntent(intent, mContext);
        // Started for result so the caller receives the RESULT_OK that the cancel button sets.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        return TXESignSearchCourseNameActivity.CourseNameSearchFragment.newInstance(this, searchKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            searchKey = getIntent().getExtras().getString("intent.in.string.first.search.key");
            setSearchText(searchKey);
        }
        setDefaultBackButton();
        // The cancel button reports RESULT_OK; the main search page, which starts this page with
        // request code 10001, finishes itself on that result, so both pages close.
        setRightTextButton(getString(R.string.tx_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A key from the caller means results are about to load, so the history view is hidden
        // straight away.
        if (!TextUtils.isEmpty(searchKey)) {
            historyView.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.txe_sign_class_search_with_course_name);
    }

    @Override
    public String getPageTitle() {
        return "txe.cache.sign.class.search.course.name.history.key.list.v2";
    }


    public static class CourseNameSearchFragment extends BaseSearchListFragment<TXESignSearchClassModel> implements SignClassSearchCell.SearchClassListener {

        /**
         * Stores the campus context and the first key in the arguments; onActivityCreated reads
         * the key back under the same name.
         */
        public static CourseNameSearchFragment newInstance(CampusContext mContext, String firstSearchKey) {
            CourseNameSearchFragment instance = new CourseNameSearchFragment();
            Bundle bundle = new Bundle();
            CampusUtils.saveToBundle(bundle, mContext);
            bundle.putString("arg.first.page.default.key", firstSearchKey);
            instance.setArguments(bundle);
            return instance;
        }

        public SignRequests loader;

        @Override
        public void initData() {
            super.initData();
            // The request service is set here, so requestCourseNames depends on initData having
            // run first.
            loader = CampusComponents.getInstance(this).getTeacherService();
        }

        @Override
        public int getLayoutId() {
            return R.layout.txe_fragment_sign_class_search_list;
        }

        @Override
        public int getListViewId() {
            return R.id.txe_activity_sign_class_search_lv;
        }

        @Override
        public RequestHandle loadMore(TXESignSearchClassModel baseItem) {
            return null;
        }

        @Override
        public RequestHandle onSearch(String newKey) {
            return requestCourseNames();
        }

        public final RequestHandle requestCourseNames() {
            // Searches with searchStudentsByKeyword and shows only courseNameSearchList from the
            // response. A null response, or a null course list, passes null to setListData, and a
            // non-zero code shows the error instead.
            return loader.searchStudentsByKeyword(getContext(), getSearchKey(), new Callbacks.ItemCallback<TXESignSearchModel>() {
                @Override
                public void onModelResult(RequestResult item, TXESignSearchModel expand, Object origin) {
                    // A response that arrives after the fragment stops being active is dropped
                    // without touching the list.
                    if (!isActive())
                        return;
                    if (0L == item.code) {
                        if (expand == null) {
                            TXESignSearchCourseNameActivity.CourseNameSearchFragment.this.setListData(null);
                        } else {
                            TXESignSearchCourseNameActivity.CourseNameSearchFragment.this.setListData(expand.courseNameSearchList);
                        }
                    } else {
                        TXESignSearchCourseNameActivity.CourseNameSearchFragment.this.showLoadError(item.code, item.message);
                    }
                }
            }, null);
        }

        @Override
        public CellHolder<TXESignSearchClassModel> onCreateCell(int cellType) {
            // Every row uses the middle course style, whatever its view type.
            return new SignClassSearchCell(this, this, 0, 0);
        }

        @Override
        public void onContentClick(View v, TXESignSearchClassModel data) {
            onItemClick(data, v);
            TXESignClassInfoActivity.launch(this, data.orgCourseId, data.courseType, data.courseName, data.studentCount);
        }

        @Override
        public void onViewMoreClick(View v, TXESignSearchClassModel data) {
            // View-more only records the item click here; no further page is opened.
            onItemClick(data, v);
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Missing arguments give an empty key, and an empty or null key skips the first
            // request, so the list stays unloaded until the user searches.
            searchKey = getArguments() != null ? getArguments().getString("arg.first.page.default.key") : "";
            if (!TextUtils.isEmpty(searchKey))
                requestCourseNames();
        }
    }


}
