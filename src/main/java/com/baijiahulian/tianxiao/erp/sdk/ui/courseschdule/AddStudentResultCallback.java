/*
 * Handles the server reply to the add-students request built by AddStudentConfirmListener. A
 * response code of 0 with model status 0 tells the activity that students were added. Status 1
 * opens a confirm dialog whose confirm button is a ForceAddListener; any other status shows
 * model.msg as a toast. A non-zero response code shows an error with a default failure text. The
 * listener gives access to the activity, and info is kept so that the forced add resends the same
 * student set.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonArrangeResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonUpdateStudentInfo;

import unnamed.RequestResult;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class AddStudentResultCallback implements ServiceDataRequester.ModelCallback<TXELessonArrangeResultModel> {

    public final AddStudentConfirmListener confirmListener;
    public final TXELessonUpdateStudentInfo info;

    public AddStudentResultCallback(AddStudentConfirmListener confirmListener, TXELessonUpdateStudentInfo info) {
        this.confirmListener = confirmListener;
        this.info = info;
    }

    @Override
    public void onModelResult(RequestResult response, TXELessonArrangeResultModel model, Object data) {
        // A reply that arrives after the activity is no longer active is ignored, before the
        // loading dialog or any view is touched.
        if (!confirmListener.activity.isActive()) {
            return;
        }
        LoadingDialogs.dismiss();

        //进行提示
        if (response.code == 0L) {
            if (model.status == 0) {
                TXEBatchManageAddStudentActivity.onStudentsAdded(confirmListener.activity);
            } else if (model.status == 1) {
                // For status 1 the dialog text is the server message, and a null or empty message
                // falls back to a default string.
                String msg = response.message;
                if (TextUtils.isEmpty(msg)) {
                    msg = confirmListener.activity.getString(R.string.txe_course_schedule_presenter_default_msg);
                }
                // Cancel only closes the dialog; confirm passes this callback on, so the forced
                // add reuses its activity and info.
                ConfirmDialog.show(confirmListener.activity,
                        "", msg,
                        confirmListener.activity.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfirmDialog confirmDialog) {
                                confirmDialog.dismiss();
                            }
                        },
                        confirmListener.activity.getString(R.string.tx_confirm), new ForceAddListener(AddStudentResultCallback.this)
                );

            } else {
                ToastUtil.showShortText(model.msg);
            }
        } else {
            response.showErrorOrDefault(confirmListener.activity.getString(R.string.tx_operate_fail));
        }
    }
}
