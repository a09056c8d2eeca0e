/*
 * A bare carrier with one public field; LiveClassPresenter passes value straight to
 * showStudentCount.
 */
package unnamed;

/**
 * Posted by ChatManager with one number for the live lesson screens to show (LiveClassPresenter:
 * the number of students in the lesson).
 */
public class LiveStudentCountEvent {

    public int value;
}
