/*
 * Handles the server reply to a remove-student request started by RemoveStudentListener. It
 * ignores replies when the view is missing or inactive, and shows the error on failure. On success
 * it calls the base-class removal through LessonDetailPresenter.removeStudentLocally and posts a
 * course-lesson-changed event.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;

public class RemoveStudentCallback implements ServiceDataRequester.DataCallback {
    public final RemoveStudentListener listener;

    public RemoveStudentCallback(RemoveStudentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDataBack(RequestResult rt, Object extra) {
        if (listener.presenter.view == null
                || !listener.presenter.view.isActive()) return;

        listener.presenter.view.hideLoading();
        if (rt.code != 0L) {
            rt.showError();
            return;
        }
        // The student is removed locally only after the server reports success.
        LessonDetailPresenter.removeStudentLocally(listener.presenter, listener.student);
        CourseLessonChangedEvent holder = new CourseLessonChangedEvent();
        holder.courseId = listener.presenter.getCourseId();
        listener.presenter.getLessonId();
        EventUtils.postEvent(holder);
    }
}
