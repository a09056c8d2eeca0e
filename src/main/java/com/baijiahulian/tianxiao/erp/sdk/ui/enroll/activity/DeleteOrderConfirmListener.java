/*
 * Confirm-button handler for deleting a cancelled order. It closes the dialog, shows a loading
 * indicator and calls requestDeleteOrder for the owner activity's purchase id.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;

public class DeleteOrderConfirmListener implements ConfirmDialog.ButtonClickListener {
    public final CancelOrderMenuListener menuListener;

    public DeleteOrderConfirmListener(CancelOrderMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onButtonClick(ConfirmDialog dialog) {
        dialog.dismiss();
        LoadingDialogs.show(menuListener.owner, menuListener.owner.getString(R.string.tx_doing));
        // DeleteOrderResultCallback dismisses the indicator, then either closes the screen or
        // shows a failure toast.
        TXEEnrollCertificateActivity.getEnrollService(menuListener.owner).requestDeleteOrder(menuListener.owner, TXEEnrollCertificateActivity.getPurchaseId(menuListener.owner),
                new DeleteOrderResultCallback(this), null);
    }
}
