/*
 * Handles the server reply to a batch sign-in submit made by TXESignBatchActivity.commitSigns. On
 * success it copies each failed student's returned fields back onto the matching list row, stores
 * the rows in the presenter and moves on to the student list screen. On the reply code that asks
 * for a second confirmation it shows the server message and, on confirm, resubmits the same list
 * through CommitConfirmListener. Any other code shows a generic failure.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentModel;

import java.util.List;

import unnamed.RequestResult;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.SignChangedEvent;

public class CommitCallback implements ServiceDataRequester.ModelCallback<TXESignResultModel> {

    public final TXESignBatchActivity activity;
    public final List list;

    public CommitCallback(TXESignBatchActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onModelResult(RequestResult e, TXESignResultModel model, Object secondary) {
        // Replies that arrive after the screen is no longer active are dropped before any UI work.
        if (!activity.isActive()) return;
        LoadingDialogs.dismiss();
        if (0 == e.code) {
            // 批量签到成功
            for (TXESignStudentModel failedStudent : model.failedStudentList) {
                for (TXESignStudentModel student : activity.listView.getAllData()) {
                    if (student.studentId == failedStudent.studentId) {
                        student.status = failedStudent.status;
                        student.signStatus = failedStudent.signStatus;
                        student.signRemark = failedStudent.signRemark;
                        student.sendToStu = failedStudent.sendToStu;
                        break;
                    }
                }
            }
            activity.presenter.setSignStudents(activity.listView.getAllData());
            // The change event is posted only when some students failed; an empty failed list
            // still moves on to the next screen.
            if (model.failedStudentList.size() > 0) {
                EventUtils.postEvent(new SignChangedEvent(activity.courseId));
            }
            // Request code 10002 is what TXESignBatchActivity.onActivityResult waits for before it
            // posts a class refresh and finishes with RESULT_OK.
            TXESignStudentListActivity.launchForResult(activity, activity.lessonIds, 2, activity.courseId, 10002, activity);
        } else if (2022031002L == e.code) {
            // 需要再次确认
            ConfirmDialog.show(activity,
                    null,
                    e.message,
                    activity.getString(R.string.tx_cancel),
                    new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    },
                    activity.getString(R.string.tx_confirm),
                    new CommitConfirmListener(this));
        } else {
            e.showError(activity.getString(R.string.tx_operate_fail));
        }
    }
}
