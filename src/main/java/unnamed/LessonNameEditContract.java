/*
 * One call from the title editor to its presenter; the lifecycle comes from Presenter.
 */
package unnamed;

/**
 * What the lesson title editor (TXWLLessonTitleEditActivity) asks of LessonNameEditPresenter:
 * saving the new name.
 */
public interface LessonNameEditContract extends Presenter {

    void saveName(String name);
}
