/*
 * Dialog button listener that only dismisses the dialog it is given.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.groupon;

import unnamed.ConfirmDialog;

public final class DismissDialogListener implements ConfirmDialog.ButtonClickListener {
    /**
     * One stateless instance, created in the static block, serves every caller.
     */
    public static final DismissDialogListener INSTANCE;

    public DismissDialogListener() {
    }

    @Override
    public final void onButtonClick(ConfirmDialog it) {
        it.dismiss();
    }

    static {
        DismissDialogListener instance = new DismissDialogListener();
        INSTANCE = instance;
    }
}
