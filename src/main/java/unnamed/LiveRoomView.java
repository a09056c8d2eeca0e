/*
 * The calls the presenter makes on the room-name screen: show the room, warn about an empty name,
 * toggle loading, show a message and return the saved name.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

/**
 * Contract of the room-name screen towards {@link RoomNamePresenter}.
 */
public interface LiveRoomView extends WeLiveBaseView<LiveRoomPresenter> {
    CampusContext getTxContext();

    void showRoom(TXWLRoomModel room);

    void showEmptyName();

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    /** the name is saved: it goes back to the caller */
    void showRoomName(String name);
}
