/*
 * Interface with one class-id call for lessons and one argument-free call for classes, on top of
 * the PresenterLifecycle calls.
 */
package unnamed;

/**
 * What the classes waiting for comments (ClassWaitCommentFragment) ask of
 * ClassWaitLessonPresenter: reloading the classes and loading the lessons of one.
 */
public interface ClassWaitLessonContract extends PresenterLifecycle {
    /**
     * Loads the lessons of the class with this id.
     */
    void loadWaitingLessons(long classId);

    void loadWaitingClasses();
}
