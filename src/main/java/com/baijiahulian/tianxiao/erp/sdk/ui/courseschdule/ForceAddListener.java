/*
 * Confirm-button handler for the status-1 dialog: it closes the dialog and hands the activity and
 * the original request info to forceAddStudents.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import unnamed.ConfirmDialog;

public class ForceAddListener implements ConfirmDialog.ButtonClickListener {

    public final AddStudentResultCallback callback;

    public ForceAddListener(AddStudentResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onButtonClick(ConfirmDialog confirmDialog) {
        confirmDialog.dismiss();
        TXEBatchManageAddStudentActivity.forceAddStudents(callback.confirmListener.activity, callback.info);

    }
}
