/*
 * Confirm button for the second-confirmation dialog: it dismisses the dialog and resubmits the
 * callback's same list with CommitConfirm.YES, and a new CommitCallback handles that reply.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import com.baijiahulian.tianxiao.constants.TXModelConst;

import unnamed.ConfirmDialog;

public class CommitConfirmListener implements ConfirmDialog.ButtonClickListener {

    public final CommitCallback callback;

    public CommitConfirmListener(CommitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onButtonClick(ConfirmDialog dialog) {
        dialog.dismiss();
        callback.activity.commitSigns(callback.list, TXModelConst.CommitConfirm.YES);
    }
}
