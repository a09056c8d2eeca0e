/*
 * Handles the server reply to a classroom delete request sent by DeleteConfirmListener, reaching
 * the list fragment and the room model through that listener's public fields. On a zero code it
 * marks the room DELETED, redraws its row, sets RESULT_OK and shows a success toast; any other
 * code shows a failure toast.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classroom;

import android.app.Activity;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;

import unnamed.RequestResult;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class DeleteCallback implements ServiceDataRequester.DataCallback {

    public final LoadingDialogs loadingDialog;
    public final DeleteConfirmListener listener;

    public DeleteCallback(DeleteConfirmListener listener, LoadingDialogs loadingDialog) {
        this.listener = listener;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onDataBack(RequestResult response, Object userData) {
        if (loadingDialog != null) {
            // The dismiss is a static call, so the stored dialog reference only decides whether it
            // runs.
            LoadingDialogs.dismiss();
        }
        // The dialog is closed before this check, so it still goes away even when the fragment has
        // been hidden or left.
        if (!listener.fragment.isVisible()) {
            return;
        }
        if (response.code == 0) {
            // 删除教室，刷新返回数据
            listener.model.status = TXErpModelConst.ClassroomStatus.DELETED;
            listener.fragment.mListView.updateItem(listener.model);
            if (listener.fragment.getActivity() != null)
                listener.fragment.getActivity().setResult(Activity.RESULT_OK);
            ToastUtil.showShortText(listener.fragment.getContext(), listener.fragment.getString(R.string.txe_classroom_delete_success_tips));
        } else {
            ToastUtil.showShortText(listener.fragment.getContext(), listener.fragment.getString(R.string.txe_classroom_delete_failed_tips));
        }
    }
}
