package unnamed;

/**
 * Presenter contract of the lesson description edit screen, implemented by LessonEditPresenter:
 * showMessage takes the edited description.
 */
public interface LessonDescEditContract extends Presenter {
    void showMessage(String msg);
}
