/*
 * Confirm-button handler that closes the dialog and then calls the fragment's upCourse for the
 * menu's course.
 */
package unnamed;

public class ConfirmUpListener implements ConfirmDialog.ButtonClickListener {
    public final CourseMenuListener menuListener;

    public ConfirmUpListener(CourseMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onButtonClick(ConfirmDialog dialog) {
        dialog.dismiss();
        menuListener.fragment.upCourse(menuListener.course);
    }
}
