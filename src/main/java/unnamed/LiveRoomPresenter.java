/*
 * A single action: the screen hands over the typed name to be saved.
 */
package unnamed;

/**
 * What the room-name screen asks of its presenter {@link RoomNamePresenter}.
 */
public interface LiveRoomPresenter extends Presenter {
    void saveRoomName(String name);
}
