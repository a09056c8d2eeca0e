package unnamed;

/**
 * Description: String 监听
 */
public interface RoomDescriptionContract extends Presenter {

    /**
     * Receives a single string value.
     */
    void onTextReceived(String string);
}
