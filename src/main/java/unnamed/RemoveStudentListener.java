/*
 * Confirm-button handler for removing one student from a lesson. It dismisses the dialog, shows
 * loading, and sends the lesson and student ids to the course service. RemoveStudentCallback then
 * handles the reply using this listener's presenter and student.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentModel;

public class RemoveStudentListener implements ConfirmDialog.ButtonClickListener {
    public final LessonDetailPresenter presenter;
    public final TXEStudentModel student;

    public RemoveStudentListener(LessonDetailPresenter presenter, TXEStudentModel student) {
        this.presenter = presenter;
        this.student = student;
    }

    @Override
    public void onButtonClick(ConfirmDialog dialog) {
        dialog.dismiss();
        presenter.view.showLoading();
        presenter.courseService.fetchLongPair(presenter.lock2, presenter.getLessonId(),
                student.id, new RemoveStudentCallback(this), null);
    }
}
