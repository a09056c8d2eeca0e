/*
 * Sends the add-students request once the user confirms adding the chosen students to the lessons
 * picked in TXEBatchManageAddStudentActivity. On click it closes the dialog and collects the user
 * ids of the activity's selected students. It then shows a loading dialog and calls updateLessons
 * with confirm and opType both 0. The reply goes to AddStudentResultCallback, which gets this
 * listener and the same info object so that a later forced add can reuse them.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonUpdateStudentInfo;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgStudentModel;

import java.util.HashSet;
import java.util.Set;

import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;

public class AddStudentConfirmListener implements ConfirmDialog.ButtonClickListener {
    public final TXEBatchManageAddStudentActivity activity;

    public AddStudentConfirmListener(TXEBatchManageAddStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(ConfirmDialog confirmDialog) {
        confirmDialog.dismiss();
        // A HashSet drops duplicate user ids, and a null selection sends an empty set rather than
        // failing.
        Set<Long> students = new HashSet<>();
        if (activity.selectedItems != null) {
            for (TXEOrgStudentModel student : activity.selectedItems) {
                students.add(student.userId);
            }
        }
        LoadingDialogs.show(activity, activity.getString(R.string.tx_doing));
        TXELessonUpdateStudentInfo info = new TXELessonUpdateStudentInfo();
        info.studentUserIds = students;
        info.confirm = 0;
        info.opType = 0;

        // The lesson ids come from the activity's selected set; the new callback keeps a reference
        // to info for a possible resend.
        TXEBatchManageAddStudentActivity.getLessonService(activity).updateLessons(
                activity, activity.courseId, TXEBatchManageAddStudentActivity.getSelectedLessonIds(activity), null,
                -1, -1, null, null, null, info, new AddStudentResultCallback(this, info));

    }
}
