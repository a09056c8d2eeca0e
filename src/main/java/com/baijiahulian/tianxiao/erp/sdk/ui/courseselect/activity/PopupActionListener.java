/*
 * Acts on a choice from a course's popup menu by its event number: 0 opens the edit screen, 1
 * takes the course off the shelf, 4 publishes it (asking first when the course is finished), 3
 * shares, 2 opens the QR code screen, and 5 asks before deleting. Each branch reads the fragment
 * and course fixed at construction. The follow-up listeners and callbacks reach both through this
 * object.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseListModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXEAddEditCourseActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXECourseSearchActivity.CourseSearchFragment;
import com.baijiahulian.tianxiao.model.TXPopupMenuModel;

import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;
import unnamed.PopupMenuHelper;

public class PopupActionListener implements PopupMenuHelper.PopupMenuAdapter.OnMenuItemClickListener {
    /**
     * The search list fragment that owns the menu and supplies the context, strings and course
     * service.
     */
    public final CourseSearchFragment fragment;
    public final TXCourseListModel courseModel;

    public PopupActionListener(CourseSearchFragment fragment, TXCourseListModel courseModel) {
        this.fragment = fragment;
        this.courseModel = courseModel;
    }

    @Override
    public void onMenuItemClick(TXPopupMenuModel item) {
        // The menu is closed first whatever was chosen, including unknown event numbers that fall
        // to the default branch.
        fragment.popupMenu.dismiss();
        switch (item.event) {
            case 0:
                //编辑
                TXEAddEditCourseActivity.startEdit(fragment, courseModel.id);
                break;
            case 1:
                //下架
                LoadingDialogs.showWithText(fragment.getContext(), fragment.getString(R.string.txe_layout_course_recruit_student_action_downing));
                // Taking the course down sends the value 1, while doPublishCourse sends 0. On
                // success ShelfDownCallback sets the model's shown flag to 1.
                fragment.courseService.updateCourseShown(fragment, courseModel.id, 1, new ShelfDownCallback(this), null);
                break;
            case 4:
                //上架
                if (courseModel.isFinish()) {
                    ConfirmDialog.show(fragment.getContext(),
                            null,
                            fragment.getString(R.string.txe_course_is_finished_on_the_shelves_tip),
                            fragment.getString(R.string.tx_cancel),
                            new ConfirmDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(ConfirmDialog dialog) {
                                    dialog.dismiss();
                                }
                            },
                            fragment.getString(R.string.tx_confirm),
                            new PublishConfirmListener(this));

                } else {
                    fragment.doPublishCourse(courseModel);
                }
                break;
            case 3:
                //分享
                fragment.showShareDialog(courseModel);
                break;
            case 2:
                //二维码
                TXECourseQrCodeActivity.start(fragment, courseModel.detailUrl, courseModel.name, courseModel.coverUrl);
                break;
            // Delete always goes through a confirm dialog; only its confirm button starts the
            // request, through DeleteConfirmListener.
            case 5:
                ConfirmDialog.show(fragment.getContext(),
                        null,
                        fragment.getString(R.string.txe_course_delete_course_confirm),
                        fragment.getString(R.string.tx_cancel),
                        new ConfirmDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfirmDialog dialog) {
                                dialog.dismiss();
                            }
                        },
                        fragment.getString(R.string.tx_confirm),
                        new DeleteConfirmListener(this));
                break;
            default:
                break;
        }
    }
}
