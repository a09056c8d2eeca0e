/*
 * Singleton button listener that only dismisses the confirm dialog it receives.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.lesson

import unnamed.ConfirmDialog

object CancelDialogDismissListener: ConfirmDialog.ButtonClickListener {

    override fun onButtonClick(dialog: ConfirmDialog) {
        dialog.dismiss()
    }
}
