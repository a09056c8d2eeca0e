/*
 * One presenter call that saves the room's description text, in addition to Presenter's own calls.
 */
package unnamed;

/**
 * What the room description editor (TXWLRoomSettingDescActivity) asks of
 * RoomDescriptionPresenter.
 */
public interface RoomDescriptionContract extends Presenter {

    void saveDescription(String description);
}
