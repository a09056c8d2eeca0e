/*
 * Declares the one presenter call made when the edited description is saved.
 */
package unnamed;

/**
 * Presenter contract of the lesson description edit screen, implemented by LessonEditPresenter:
 * saveDescription takes the edited description.
 */
public interface LessonDescEditContract extends Presenter {
    void saveDescription(String description);
}
