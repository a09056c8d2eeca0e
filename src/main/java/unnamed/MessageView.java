package unnamed;

/**
 * View that can show a message.
 */
public interface MessageView extends Presenter {

    void showMessage(String msg);
}
