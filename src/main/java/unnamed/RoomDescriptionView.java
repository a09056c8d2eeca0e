package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

/**
 * Contract for showing one live room: its title, toasts, the loading state and the empty state.
 */
public interface RoomDescriptionView extends ValueCallback2<StringCallback> {
    void showRoomTitle(String title);

    void showRoomToast(String msg);

    void showRoom(TXWLRoomModel roomModel);

    void showEmpty();

    CampusContext getTxContext();

    void hideLoading();

    void showLoading();
}
