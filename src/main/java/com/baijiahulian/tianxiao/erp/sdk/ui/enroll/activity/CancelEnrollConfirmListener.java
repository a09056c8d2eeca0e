/*
 * Confirm-button handler for the cancel prompt. It closes the dialog, shows a loading indicator,
 * and sends requestNotice for the owner activity's purchase id. CancelEnrollResultCallback handles
 * the reply.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;

public class CancelEnrollConfirmListener implements ConfirmDialog.ButtonClickListener {

    public final CancelOrderMenuListener menuListener;

    public CancelEnrollConfirmListener(CancelOrderMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onButtonClick(ConfirmDialog dialog) {
        dialog.dismiss();
        LoadingDialogs.show(menuListener.owner, menuListener.owner.getString(R.string.tx_doing));
        // The callback receives this listener so it can reach the owner activity and the order
        // type.
        TXEEnrollCertificateActivity.getEnrollService(menuListener.owner).requestNotice(menuListener.owner,
                TXEEnrollCertificateActivity.getPurchaseId(menuListener.owner), new CancelEnrollResultCallback(this));
    }
}
