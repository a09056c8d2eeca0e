package unnamed;

/**
 * What the classes waiting for comments (ClassWaitCommentFragment) ask of
 * ClassWaitLessonPresenter: onTimeCompleted reloads the classes, onTimeChanged loads the lessons of
 * one.
 */
public interface ClassWaitLessonContract extends PresenterLifecycle {
    /**
     * Loads the lessons of the class with this id.
     */
    void onTimeChanged(long time);

    void onTimeCompleted();
}
