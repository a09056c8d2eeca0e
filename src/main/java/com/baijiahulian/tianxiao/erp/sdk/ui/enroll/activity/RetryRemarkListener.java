/*
 * Handles the cancel button of the prompt shown when the remark and picture upload fails. It
 * closes the prompt, shows the loading hint and moves on to sending custom fields, so the signup
 * goes on without the remark.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;

class RetryRemarkListener implements ConfirmDialog.ButtonClickListener {
    private SignupRemarkCallback callback;

    RetryRemarkListener(SignupRemarkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onButtonClick(ConfirmDialog dialog) {
        dialog.dismiss();
        LoadingDialogs.showWithMessage(callback.activity, callback.activity.getResources().getString(R.string.txe_enroll_deal_with_table_create_table_loading_hint));
        callback.activity.setFieldsThenFinish(callback.model);
    }
}
