/*
 * Reacts to the single title-menu item added by setupBottomMenu. Id 0, offered on cancelled
 * orders, asks the user to confirm deleting the order. Id 1, offered while payment is pending,
 * asks the user to confirm cancelling it. In both dialogs the cancel button only closes the
 * dialog. The confirm button passes this listener on, so the next step can reach owner and type.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;

import unnamed.BaseTitleActivity;
import unnamed.ConfirmDialog;

public class CancelOrderMenuListener implements BaseTitleActivity.OnMenuClickListener {
    public final TXEEnrollCertificateActivity owner;
    /**
     * QUICK picks the quick-charge prompt here and the quick-charge failure toast in
     * CancelEnrollResultCallback.
     */
    public final TXErpModelConst.OrderType type;

    public CancelOrderMenuListener(TXEEnrollCertificateActivity owner, TXErpModelConst.OrderType type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onMenuClick(int menuId, Object tag) {

        if (menuId == 0) {//删除报名单
            String tipMessage = owner.getString(R.string.txe_enroll_certificate_delete_cancel_order);
            // The dialog title is empty, so the prompt text carries the whole question.
            ConfirmDialog.showConfirm(owner, "", tipMessage, owner.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            }, owner.getString(R.string.tx_confirm), new DeleteOrderConfirmListener(this));

        } else if (menuId == 1) {//取消报名

            String tipMessage = owner.getString(type == TXErpModelConst.OrderType.QUICK ? R.string.txe_enroll_certificate_cancel_quick_charge_tips : R.string.txe_enroll_certificate_cancel_enroll_tips);

            ConfirmDialog.showConfirm(owner, "", tipMessage, owner.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            }, owner.getString(R.string.tx_confirm), new CancelEnrollConfirmListener(this));
        }
    }
}
