/*
 * Lists the schedules of a single course for the student role, and sends a tapped schedule to that
 * course. The factory stores course_id and course_name in the fragment arguments next to the
 * campus. loadData fills the list from fetchSingleScheduleList, and onScheduleChosen sends a
 * one-element id list through courseRepository and refreshes the list on success. Both callbacks
 * return early once the fragment is no longer attached or active.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseSendSingleScheduleListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXSendScheduleResultModel;

import java.util.ArrayList;

/**
 * 课程已排课程列表页面
 */
public class CourseSendScheduleFragment extends ScheduleListFragment {

    public static CourseSendScheduleFragment newInstanceForCourse(long courseId, String courseName, CampusContext campusContext) {
        Bundle args = new Bundle();
        args.putLong("course_id", courseId);
        args.putString("course_name", courseName);
        CourseSendScheduleFragment fragment = new CourseSendScheduleFragment();
        CampusUtils.putCampusToBundle(args, campusContext);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        // The student role value is passed twice: once as the role and once as the trailing extra
        // argument.
        schedulePresenter.fetchSingleScheduleList(this, courseId, TXErpModelConst.UserRoleType.STUDENT.getValue(),
                new ServiceDataRequester.ModelCallback<TXCourseSendSingleScheduleListModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXCourseSendSingleScheduleListModel scheduleListModel, Object additionalData) {
                        // The callback can arrive after the fragment has been detached. In that
                        // case it returns before touching mListView or getContext.
                        if (!isAdded()) {
                            return;
                        }
                        // A response code of 0 means success and replaces all rows; any other code
                        // shows the refresh error with the server's code and message.
                        if (0L == response.code) {
                            mListView.setAllData(scheduleListModel.list);
                        } else {
                            mListView.showRefreshError(getContext(), response.code, response.message);
                        }
                    }
                }, TXErpModelConst.UserRoleType.STUDENT.getValue());
    }

    @Override
    public void onScheduleChosen(final long scheduleId) {
        super.onScheduleChosen(scheduleId);
        // sendSchedule takes a list, so the single chosen id is wrapped in a one-element list.
        ArrayList<Long> scheduleIds = new ArrayList<>();
        scheduleIds.add(scheduleId);
        int roleType = TXErpModelConst.UserRoleType.STUDENT.getValue();
        // A blocking loading dialog covers the request; it is dismissed in the callback when the
        // fragment is still active.
        LoadingDialogs.show(getActivity());
        courseRepository.sendSchedule(this, courseId, roleType,
                scheduleIds, new ServiceDataRequester.ModelCallback<TXSendScheduleResultModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXSendScheduleResultModel resultModel, Object additionalData) {
                        if (!isActive()) {
                            return;
                        }
                        LoadingDialogs.dismiss();
                        // On success the toast confirms the send, and refresh reloads the list.
                        if (0L == response.code) {
                            ToastUtil.showShortText(getContext(), getContext().getString(R.string.cs_send_schedule_success_tips));
                            mListView.refresh();
                        } else {
                            response.showError();
                        }
                    }
                }, courseId);
    }

    @Override
    public void onCreateEmptyView(View emptyView) {
        // The null check guards against a missing empty view; when present, it shows a
        // course-specific empty message.
        if (null != emptyView) {
            ((TextView) emptyView.findViewById(R.id.tx_ids_list_empty_msg)).setText(getString(R.string.txe_cs_course_student_list_empty1));
        }
    }
}
