/*
 * Confirm-button listener that dismisses the dialog and resubmits the callback's stored ids and
 * status, passing CommitConfirm.YES.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import com.baijiahulian.tianxiao.constants.TXModelConst;

import unnamed.ConfirmDialog;

public class StatusConfirmListener implements ConfirmDialog.ButtonClickListener {
    public final StatusCommitCallback callback;

    public StatusConfirmListener(StatusCommitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onButtonClick(ConfirmDialog dialog) {
        dialog.dismiss();
        //提交
        callback.lessonActivity.commitSignStatus(callback.students, callback.status, TXModelConst.CommitConfirm.YES);
    }
}
