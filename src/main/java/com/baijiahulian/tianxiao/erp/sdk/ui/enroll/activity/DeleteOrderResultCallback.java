/*
 * Handles the delete reply. On code 0 it posts a RefreshRefundEvent and closes the certificate
 * screen. On any other code it shows a delete-failed toast.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.RequestResult;
import unnamed.LoadingDialogs;
import unnamed.RefreshRefundEvent;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class DeleteOrderResultCallback implements ServiceDataRequester.DataCallback {

    public final DeleteOrderConfirmListener confirmListener;

    public DeleteOrderResultCallback(DeleteOrderConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onDataBack(RequestResult error, Object tag) {


        // Unlike the cancel callback, the active check comes first, so an inactive screen also
        // skips the dismiss.
        if (!confirmListener.menuListener.owner.isActive()) {
            return;
        }
        LoadingDialogs.dismiss();
        if (0 == error.code) {
            RefreshRefundEvent event = new RefreshRefundEvent();

            long purchaseId = TXEEnrollCertificateActivity.getPurchaseId(confirmListener.menuListener.owner);

            // The event goes out before finish(). Unlike a cancel, nothing reopens the certificate
            // afterwards.
            EventUtils.postEvent(event);
            confirmListener.menuListener.owner.finish();
        } else {
            ToastUtil.showShortText(confirmListener.menuListener.owner, confirmListener.menuListener.owner.getString(R.string.txe_enroll_certificate_delete_cancel_order_failed));

        }
    }
}
