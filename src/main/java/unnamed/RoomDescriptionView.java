package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

/**
 * Contract of the room-description screen towards {@link RoomDescriptionPresenter}, which it gives
 * the typed text through {@link RoomDescriptionContract#saveDescription}.
 */
public interface RoomDescriptionView extends WeLiveBaseView<RoomDescriptionContract> {
    CampusContext getTxContext();

    void showRoom(TXWLRoomModel roomModel);

    void showEmptyDesc();

    void showLoading();

    void hideLoading();

    void showError(String error);

    /** the description is saved: it goes back to the caller */
    void showRoomDesc(String desc);
}
