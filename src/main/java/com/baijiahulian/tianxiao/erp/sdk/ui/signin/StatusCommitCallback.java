/*
 * Handles the server reply after the selected students are set to one sign status. On success,
 * each student in failedStudentList is added to quitStudents and its fields are copied onto the
 * matching selected student. Every selected student that is not quit then gets the requested
 * status locally, the selection is cleared, and the counts and views are refreshed. On code
 * 2022031002 the server message is shown in a confirm dialog, and confirming resubmits through
 * StatusConfirmListener. Any other code shows an error.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentModel;

import java.util.List;

import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.StudentQuitClassEvent;
import unnamed.ToastUtil;
import unnamed.RequestResult;

/**
 * 提交状态的回调
 */
public class StatusCommitCallback implements ServiceDataRequester.ModelCallback<TXESignResultModel> {

    /**
     * Activity whose selection, lists and views are updated; UI work runs only while it is active.
     */
    public final TXESignLessonActivity lessonActivity;
    /**
     * Status sent with the request; NOT_SING when the batch action was a cancel.
     */
    public final TXErpModelConst.StudentSignStatus status;
    /**
     * Ids passed to commitSignStatus, kept for a confirmed retry.
     */
    public final List students;

    public StatusCommitCallback(TXESignLessonActivity lessonActivity, TXErpModelConst.StudentSignStatus status, List students) {
        this.lessonActivity = lessonActivity;
        this.status = status;
        this.students = students;
    }

    @Override
    public void onModelResult(RequestResult rt, TXESignResultModel data, Object userData) {
        // Late replies are ignored entirely, leaving the loading dialog as it is.
        if (!lessonActivity.isActive())
            return;
        LoadingDialogs.dismiss();
        if (0L == rt.code) {
            for (TXESignStudentModel student : data.failedStudentList) {
                //刷新数据
                if (!lessonActivity.quitStudents.contains(student)) {
                    lessonActivity.quitStudents.add(student);
                }
                // Only selected students are searched here, because this request covered only
                // them.
                for (TXESignStudentModel s : lessonActivity.selectedStudents) {
                    if (student.studentId == s.studentId) {
                        //replace
                        s.status = student.status;
                        s.signStatus = student.signStatus;
                        s.signRemark = student.signRemark;
                        s.sendToStu = student.sendToStu;
                        break;
                    }
                }
            }

            for (TXESignStudentModel student : lessonActivity.selectedStudents) {
                // Failed students whose copied status marks them quit keep the status the server
                // returned.
                if (!lessonActivity.isQuitStudent(student))
                    student.signStatus = status;
            }

            //当有离班学员时候，刷新学生管理页面
            if (data.failedStudentList.size() > 0)
                EventUtils.postEvent(new StudentQuitClassEvent(lessonActivity.signListModel.courseId));

            // For example, one failed student gives a toast with their name, four give a toast
            // with the count 4, and none gives no toast.
            if (data.failedStudentList.size() == 1) {
                ToastUtil.showShortText(lessonActivity, lessonActivity.getString(R.string.txe_sign_one_student_quit_class_by_other,
                        data.failedStudentList.get(0).name));
            } else if (data.failedStudentList.size() > 1) {
                ToastUtil.showShortText(lessonActivity, lessonActivity.getString(R.string.txe_sign_more_student_quit_class_by_other, data.failedStudentList.size()));
            }

            // Clearing happens after the loops above, which still need the selection.
            lessonActivity.selectedStudents.clear();
            //刷新
            lessonActivity.listView.notifyDataChanged();
            lessonActivity.recountSignStatus();
            lessonActivity.refreshSelectionState();
            lessonActivity.refreshActionButtonsAll();
        } else if (2022031002 == rt.code) {
            ConfirmDialog.show(lessonActivity, null, rt.message,
                    lessonActivity.getString(R.string.tx_cancel),
                    new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    },
                    lessonActivity.getString(R.string.tx_confirm),
                    new StatusConfirmListener(this));
        } else {
            rt.showError(lessonActivity.getString(R.string.tx_operate_fail));
        }
    }
}
