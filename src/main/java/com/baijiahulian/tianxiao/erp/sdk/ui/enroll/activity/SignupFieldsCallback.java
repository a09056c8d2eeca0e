/*
 * Receives the result of sending custom field values for a signup that has already been created.
 * On success the activity completes the signup. On failure the loading dialog is closed and, if
 * the activity is still active, a prompt appears: cancel finishes without the fields, and confirm
 * sends them again. The activity and model fields are package-visible so that both prompt
 * listeners can read them.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;

import unnamed.RequestResult;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;

class SignupFieldsCallback implements ServiceDataRequester.DataCallback {
    TXEEnrollSignUpActivity activity;
    TXEEnrollSignupModel model;

    SignupFieldsCallback(TXEEnrollSignUpActivity activity, TXEEnrollSignupModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onDataBack(RequestResult response, Object data) {

        // finishSignup dismisses the loading dialog itself, so this branch does not need to.
        if (response.code == 0) {  // 成功
            activity.finishSignup(model);
        } else {
            LoadingDialogs.dismiss();
            if (!activity.isActive()) {
                return;
            }
            ConfirmDialog.show(activity, "", activity.getString(R.string.txe_activity_enroll_sign_up_set_fields_failed),
                    activity.getString(R.string.tx_cancel), new RetryFieldsListener(this),
                    activity.getString(R.string.tx_confirm), new SkipFieldsListener(this));
        }
    }
}
