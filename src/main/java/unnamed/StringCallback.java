package unnamed;

/**
 * Description: String 监听
 */
public interface StringCallback extends Presenter {

    /**
     * Receives a single string value.
     */
    void onTextReceived(String string);
}
