/*
 * Handles the confirm button of the failed-fields prompt. It closes the prompt, shows the loading
 * hint and sends the custom fields again; that result comes back to a new SignupFieldsCallback.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;

class SkipFieldsListener implements ConfirmDialog.ButtonClickListener {
    private SignupFieldsCallback callback;

    SkipFieldsListener(SignupFieldsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onButtonClick(ConfirmDialog dialog) {
        dialog.dismiss();
        LoadingDialogs.showWithMessage(callback.activity, callback.activity.getResources().getString(R.string.txe_enroll_deal_with_table_create_table_loading_hint));
        callback.activity.setFieldsThenFinish(callback.model);
    }
}
