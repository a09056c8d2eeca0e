/*
 * Handles the reply to the cancel request. It closes the loading indicator and, while the
 * certificate screen is still active, maps the result code to one outcome: reopening the screen as
 * cancelled, an alert, or a failure toast.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;

import unnamed.RequestResult;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class CancelEnrollResultCallback implements ServiceDataRequester.DataCallback {

    public final CancelEnrollConfirmListener confirmListener;

    public CancelEnrollResultCallback(CancelEnrollConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onDataBack(RequestResult error, Object tag) {

        // The dismiss comes before the active check, so the indicator closes even when the screen
        // has already gone.
        LoadingDialogs.dismiss();
        if (!confirmListener.menuListener.owner.isActive()) {
            return;
        }
        long errorCode = error.code;
        if (0L == errorCode) {
            // finishWithStatus posts a refresh event, reopens the certificate in the cancelled
            // state and finishes the current screen.
            TXEEnrollCertificateActivity.finishWithStatus(confirmListener.menuListener.owner, TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_CANCEL);
        } else if (errorCode == 202075L) {// shows the "already paid" hint
            TXEEnrollCertificateActivity.promptHasPayed(this.confirmListener.menuListener.owner);
        } else if (errorCode == 202076L) {// handled like a successful cancel
            TXEEnrollCertificateActivity.finishWithStatus(confirmListener.menuListener.owner, TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_CANCEL);
        } else {

            // Other codes leave the screen open. The toast uses the quick-charge wording only for
            // QUICK orders.
            ToastUtil.showShortText(confirmListener.menuListener.owner, confirmListener.menuListener.owner.getString(confirmListener.menuListener.type == TXErpModelConst.OrderType.QUICK
                    ? R.string.txe_enroll_certificate_cancel_quick_charge_failed : R.string.txe_enroll_certificate_cancel_enroll_failed));

        }
    }
}
