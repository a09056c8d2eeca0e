/*
 * Carries out a popup menu choice for one course on behalf of a CourseListFragment, reading the
 * fragment's courseApi, popupMenu and helpers directly. The event numbers are the ones
 * showPopupMenu filtered. Edit and QR code open activities, and share delegates to the fragment.
 * Taking a course down calls the API at once with CourseDownCallback. Putting a course up or
 * deleting it may first ask for confirmation, passing ConfirmUpListener or ConfirmDeleteListener
 * to ConfirmDialog.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseListModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXEAddEditCourseActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXECourseQrCodeActivity;
import com.baijiahulian.tianxiao.model.TXPopupMenuModel;

public class CourseMenuListener implements PopupMenuHelper.PopupMenuAdapter.OnMenuItemClickListener {
    public final CourseListFragment fragment;
    public final TXCourseListModel course;

    public CourseMenuListener(CourseListFragment fragment, TXCourseListModel course) {
        this.fragment = fragment;
        this.course = course;
    }

    @Override
    public void onMenuItemClick(TXPopupMenuModel item) {
        // The menu closes before any action, including unknown events that reach default.
        fragment.popupMenu.dismiss();
        switch (item.event) {
            case 0: //编辑
                TXEAddEditCourseActivity.startEdit(fragment, course.id);
                break;
            case 1://下架
                LoadingDialogs.show(fragment.getContext(), fragment.getString(R.string.txe_layout_course_recruit_student_action_downing));
                // The loading dialog shown here is dismissed by CourseDownCallback once the reply
                // arrives and the fragment is still active.
                fragment.courseApi.updateCourseStatus(this.fragment, course.id, 1, new CourseDownCallback(this), null);
                break;
            case 2://二维码
                TXECourseQrCodeActivity.start(fragment, course.detailUrl,
                        course.name, course.coverUrl);
                break;
            case 3://分享
                fragment.shareCourseModel(course);
                break;
            case 4://上架
                // A finished course needs confirmation before it goes back up, and cancel only
                // closes the dialog; an unfinished course goes straight to upCourse.
                if (course.isFinish()) {//课程已结束
                    ConfirmDialog.show(fragment.getContext(), null,
                            fragment.getString(R.string.txe_course_is_finished_on_the_shelves_tip),
                            fragment.getString(R.string.tx_cancel),
                            new ConfirmDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(ConfirmDialog dialog) {
                                    dialog.dismiss();
                                }
                            },
                            fragment.getString(R.string.tx_confirm),
                            new ConfirmUpListener(this));
                } else {
                    fragment.upCourse(course);
                }
                break;
            case 5://删除
                // Deletion always asks first; the delete request is sent only from
                // ConfirmDeleteListener.
                ConfirmDialog.show(fragment.getContext(), null,
                        fragment.getString(R.string.txe_course_delete_course_confirm),
                        fragment.getString(R.string.tx_cancel),
                        new ConfirmDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfirmDialog dialog) {
                                dialog.dismiss();
                            }
                        },
                        fragment.getString(R.string.tx_confirm),
                        new ConfirmDeleteListener(this));
                break;
            default:
                return;
        }
    }
}
