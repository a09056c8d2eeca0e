/*
 * Schedule list fragment that loads a course's single schedules in the teacher role and sends the
 * chosen one. Picking a schedule calls the superclass handler and sends a one-item id list through
 * courseRepository. It then dismisses loading dialogs and either shows a toast and refreshes or
 * shows the error.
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
import java.util.List;

public class ScheduleSendFragment extends ScheduleListFragment {
    /**
     * Course id and name go into the arguments under course_id and course_name, and the campus
     * context is stored in the same bundle.
     */
    public static ScheduleSendFragment newInstance(long courseId, String courseName, CampusContext return_intent) {
        Bundle args = new Bundle();
        args.putLong("course_id", courseId);
        args.putString("course_name", courseName);

        ScheduleSendFragment fragment = new ScheduleSendFragment();
        CampusUtils.putCampusToBundle(args, return_intent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        schedulePresenter.fetchSingleScheduleList(this, courseId, TXErpModelConst.UserRoleType.TEACHER.getValue(),
                new Callbacks.ItemCallback<TXCourseSendSingleScheduleListModel>() {
                    @Override
                    public void onModelResult(RequestResult code, TXCourseSendSingleScheduleListModel items, Object tag) {
                        // A reply can arrive after the fragment is detached; returning then avoids
                        // touching the list and a null context.
                        if (!isAdded()) {
                            return;
                        }

                        // Code 0 is success, and the received list replaces all list data.
                        // Otherwise the code and message go to the refresh error display.
                        if (0 == code.code) {
                            mListView.setAllData(items.list);
                        } else {
                            mListView.showRefreshError(getContext(), code.code, code.message);
                        }
                    }
                }, TXErpModelConst.UserRoleType.TEACHER.getValue());
    }


    @Override
    public void onScheduleChosen(long scheduleId) {
        super.onScheduleChosen(scheduleId);
        List<Long> taskIds = new ArrayList<>();
        taskIds.add(scheduleId);

        courseRepository.sendSchedule(ScheduleSendFragment.this, courseId, TXErpModelConst.UserRoleType.TEACHER.getValue(), taskIds, new Callbacks.ItemCallback<TXSendScheduleResultModel>() {
            @Override
            public void onModelResult(RequestResult code, TXSendScheduleResultModel txSendScheduleResultModel, Object tag) {
                if (!isActive()) {
                    return;
                }

                // Dismissed before the code is checked, so dialogs close on success and on failure
                // alike.
                LoadingDialog.dismissAll();

                if (code.code == 0) {
                    ToastUtil.showShortText(getContext(), getContext().getString(R.string.cs_send_schedule_success_tips));
                    onRefresh();
                } else {
                    code.showErrorMessage();
                }
            }
        }, courseId);
    }

    @Override
    public void onCreateEmptyView(View view) {
        // The empty view may be null; when present, its message is set to the teacher-empty text.
        if (view != null) {
            ((TextView) view.findViewById(R.id.tx_ids_list_empty_msg)).setText(getString(R.string.txe_cs_course_teacher_empty));
        }
    }
}
