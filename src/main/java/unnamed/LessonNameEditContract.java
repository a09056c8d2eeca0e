package unnamed;

/**
 * View that can show a message.
 */
public interface LessonNameEditContract extends Presenter {

    void showMessage(String msg);
}
