/*
 * Shows a single-choice list of teachers for a course and returns the chosen teacher model to the
 * caller. initContent passes the launch extras to a TeacherListFragment as its arguments. The
 * fragment loads the course's teachers through the course service. Only after that succeeds does
 * it cancel any earlier search and ask the order service for all teachers with an empty key,
 * appending them to the list. Choosing a teacher sets RESULT_OK and closes the screen, and both
 * pending requests are cancelled when the view is destroyed.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgTeacherListModel;

import unnamed.RequestResult;
import unnamed.OrgTeacherListFragment;
import unnamed.LessonSingleSelectActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.SchedulePresenter;
import unnamed.OrderService;
import unnamed.ServiceDataRequester;

public class TXCourseAllTeacherListActivity extends LessonSingleSelectActivity<TXOrgTeacherListModel> {

    /**
     * courseId is sent as "course_id" and the current teacher as "teacher_id"; the chosen teacher
     * comes back in "out_teacher" with RESULT_OK.
     */
    public static void launch(Activity activity, long courseId, long selectedTeacherId, int requestCode, CampusContext txContext) {
        Intent intent = new Intent(activity, TXCourseAllTeacherListActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("teacher_id", selectedTeacherId);
        CampusUtils.putCampusToIntent(intent, txContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initContent() {
        setBackTitle(getString(R.string.txe_lesson_select_teacher));
        if (getIntent() != null) {
            final TeacherListFragment roomListFragment = TeacherListFragment.newInstance(this);
            // The intent extras replace the bundle set in newInstance; they still carry the campus
            // because launch put it into the intent.
            roomListFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.txe_activity_single_select_fl, roomListFragment).commitAllowingStateLoss();
        }
    }

    public static class TeacherListFragment extends OrgTeacherListFragment {
        /**
         * Order service used for the all-teachers search; it is set in initArguments.
         */
        public OrderService teacherService;
        /**
         * 加载老师的网络请求任务
         */
        public RequestHandle teacherRequest;
        /**
         * 加载所有老师的网络请求任务
         */
        public RequestHandle searchRequest;
        /**
         * Course service used for the course's own teacher list.
         */
        public SchedulePresenter dataService;

        public static TeacherListFragment newInstance(CampusContext txContext) {
            TeacherListFragment fragment = new TeacherListFragment();
            Bundle bundle = new Bundle();
            CampusUtils.putCampusToBundle(bundle,txContext);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void initArguments() {
            super.initArguments();
            // Both services come from the campus components resolved for this fragment, after the
            // base class has read its arguments.
            teacherService = CampusComponents.getInstance(this).getOrderService();
            dataService = CampusComponents.getInstance(this).getCourseService();
        }

        @Override
        public void loadData() {
            // The all-teachers search is nested inside the success branch, so its results are
            // appended only after showTeacherList has filled in the course's teachers.
            teacherRequest = dataService.fetchOrgTeacherList(this, courseId, new ServiceDataRequester.ModelCallback<TXOrgTeacherListModel>() {
                @Override
                public void onModelResult(RequestResult result, TXOrgTeacherListModel model, Object pass) {
                    // Guards against replies that arrive after the fragment has left its activity.
                    if (!isAdded()) {
                        return;
                    }
                    if (0 == result.code) {
                        // 填充已支持的老师列表
                        showTeacherList(model);
                        // 重新请求后需要取消上一次的搜索请求
                        if (searchRequest != null) {
                            searchRequest.cancel();
                        }
                        // An empty key together with the course id asks for the full teacher list,
                        // and the reply is appended rather than replacing the list.
                        searchRequest = teacherService.searchTeachers(this, "", courseId, new ServiceDataRequester.ModelCallback<TXOrgTeacherListModel>() {
                            @Override
                            public void onModelResult(RequestResult result, TXOrgTeacherListModel model, Object pass) {
                                if (!isAdded()) {
                                    return;
                                }
                                if (0 == result.code) {
                                    // 更新当前所有老师列表
                                    appendTeachers(model);
                                } else {
                                    mListView.showError(getContext(), result.code, result.message);
                                }
                            }
                        }, null);
                    } else {
                        mListView.showError(getContext(), result.code, result.message);
                    }
                }
            }, null);
        }

        @Override
        public void onDestroyView() {
            // Cancelling and clearing both handles before the base teardown stops late replies
            // from reaching a destroyed view.
            if (teacherRequest != null) {
                teacherRequest.cancel();
                teacherRequest = null;
            }
            if (searchRequest != null) {
                searchRequest.cancel();
                searchRequest = null;
            }
            super.onDestroyView();
        }

        @Override
        public void confirmChangeTeacher(TXEOrgTeacherModel teacherModel) {
            if (selectedTeacherId == teacherModel.teacherId && getActivity() != null) {
                getActivity().finish();
            }
            mListView.refreshItem(teacherModel);
            Intent data = new Intent();
            // The whole model goes back under out_teacher, so TXEOrgTeacherModel must be a type
            // that Intent.putExtra accepts, such as Serializable or Parcelable.
            data.putExtra("out_teacher", teacherModel);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }
}
