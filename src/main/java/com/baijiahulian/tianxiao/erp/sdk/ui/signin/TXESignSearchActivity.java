/*
 * Provides the entry search page for sign-in classes and the list fragment that runs each search
 * and shows its results. startSignClassSearch opens the page with the campus context in the
 * intent. The page builds a ClassSearchListFragment, whose onSearch sends the key through
 * SignRequests and merges the course and student result lists into one list, courses first.
 * getItemViewType then uses the stored searchResult counts to pick a cell style for each row. A
 * view-more click opens the course-name or student-name page with request code 10001, which this
 * page watches in onActivityResult.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import unnamed.CellHolder;
import unnamed.RequestHandle;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignSearchClassModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignSearchModel;

import java.util.ArrayList;
import java.util.List;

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
 * 签到搜索模块
 */

public class TXESignSearchActivity extends BaseSearchFragment {

    /**
     * Starts a plain activity, not one for result, after copying the campus context into the
     * intent so the new page receives it.
     */
    public static void startSignClassSearch(CampusContext mContext) {
        Intent intent = new Intent(mContext.getAndroidContext(), TXESignSearchActivity.class);
        CampusUtils.saveToIntent(intent, mContext);
        mContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        return new ClassSearchListFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view-more pages are started with request code 10001 and return RESULT_OK from their
        // cancel button, so cancelling there also closes this page; any other result leaves it
        // open.
        if (RESULT_OK == resultCode && 10001 == requestCode)
            finish();
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.txe_sign_class_search_hint);
    }

    @Override
    public String getPageTitle() {
        // Each of the three search pages returns its own fixed string here; the course-name and
        // student-name pages return different ones.
        return "txe.cache.sign.class.search.history.key.list.v2";
    }


    public static class ClassSearchListFragment extends BaseSearchListFragment<TXESignSearchClassModel> implements SignClassSearchCell.SearchClassListener {


        /**
         * Last successful response: getItemViewType reads the course and student counts and the
         * has-more flags from it, and onViewMoreClick uses its course list to choose the follow-up
         * page.
         */
        public TXESignSearchModel searchResult;
        public SignRequests searchLoader;

        @Override
        public void initData() {
            super.initData();
            // The request service is fetched here, so createSearchRequest depends on initData
            // having run first.
            searchLoader = CampusComponents.getInstance(this).getTeacherService();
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
            return createSearchRequest();
        }

        public final RequestHandle createSearchRequest() {
            return searchLoader.searchSignStudents(this, getSearchKey(), new Callbacks.ItemCallback<TXESignSearchModel>() {
                @Override
                public void onModelResult(RequestResult item, TXESignSearchModel expand, Object origin) {
                    if (!isActive())
                        return;
                    // A code of 0 counts as success; any other code shows the load error with the
                    // returned message and leaves the list untouched.
                    if (0L == item.code) {
                        // Courses are added before students, and getItemViewType relies on this
                        // order by treating indices below the course count as courses; a null
                        // sub-list is skipped, so a response with both lists null yields an empty
                        // list.
                        List<TXESignSearchClassModel> dataList = new ArrayList<>();
                        // Stored before setListData so that the counts getItemViewType reads match
                        // the list being set.
                        searchResult = expand;
                        if (expand == null) {
                            TXESignSearchActivity.ClassSearchListFragment.this.setListData(null);
                        } else {
                            if (expand.courseNameSearchList != null)
                                dataList.addAll(expand.courseNameSearchList);
                            if (expand.studentNameSearchList != null)
                                dataList.addAll(expand.studentNameSearchList);

                            TXESignSearchActivity.ClassSearchListFragment.this.setListData(dataList);
                        }
                    } else {
                        TXESignSearchActivity.ClassSearchListFragment.this.showLoadError(item.code, item.message);
                    }
                }
            }, null);
        }

        // cell arguments: position in group (0 middle, 1 top, 2 bottom), group (0 course, 1 student)
        @Override
        public CellHolder<TXESignSearchClassModel> onCreateCell(int cellType) {
            // Maps the view types from getItemViewType to cells: 1 and 2 are the top and last
            // course rows; 3, 4 and 5 are the middle, top and last student rows; 0 and any other
            // value give a middle course row.
            if (cellType == 1)
                return new SignClassSearchCell(this, this, 1, 0);
            else if (cellType == 2)
                return new SignClassSearchCell(this, this, 2, 0);
            else if (cellType == 3)
                return new SignClassSearchCell(this, this, 0, 1);
            else if (cellType == 4)
                return new SignClassSearchCell(this, this, 1, 1);
            else if (cellType == 5)
                return new SignClassSearchCell(this, this, 2, 1);
            else
                return new SignClassSearchCell(this, this, 0, 0);
        }

        @Override
        public int getItemViewType(@Nullable TXESignSearchClassModel data) {
            if (searchResult == null)
                return 0;

            // The position comes from the list's own data; indexOf finds the first equal item, and
            // an item that is not found falls back to type 0.
            int index = mListView.getAllData().indexOf(data);
            if (index < 0)
                return 0;

            int courseNumber = searchResult.courseNameSearchList != null ? searchResult.courseNameSearchList.size() : 0;
            int studentNumber = searchResult.studentNameSearchList != null ? searchResult.studentNameSearchList.size() : 0;
            // Example with 3 courses, 2 students, courseHasmore true and studentHasmore false:
            // index 0 gives 1, 1 gives 0, 2 gives 2, 3 gives 4 and 4 gives 3. With no courses,
            // index 0 is the top student row, type 4. Because this branch is checked first, a
            // single course row is type 1 even when courseHasmore is set.
            if (index == 0) {
                if (courseNumber > 0)
                    return 1;
                else
                    return 4;
            } else if (index < courseNumber - 1) {
                return 0;
            } else if (index == courseNumber - 1) {
                // The last course row gets the bottom style only when the response reports more
                // courses; otherwise it stays a middle row.
                return searchResult.courseHasmore ? 2 : 0;
            } else if (index == courseNumber) {
                return 4;
            } else if (index < courseNumber + studentNumber - 1) {
                return 3;
            } else if (index == courseNumber + studentNumber - 1) {
                // Likewise, the last student row gets the bottom style only when studentHasmore is
                // set.
                return searchResult.studentHasmore ? 5 : 3;
            } else
                return 0;
        }

        @Override
        public void onItemClick(TXESignSearchClassModel data, View view) {
            super.onItemClick(data, view);
        }

        @Override
        public void onContentClick(View v, TXESignSearchClassModel data) {
            onItemClick(data, v);
            // Opens the class details page with the course id, type, name and student count of the
            // tapped row.
            TXESignClassInfoActivity.launch(this, data.orgCourseId, data.courseType, data.courseName, data.studentCount);
        }

        @Override
        public void onViewMoreClick(View v, TXESignSearchClassModel data) {
            onItemClick(data, v);
            // A row found in the course list opens the course-name page, and any other row opens
            // the student-name page; both receive the current key and request code 10001, so
            // onActivityResult can react to their cancel button.
            if (searchResult.courseNameSearchList != null && searchResult.courseNameSearchList.contains(data))
                TXESignSearchCourseNameActivity.startCourseNameSearch(getActivity(), getSearchKey(), 10001, this);
            else
                TXESignSearchStudentNameActivity.startStudentNameSearch(getActivity(), getSearchKey(), 10001, this);
        }

    }


}
