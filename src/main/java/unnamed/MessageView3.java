package unnamed;

/**
 * Presenter contract that only shows a text message.
 */
public interface MessageView3 extends Presenter {
    void showMessage(String msg);
}
