/*
 * Drives a single-choice course filter in a drop-down menu that supports search, pull-to-refresh
 * and load-more. Refresh, search and load-more all go through loadCourses. For an unsearched first
 * page it first asks the course service for cached courses; otherwise it requests one page of
 * courses by keyword. pageIndex and searchKeyword are shared state: each entry point resets or
 * reuses them, and the response callbacks advance pageIndex. First-page results replace the list,
 * with a leading "no limit" entry when there is no keyword; later pages are appended, and
 * unsearched pages are merged into a per-campus cache.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.base.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCourseModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXMainListActivity;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.RequestResult;
import unnamed.CacheManager;
import unnamed.CampusContext;
import unnamed.ClassService;
import unnamed.Converter;
import unnamed.DateFormatter;
import unnamed.FilterMenuBase;
import unnamed.LogUtils;
import unnamed.MainThreadExecutor;
import unnamed.OnRefreshListener;
import unnamed.OnSearchListener;
import unnamed.OnLoadMoreListener;
import unnamed.FilterRefreshListener;
import unnamed.PresenterFactory;
import unnamed.RequestHandle;
import unnamed.ServiceDataRequester;

/**
 * 单选筛选器,课程
 */
public class TXCFilterClassViewModel extends FilterMenuBase implements OnRefreshListener, OnLoadMoreListener, OnSearchListener {

    public Context context;

    /**
     * Number of the next page to request, starting at 1. The request callbacks set it from the
     * page just received, and page 1 means the list is replaced instead of appended.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    public ClassService courseRepository;

    /**
     * Last search text. loadMore() reuses it, so load-more keeps the active search.
     */
    public String searchKeyword = "";

    public CampusContext sdkManager;

    /**
     * Registers this object as its own refresh, search and load-more listener and keeps the menu
     * title fixed. The course service comes from the campus's presenter factory.
     */
    public TXCFilterClassViewModel(CampusContext sdkManager, TXDropDownMenu dropDownMenu) {
        super(sdkManager.getAndroidContext(), dropDownMenu);
        context = sdkManager.getAndroidContext();
        this.sdkManager = sdkManager;
        setLoadMoreEnabled(true);
        setSearchEnabled(true);
        setUpdateTitleEnabled(false);
        setOnLoadMoreListener(this);
        setOnSearchListener(this);
        setOnRefreshListener(this);
        courseRepository = PresenterFactory.getInstance(sdkManager).getMemberManager();
    }

    @Override
    public void onRefresh() {
        // Refresh drops any active search and restarts from page 1, so with the empty keyword the
        // cached courses are tried first; the returned request handle is discarded.
        pageIndex = 1;
        searchKeyword = "";
        loadCourses("");
    }

    @Override
    public RequestHandle onSearch(String text) {
        // A new search starts again from page 1 and stores the text so that later load-more calls
        // repeat the same search.
        pageIndex = 1;
        searchKeyword = text;
        return loadCourses(text);
    }

    @Override
    public void initData(int type, Object data) {
        // Paging and search are reset before the base class initializes, so a reused menu does not
        // continue an old page sequence.
        pageIndex = 1;
        searchKeyword = "";
        super.initData(type, data);
    }

    /**
     * Builds the leading "no limit" entry; its id -1 and type -1 keep it distinct from real course
     * entries.
     */
    public TXFilterDataModel createUnlimitedFilterModel() {
        return new TXFilterDataModel() {
            @Override
            public String getTitle() {
                return context.getString(R.string.txc_roster_main_list_not_limit);
            }

            @Override
            public long getId() {
                return -1;
            }

            @Override
            public int getType() {
                return -1;
            }
        };
    }

    /**
     * Routes by state: an empty keyword on page 1 tries the cache, and anything else hits the
     * network with the current pageIndex. That pageIndex is also passed as the request tag, so the
     * callback knows which page answered.
     */
    public RequestHandle loadCourses(String keyword) {

        if (TextUtils.isEmpty(keyword) && pageIndex == 1) {
            // When loadCachedCourses returns true, the cache path handles the result and null is
            // returned with no network request; otherwise control falls through to the paged
            // request.
            if (courseRepository.loadCachedCourses(new ServiceDataRequester.ModelCallback<TXCourseModel>() {
                @Override
                public void onModelResult(RequestResult apiResponse, TXCourseModel model, Object o) {
                    if (apiResponse.code == 0L) {
                        if (model != null && model.list != null && !model.list.isEmpty()) {

                            List list = new ArrayList<>();
                            // keyword is always empty on this path, so the "no limit" entry is
                            // always placed before the cached courses.
                            if (TextUtils.isEmpty(keyword))
                                list.add(createUnlimitedFilterModel());

                            list.addAll(new ArrayList<Object>(model.list));
                            setAllData(list);

                            // continue paging after the cached items
                            int rest = model.list.size() % pageSize;
                            // With pageSize 20, 40 cached items give rest 0 and pageIndex 2, which
                            // then becomes 3. 45 items give rest 5 and pageIndex 2, which then
                            // becomes 3 and then 4.
                            pageIndex = (model.list.size() - rest) / pageSize;

                            ++pageIndex;
                            if (rest > 0) ++pageIndex;

                            LogUtils.logDebug(TXMainListActivity.TAG6, "class cache data done: " + new DateFormatter(new Date().getTime()).format());
                        } else setAllData(null);
                    }
                }
            }))
                return null;
        }

        return courseRepository.requestCourseList(this,
                keyword,
                pageIndex,
                pageSize,
                new ServiceDataRequester.ModelCallback<TXCourseModel>() {
                    @Override
                    public void onModelResult(RequestResult apiResponse, TXCourseModel model, Object tag) {

                        // The tag is the pageIndex sent with this request, so the response is
                        // handled by the page it asked for and not by whatever the field holds
                        // now.
                        final int index = (int) tag;
                        final long code = apiResponse.code;

                        if (code == 0L) {
                            if (model != null && model.list != null && !model.list.isEmpty()) {
                                final List courses = new ArrayList<>(model.list);
                                List list = new ArrayList<>();
                                // Page 1 replaces the list, with the "no limit" entry first when
                                // not searching; any later page is appended.
                                if (index == 1) {
                                    if (TextUtils.isEmpty(keyword))
                                        list.add(createUnlimitedFilterModel());
                                    list.addAll(courses);
                                    setAllData(list);
                                } else {
                                    appendData(courses);
                                }
                                // The next page follows the page just received; for example, page
                                // 3 arriving sets pageIndex to 4.
                                pageIndex = index + 1;

                                // Only unsearched pages are written to the cache, so search
                                // results never enter the cached course list.
                                if (TextUtils.isEmpty(keyword))
                                    MainThreadExecutor.execute(new MainThreadExecutor.Task() {
                                        @Override
                                        public void run() {
                                            // Appends this page's courses to the list already
                                            // cached under the key and writes it back; with no
                                            // cached entry, the page's model is stored as is.
                                            TXCourseModel courseModel = CacheManager.getInstance().forCampus(sdkManager).read("txc.cache.roster.course.list.key.v2", TXCourseModel.class);
                                            if (courseModel != null) {
                                                ArrayList<TXCourseModel.Course> list = new ArrayList<>();
                                                list.addAll(courseModel.list);
                                                list.addAll(model.list);
                                                courseModel.list = list;
                                                CacheManager.getInstance().forCampus(sdkManager).write("txc.cache.roster.course.list.key.v2", courseModel);
                                            } else {
                                                CacheManager.getInstance().forCampus(sdkManager).write("txc.cache.roster.course.list.key.v2", model);
                                            }
                                            LogUtils.logDebug(TXMainListActivity.TAG6, "write cache data done: " + new DateFormatter(new Date().getTime()).format());
                                        }

                                        @Override
                                        public void onDone() {
                                        }
                                    });
                            } else {
                                // A missing or empty list clears the data on page 1 or ends it on
                                // later pages, and pageIndex is left unchanged.
                                if (index == 1) setAllData(null);
                                else appendData(null);
                            }
                        } else {
                            // A failure is reported as a refresh error for page 1 and as a
                            // load-more error for any later page.
                            if (index == 1) showRefreshError(code, apiResponse.message);
                            else showLoadMoreError(code, apiResponse.message);
                        }
                    }
                },
                pageIndex);
    }

    /**
     * Load-more ignores the given model and repeats the stored search keyword at the current
     * pageIndex.
     */
    @Override
    public RequestHandle loadMore(TXFilterDataModel dataModel) {
        return loadCourses(searchKeyword);
    }

}
