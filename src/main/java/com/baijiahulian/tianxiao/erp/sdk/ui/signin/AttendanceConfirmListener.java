/*
 * Confirm-button listener that dismisses the dialog and resubmits the callback's stored ids as
 * attended, passing CommitConfirm.YES.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import com.baijiahulian.tianxiao.constants.TXModelConst;

import unnamed.ConfirmDialog;

public class AttendanceConfirmListener implements ConfirmDialog.ButtonClickListener {
    public final AttendanceCommitCallback callback;

    public AttendanceConfirmListener(AttendanceCommitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onButtonClick(ConfirmDialog dialog) {
        dialog.dismiss();
        callback.lessonActivity.commitAttendance(callback.students, TXModelConst.CommitConfirm.YES);
    }
}
