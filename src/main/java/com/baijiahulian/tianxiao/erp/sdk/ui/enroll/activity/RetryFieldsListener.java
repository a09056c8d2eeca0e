/*
 * Handles the cancel button of the prompt shown when sending custom fields fails. It closes the
 * prompt and completes the signup without sending the fields again.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import unnamed.ConfirmDialog;

class RetryFieldsListener implements ConfirmDialog.ButtonClickListener {
    private SignupFieldsCallback callback;

    RetryFieldsListener(SignupFieldsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onButtonClick(ConfirmDialog dialog) {
        dialog.dismiss();
        callback.activity.finishSignup(callback.model);
    }
}
