/*
 * Hosts the teacher picker for the lessons chosen in batch management and is built the same way as
 * the classroom picker. start packs the course id, the lesson id set and their count into the
 * intent. initContent adds ChangeTeacherFragment with those extras as its arguments. The fragment
 * first shows the teacher list for the course, then appends the results of an empty-keyword
 * search. Both request handles are held so onDestroyView can cancel whatever is still pending.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.Set;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgTeacherListModel;

import unnamed.RequestResult;
import unnamed.LessonSingleSelectActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.SchedulePresenter;
import unnamed.OrderService;
import unnamed.RequestHandle;
import unnamed.ServiceDataRequester;
import unnamed.OrgTeacherListFragment;

/**
 * 课表-批排--换课程老师
 */
public class TXECourseChangeTeacherActivity extends LessonSingleSelectActivity<TXOrgTeacherListModel> {

    /**
     * These extras become the fragment's arguments in initContent.
     */
    public static void start(CampusContext host, long courseId, Set<Long> lessonIds, int selectedSize) {
        Intent intent = new Intent(host.getAndroidContext(), TXECourseChangeTeacherActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("set_lesson_ids", (Serializable) lessonIds);
        intent.putExtra("lesson_ids_length", selectedSize);
        CampusUtils.putCampusToIntent(intent, host);
        host.getAndroidContext().startActivity(intent);
    }
    @Override
    public void initContent() {
        setBackTitle(getString(R.string.txe_batch_manage_change_teacher_title));
        if (getIntent() != null) {
            ChangeTeacherFragment fragment = ChangeTeacherFragment.newInstance(this);
            // The intent extras replace the bundle that newInstance set as arguments.
            fragment.setArguments(getIntent().getExtras());
            // commitAllowingStateLoss lets the add go ahead even after the activity state was
            // saved, at the cost that the change may be lost on restore.
            getSupportFragmentManager().beginTransaction().add(R.id.txe_activity_single_select_fl, fragment).commitAllowingStateLoss();
        }
    }

    public static class ChangeTeacherFragment extends OrgTeacherListFragment {
        /**
         * Service for the empty-keyword teacher search.
         */
        public OrderService teacherSearchApi;
        /**
         * Service for the course's organisation teacher list.
         */
        public SchedulePresenter teacherApi;

        public RequestHandle teacherListRequest;
        public RequestHandle teacherSearchRequest;

        /**
         * Builds the fragment with a bundle that holds only the campus.
         */
        public static ChangeTeacherFragment newInstance(CampusContext host) {
            ChangeTeacherFragment changeTeacherFragment = new ChangeTeacherFragment();
            Bundle bundle = new Bundle();
            CampusUtils.putCampusToBundle(bundle, host);
            changeTeacherFragment.setArguments(bundle);

            return changeTeacherFragment;
        }

        @Override
        public void onDestroyView() {
            // Both pending requests are cancelled before the view goes away so neither callback
            // writes to a destroyed list.
            if (teacherListRequest != null) {
                teacherListRequest.cancel();
                teacherListRequest = null;
            }
            if (teacherSearchRequest != null) {
                teacherSearchRequest.cancel();
                teacherSearchRequest = null;
            }
            super.onDestroyView();
        }

        @Override
        public void initArguments() {
            super.initArguments();
            teacherSearchApi = CampusComponents.getInstance(this).getOrderService();
            teacherApi = CampusComponents.getInstance(this).getCourseService();
        }

        @Override
        public void loadData() {
            // Loading happens in two stages: the organisation teacher list first, then a search
            // with an empty keyword. The search runs only after the list succeeds, and a failure
            // of the first request shows its error.
            teacherListRequest = teacherApi.fetchOrgTeacherList(this, courseId, new ServiceDataRequester.ModelCallback<TXOrgTeacherListModel>() {
                @Override
                public void onModelResult(RequestResult response, TXOrgTeacherListModel model, Object localResponse) {
                    // A result that arrives after the fragment is detached is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    if (0L == response.code) {
                        // The list is shown first; the search results are added to it afterwards
                        // by appendTeachers.
                        showTeacherList(model);

                        //再请求老师搜索列表
                        if (teacherSearchRequest != null) {
                            // An earlier search still in flight is cancelled so two searches never
                            // append to the same list.
                            teacherSearchRequest.cancel();
                        }
                        teacherSearchRequest = teacherSearchApi.searchOrgTeachers(this, "", courseId, new ServiceDataRequester.ModelCallback<TXOrgTeacherListModel>() {
                            @Override
                            public void onModelResult(RequestResult response, TXOrgTeacherListModel model, Object localResponse) {
                                // The search result is dropped too if the fragment has been
                                // detached by then.
                                if (!isAdded()) {
                                    return;
                                }

                                if (0L == response.code) {
                                    appendTeachers(model);
                                } else {
                                    // A failed search shows an error on the list even though the
                                    // first list was already shown.
                                    mListView.showError(getContext(), response.code, response.message);
                                }
                            }
                        }, null);
                    } else {
                        mListView.showError(getContext(), response.code, response.message);
                    }
                }
            }, null);
        }
    }
}
