package unnamed;

/**
 * What the lesson title editor (TXWLLessonTitleEditActivity) asks of LessonNameEditPresenter:
 * showMessage saves the new name.
 */
public interface LessonNameEditContract extends Presenter {

    void showMessage(String msg);
}
