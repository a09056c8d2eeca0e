/*
 * Receives the server reply to a course deletion. On a zero result code it shows a success toast,
 * removes the course from the fragment's list, and posts an ObjectHolder event naming that
 * fragment. Otherwise it shows the error carried by the result.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.RequestResult;
import unnamed.LoadingDialogs;
import unnamed.ObjectHolder;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class DeleteResultCallback implements ServiceDataRequester.DataCallback {
    public final DeleteConfirmListener deleteListener;

    public DeleteResultCallback(DeleteConfirmListener deleteListener) {
        super();
        this.deleteListener = deleteListener;
    }

    @Override
    public void onDataBack(RequestResult rt, Object resp) {
        // A reply that arrives after the fragment is no longer active is dropped before any UI is
        // touched.
        if (!deleteListener.popupListener.fragment.isActive())
            return;
        LoadingDialogs.dismiss();
        if (0L == rt.code) {
            ToastUtil.showShortText(
                    deleteListener.popupListener.fragment.getContext(),
                    deleteListener.popupListener.fragment.getString(R.string.txe_min_course_delete_course_sucess));
            deleteListener.popupListener.fragment.mListView.removeItem(deleteListener.popupListener.courseModel);

            ObjectHolder obj = new ObjectHolder();
            // Tagging the event with the sender lets this fragment skip its own event instead of
            // reloading the list it has just edited in place.
            obj.value = deleteListener.popupListener.fragment;
            EventUtils.postEvent(obj);
        } else {
            rt.showError();
        }
    }
}
