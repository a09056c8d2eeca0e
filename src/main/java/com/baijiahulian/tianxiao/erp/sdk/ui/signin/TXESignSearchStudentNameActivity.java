/*
 * Shows only the student-name results for a key carried over from the main search page.
 * startStudentNameSearch starts this page for result with the key and campus context in the
 * intent. onCreate puts the key in the search box, and createListFragment passes it to
 * StudentNameSearchFragment through its arguments. The fragment runs the first request once its
 * activity is created, but only when the key is not empty, while onPostCreate switches from the
 * history view to the result view. Each search displays only the student list of the response.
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
 * 签到搜索模块 -- 更多学生
 */

public class TXESignSearchStudentNameActivity extends BaseSearchFragment {

    /**
     * Key passed in by the calling page; getStringExtra leaves it null when the intent carries no
     * value under that name.
     */
    public String searchKey;

    public static void startStudentNameSearch(Activity activity, String FirstSearchKey, int requestCode, CampusContext mContext) {
        Intent intent = new Intent(activity, TXESignSearchStudentNameActivity.class);
        intent.putExtra("intent.in.string.first.search.key", FirstSearchKey);
        CampusUtils.saveToIntent(intent, mContext);
        // Started for result so the cancel button's RESULT_OK reaches the caller.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        return TXESignSearchStudentNameActivity.StudentNameSearchFragment.newInstance(this, searchKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the intent itself is checked here; a missing extra simply gives a null key, which
        // is then set as the search text.
        if (getIntent() != null) {
            searchKey = getIntent().getStringExtra("intent.in.string.first.search.key");
            setSearchText(searchKey);
        }
        setDefaultBackButton();
        // Cancelling returns RESULT_OK; the main search page, which uses request code 10001 for
        // this page, closes itself on that result.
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
        // When a key was passed in, the results view is shown at once instead of the search
        // history.
        if (!TextUtils.isEmpty(searchKey)) {
            historyView.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.txe_sign_class_search_with_student_name);
    }

    @Override
    public String getPageTitle() {
        return "txe.cache.sign.class.search.student.name.history.key.list.v2";
    }


    public static class StudentNameSearchFragment extends BaseSearchListFragment<TXESignSearchClassModel> implements SignClassSearchCell.SearchClassListener {

        /**
         * Stores the campus context and the first key in the arguments, under the name
         * onActivityCreated reads back.
         */
        public static TXESignSearchStudentNameActivity.StudentNameSearchFragment newInstance(CampusContext mContext, String firstSearchKey) {
            TXESignSearchStudentNameActivity.StudentNameSearchFragment instance = new TXESignSearchStudentNameActivity.StudentNameSearchFragment();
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
            // The request service is set here, so requestStudentNames depends on initData having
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
            return requestStudentNames();
        }

        public final RequestHandle requestStudentNames() {
            // Searches with searchStudentsByPhone and shows only studentNameSearchList from the
            // response. A null response or a null student list passes null to setListData, and a
            // non-zero code shows the load error with its message.
            return loader.searchStudentsByPhone(getContext(), getSearchKey(), new Callbacks.ItemCallback<TXESignSearchModel>() {
                @Override
                public void onModelResult(RequestResult item, TXESignSearchModel expand, Object origin) {
                    // A late response, arriving when the fragment is no longer active, is ignored.
                    if (!isActive())
                        return;
                    if (0L == item.code) {
                        if (expand == null) {
                            TXESignSearchStudentNameActivity.StudentNameSearchFragment.this.setListData(null);
                        } else {
                            TXESignSearchStudentNameActivity.StudentNameSearchFragment.this.setListData(expand.studentNameSearchList);
                        }
                    } else {
                        TXESignSearchStudentNameActivity.StudentNameSearchFragment.this.showLoadError(item.code, item.message);
                    }
                }
            }, null);
        }

        @Override
        public CellHolder<TXESignSearchClassModel> onCreateCell(int cellType) {
            // Every row uses the middle student style, whatever its view type.
            return new SignClassSearchCell(this, this, 0, 1);
        }

        @Override
        public void onItemClick(TXESignSearchClassModel data, View view) {
            super.onItemClick(data, view);
        }

        @Override
        public void onContentClick(View v, TXESignSearchClassModel data) {
            onItemClick(data, v);
            TXESignClassInfoActivity.launch(this, data.orgCourseId, data.courseType, data.courseName, data.studentCount);
        }

        @Override
        public void onViewMoreClick(View v, TXESignSearchClassModel data) {
            // View-more only records the item click; no further page is opened from here.
            onItemClick(data, v);
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Missing arguments give an empty key; the first request runs only when getSearchKey()
            // returns a non-empty key, so no request is sent for an empty key.
            searchKey = getArguments() != null ? getArguments().getString("arg.first.page.default.key") : "";
            if (!TextUtils.isEmpty(getSearchKey()))
                requestStudentNames();
        }
    }


}
