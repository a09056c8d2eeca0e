/*
 * Confirm button for publishing a finished course: closes the dialog, then publishes the popup
 * listener's course through the fragment's doPublishCourse.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import unnamed.ConfirmDialog;

public class PublishConfirmListener implements ConfirmDialog.ButtonClickListener {
    public final PopupActionListener popupListener;

    public PublishConfirmListener(PopupActionListener listener) {
        super();
        this.popupListener = listener;
    }

    @Override
    public void onButtonClick(ConfirmDialog dialog) {
        dialog.dismiss();
        popupListener.fragment.doPublishCourse(popupListener.courseModel);
    }
}
