/*
 * Handles the confirm button of the delete-course dialog: it closes the dialog, shows a loading
 * indicator, and asks the fragment's course service to delete the chosen course, with
 * DeleteResultCallback handling the reply.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.AccountService;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;

public class DeleteConfirmListener implements ConfirmDialog.ButtonClickListener {
    /**
     * Supplies the fragment and course model for the deletion.
     */
    public final PopupActionListener popupListener;

    public DeleteConfirmListener(PopupActionListener any) {
        super();
        this.popupListener = any;
    }

    @Override
    public void onButtonClick(ConfirmDialog dialog) {
        dialog.dismiss();
        LoadingDialogs.showWithText(popupListener.fragment.getContext(), popupListener.fragment.getString(R.string.txe_min_course_delete_ing));
        AccountService courseService = popupListener.fragment.courseService;
        courseService.deleteCourse(popupListener.fragment, popupListener.courseModel.id, new DeleteResultCallback(this), null);
    }
}
