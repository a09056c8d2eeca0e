/*
 * Confirm-button handler that closes the dialog and resubmits the batch sign-in through the
 * activity, reusing the charge unit, lesson count, duration and status map held by the
 * BatchSignCallback.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import unnamed.ConfirmDialog;

/**
 * 确认后重新提交签到
 */

public class ConfirmSubmitListener implements ConfirmDialog.ButtonClickListener {

    public final BatchSignCallback callback;

    public ConfirmSubmitListener(BatchSignCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onButtonClick(ConfirmDialog dialog) {
        dialog.dismiss();

        TXESignFastActivity.callSubmitSignWithResult(callback.activity, callback.chargeUnit, callback.lessonCount, callback.signDuration, callback.statuses);
    }
}
