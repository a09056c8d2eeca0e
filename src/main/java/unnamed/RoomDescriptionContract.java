package unnamed;

/**
 * What the room description editor (TXWLRoomSettingDescActivity) asks of
 * RoomDescriptionPresenter.
 */
public interface RoomDescriptionContract extends Presenter {

    /**
     * Saves the new description.
     */
    void onTextReceived(String string);
}
