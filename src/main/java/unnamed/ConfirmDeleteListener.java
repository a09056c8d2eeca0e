/*
 * Confirm-button handler for deleting a course: it closes the dialog, shows a loading dialog and
 * asks the fragment's courseApi to delete the menu's course, and DeleteCourseCallback handles the
 * reply.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class ConfirmDeleteListener implements ConfirmDialog.ButtonClickListener {
    public final CourseMenuListener menuListener;

    public ConfirmDeleteListener(CourseMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onButtonClick(ConfirmDialog dialog) {
        dialog.dismiss();
        LoadingDialogs.show(menuListener.fragment.getContext(),
                menuListener.fragment.getString(R.string.txe_min_course_delete_ing));
        menuListener.fragment.courseApi.deleteCourse(menuListener.fragment, menuListener.course.id,
                new DeleteCourseCallback(this), null);
    }
}
