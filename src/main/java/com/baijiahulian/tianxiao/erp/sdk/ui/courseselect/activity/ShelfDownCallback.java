/*
 * Handles the reply to taking a course off the shelf. On a zero code it shows a success toast,
 * sets the model's shown flag to 1, redraws that row in place, and posts a CourseShelfChangedEvent
 * tagged with the fragment. Otherwise it shows the take-down failure message through the result.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.RequestResult;
import unnamed.LoadingDialogs;
import unnamed.CourseShelfChangedEvent;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class ShelfDownCallback implements ServiceDataRequester.DataCallback {
    public final PopupActionListener popupListener;

    public ShelfDownCallback(PopupActionListener popupActionListener) {
        super();
        this.popupListener = popupActionListener;
    }

    @Override
    public void onDataBack(RequestResult rt, Object resp) {
        // Late replies for an inactive fragment are ignored without touching the UI.
        if (!popupListener.fragment.isActive())
            return;
        LoadingDialogs.dismiss();
        if (0L == rt.code) {
            ToastUtil.showShortText(popupListener.fragment.getContext(),
                    popupListener.fragment.getString(R.string.txe_layout_course_recruit_student_action_down_success));
            // The shared model object is changed before updateItem, so both the row and the next
            // popup menu (which filters on isCourseShown) see the new state.
            popupListener.courseModel.setCourseShown(1);
            popupListener.fragment.mListView.updateItem(popupListener.courseModel);
            CourseShelfChangedEvent evt = new CourseShelfChangedEvent();
            evt.value = popupListener.fragment;
            EventUtils.postEvent(evt);
        } else {
            rt.showErrorMessage(
                    popupListener.fragment.getString(R.string.txe_layout_course_recruit_student_action_down_failed)
            );
        }
    }
}
