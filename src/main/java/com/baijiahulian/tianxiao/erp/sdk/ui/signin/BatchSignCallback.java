/*
 * Handles the server's reply to the first batch sign-in submission of the fast sign-in screen. It
 * keeps the activity and the exact submission parameters, so that on error code 2011035008 a
 * confirmation dialog can hand them to ConfirmSubmitListener for a second submission. Success is
 * forwarded to the activity, and any other error shows a generic failure message.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignSuccessModel;

import java.util.Hashtable;

import unnamed.RequestResult;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;

/**
 * 批量签到回调
 */

public class BatchSignCallback implements ServiceDataRequester.ModelCallback<TXESignSuccessModel> {

    public final TXESignFastActivity activity;
    public final int signDuration;
    public final TXErpModelConst.ChargeUnit chargeUnit;
    public final int lessonCount;
    /**
     * The same studentId-to-status map that was serialized for the first request, reused unchanged
     * if the user confirms a resubmission.
     */
    public final Hashtable statuses;

    public BatchSignCallback(TXESignFastActivity activity, int signDuration, TXErpModelConst.ChargeUnit chargeUnit, int lessonCount, Hashtable statuses) {
        this.activity = activity;
        this.signDuration = signDuration;
        this.chargeUnit = chargeUnit;
        this.lessonCount = lessonCount;
        this.statuses = statuses;
    }

    @Override
    public void onModelResult(RequestResult rt, TXESignSuccessModel result, Object extra) {
        // Replies that arrive after the activity is no longer active are ignored, so no dialog is
        // shown on it.
        if (!activity.isActive()) {
            return;
        }

        // Closes the loading dialog opened by submitSign before any branch runs.
        LoadingDialogs.dismiss();
        if (rt.errorCode == 0) {
            TXESignFastActivity.onSignSuccess(activity, result, signDuration);
        } else if (rt.errorCode == 2011035008) {
            String defaultMsg = rt.errorMessage;
            // Falls back to a local message when the server sends none.
            if (TextUtils.isEmpty(defaultMsg)) {
                defaultMsg = activity.getString(R.string.txe_course_schedule_presenter_default_msg);
            }
            ConfirmDialog.show(activity, "", defaultMsg,
                    activity.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    }, activity.getString(R.string.tx_confirm), new ConfirmSubmitListener(this));
        } else {
            rt.showError(activity.getString(R.string.tx_operate_fail));
        }
    }
}
