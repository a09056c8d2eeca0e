/*
 * Singleton button listener whose only action is to dismiss the confirm dialog it receives.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.lesson

import unnamed.ConfirmDialog

object NotNeedOverTimeDialogDismissListener: ConfirmDialog.ButtonClickListener {

    override fun onButtonClick(dialog: ConfirmDialog) {
        dialog.dismiss()
    }

}
