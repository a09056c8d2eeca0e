/*
 * Declares two missing-comment counts, loading a class's lessons, loading a lesson's students
 * filtered by text and feedback type, and reminding.
 */
package unnamed;

/**
 * Presenter of the lesson comment screen: the lessons around a time, the students of a lesson with
 * their comment state, and the reminder to the students not commented yet.
 */
public interface CommentSubmitContract extends PresenterLifecycle {
    int getStudentNotCommentCount();

    int getTeacherNotCommentCount();

    void loadLessons(long classId);

    void loadStudents(long lessonId, String searchText, int feedbackType);

    void remindStudents();
}
