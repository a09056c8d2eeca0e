/*
 * Handles the server reply after a batch of students is marked as attended. On success, each
 * student in failedStudentList is added to the activity's quitStudents, removed from its
 * selection, and its fields are copied onto the matching list row. Rows that are still unsigned
 * and not quit are then set to ATTENDANCE locally, and the counts and views are refreshed. On code
 * 2022031002 the server message is shown in a confirm dialog, and confirming resubmits the same
 * ids through AttendanceConfirmListener. Any other code shows an error.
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
public class AttendanceCommitCallback implements ServiceDataRequester.ModelCallback<TXESignResultModel> {

    /**
     * Activity whose lists and views this callback updates; every UI step below runs only while
     * isActive() is true.
     */
    public final TXESignLessonActivity lessonActivity;
    /**
     * Ids passed to commitAttendance, kept so a confirmed retry resends exactly the same ids.
     */
    public final List students;

    public AttendanceCommitCallback(TXESignLessonActivity lessonActivity, List students) {
        this.lessonActivity = lessonActivity;
        this.students = students;
    }

    @Override
    public void onModelResult(RequestResult rt, TXESignResultModel data, Object userData) {
        // A reply that arrives after the activity is gone skips everything, including dismissing
        // the loading dialog.
        if (!lessonActivity.isActive())
            return;
        LoadingDialogs.dismiss();
        if (0L == rt.code) {
            for (TXESignStudentModel student : data.failedStudentList) {
                //刷新数据
                if (!lessonActivity.quitStudents.contains(student)) {
                    lessonActivity.quitStudents.add(student);
                }
                // Dropping the student from the selection keeps selectedStudents comparable with
                // total minus quitStudents in refreshSelectionViews.
                lessonActivity.selectedStudents.remove(student);
                for (TXESignStudentModel s : lessonActivity.listView.getAllData()) {
                    // Rows are matched by studentId and edited in place, so the list keeps its own
                    // objects.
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

            // Mirrors the commit locally; a failed student whose copied status makes isQuitStudent
            // true keeps its old signStatus.
            for (TXESignStudentModel student : lessonActivity.listView.getAllData()) {
                if (TXErpModelConst.StudentSignStatus.NOT_SING == student.signStatus && !lessonActivity.isQuitStudent(student))
                    student.signStatus = TXErpModelConst.StudentSignStatus.ATTENDANCE;
            }

            //当有离班学员时候，刷新学生管理页面
            if (data.failedStudentList.size() > 0)
                EventUtils.postEvent(new StudentQuitClassEvent(lessonActivity.signListModel.courseId));

            // For example, one failed student gives a toast with their name, three give a toast
            // with the count 3, and none gives no toast.
            if (data.failedStudentList.size() == 1) {
                ToastUtil.showShortText(lessonActivity, lessonActivity.getString(R.string.txe_sign_one_student_quit_class_by_other,
                        data.failedStudentList.get(0).name));
            } else if (data.failedStudentList.size() > 1) {
                ToastUtil.showShortText(lessonActivity, lessonActivity.getString(R.string.txe_sign_more_student_quit_class_by_other, data.failedStudentList.size()));
            }

            //刷新
            lessonActivity.listView.notifyDataChanged();
            // Counts must be recomputed after the status changes above, because
            // refreshActionButtonsAll reads the same signStatus values.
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
                    new AttendanceConfirmListener(this));
        } else {
            rt.showError(lessonActivity.getString(R.string.tx_operate_fail));
        }
    }
}
