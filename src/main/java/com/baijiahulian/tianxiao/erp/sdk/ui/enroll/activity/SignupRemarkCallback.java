/*
 * Receives the result of uploading the remark and pictures after a new signup is created. The
 * activity's active state is checked first, so a late response does nothing once the activity is
 * gone. On success the flow moves on to sending custom fields. On failure the loading dialog is
 * closed and a prompt appears: cancel skips the remark and sends the fields, and confirm uploads
 * the remark again.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;

import unnamed.RequestResult;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;

class SignupRemarkCallback implements ServiceDataRequester.DataCallback {
    TXEEnrollSignUpActivity activity;
    TXEEnrollSignupModel model;

    SignupRemarkCallback(TXEEnrollSignUpActivity activity, TXEEnrollSignupModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onDataBack(RequestResult response, Object data) {
        if (!activity.isActive()) {
            return;
        }
        if (0 == response.code) {
            activity.setFieldsThenFinish(model);
        } else {
            LoadingDialogs.dismiss();
            ConfirmDialog.show(activity, "", activity.getString(R.string.txe_activity_enroll_sign_up_set_remark_failed),
                    activity.getString(R.string.tx_cancel), new RetryRemarkListener(this),
                    activity.getString(R.string.tx_confirm), new SkipRemarkListener(this));
        }
    }
}
