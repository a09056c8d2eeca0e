/*
 * Confirm-dialog button listener that only dismisses the dialog it was clicked in; the notice
 * detail screen uses it as the cancel action.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message.noticedetail;

import unnamed.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

public final class AlertDismissListener implements ConfirmDialog.ButtonClickListener {
    @Override
    public void onButtonClick(ConfirmDialog alert) {
        Intrinsics.checkNotNullParameter(alert, "alert");
        alert.dismiss();
    }
}
