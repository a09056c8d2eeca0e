/*
 * Hosts a course search page. The activity sets the search hint and creates a
 * CourseSearchFragment, which fetches the class list page by page for the keyword. onSearch resets
 * the page to 1 before loading, and loadMore reuses the current keyword and stored page. The
 * callback gets the requested page back as passback: page 1 replaces the list, later pages append,
 * and the page is then stored as answered page plus one. Tapping a course opens its detail screen
 * with request code 1001, and a RESULT_OK return for that code refreshes the list.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import unnamed.CellHolder;
import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassListModel;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusUtils;
import unnamed.Callbacks;
import unnamed.CampusContext;
import unnamed.ClassListCellBinder;
import unnamed.CampusComponents;
import unnamed.ItemCell;
import unnamed.SchedulePresenter;

/**
 * 机构端搜索课程列表页
 */
public class TXSearchCourseActivity extends BaseSearchFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSearchHint(getString(R.string.course_schedule_course_search_hint));
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        return CourseSearchFragment.newInstance(this);
    }

    @Override
    public String getPageTitle() {
        return "txe.cache.search.course.list.v2";
    }

    public static void startCourseSearch(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXSearchCourseActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    public static class CourseSearchFragment extends BaseSearchListFragment<TXEClassListModel> {
        public SchedulePresenter classService;
        /**
         * Starts at 0 until onSearch calls resetPage; after each successful load it holds the
         * answered page plus one.
         */
        public int page;

        public static CourseSearchFragment newInstance(CampusContext context) {
            CourseSearchFragment fragment = new CourseSearchFragment();
            Bundle args = new Bundle();
            CampusUtils.putCampusToBundle(args, context);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public RequestHandle loadMore(TXEClassListModel lastItem) {
            // Continues with the current keyword at the stored page, so it relies on a successful
            // search having advanced the page first.
            return loadCourses(getKeyword());
        }

        @Override
        public RequestHandle onSearch(String keyword) {
            // The keyword is stored and the page reset before loading because loadCourses reads
            // the page at call time.
            searchKey = keyword;
            resetPage();
            return loadCourses(keyword);
        }

        @Override
        public int getListViewId() {
            return R.id.fragment_cs_course_search_list_lv;
        }

        @Override
        public void initData() {
            super.initData();
            // The service is fetched here and must exist before any search or load-more, since
            // loadCourses calls it.
            classService = CampusComponents.getInstance(this).getCourseService();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.tx_fragment_cs_course_search_list, container, false);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a RESULT_OK return from the detail screen opened with 1001 refreshes the list.
            if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
                mListView.refresh();
            }
        }

        @Override
        public void onItemClick(TXEClassListModel data, View view) {
            super.onItemClick(data, view);
            // 1001 is the request code that onActivityResult checks for.
            TXCourseScheduleDetailActivity.startForResult(this, data.id, 1001, this);
        }

        @Override
        public CellHolder<TXEClassListModel> onCreateCell(int viewType) {
            return new ClassListCellBinder(getContext(), this, 2);
        }

        public final void resetPage() {
            page = 1;
        }

        public final RequestHandle loadCourses(String keyword) {
            // The page is passed twice, once as the request page and once as the passback that the
            // callback reads back as data.
            return classService.fetchClassList(this, keyword, -1, -1, -1, null, null,
                    page, new Callbacks.ListLoadCallback<TXEClassListModel>() {
                        @Override
                        public void onPageResult(RequestResult response, TXPageModel pageModel,
                                                 List<TXEClassListModel> models, Object data) {
                            if (response.code == 0) {
                                // Example: a successful page 1 replaces the list and sets page to
                                // 2; a successful page 3 appends and sets page to 4.
                                if ((int) data == 1) {
                                    setListData(models);
                                } else {
                                    appendListData(models);
                                }
                                page = (int) data + 1;
                            } else {
                                // A failed first page shows a refresh error, and a failed later
                                // page shows a load-more error; the page is left unchanged so the
                                // same page is asked for again.
                                if ((int) data == 1) {
                                    mListView.showRefreshError(getContext(), response.code, response.message);
                                } else {
                                    mListView.showLoadMoreError(getContext(), response.code, response.message);
                                }
                            }
                        }
                    }, page);
        }
    }
}
