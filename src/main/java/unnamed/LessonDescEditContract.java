package unnamed;

/**
 * Presenter contract that only shows a text message.
 */
public interface LessonDescEditContract extends Presenter {
    void showMessage(String msg);
}
