package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

/**
 * What the room setting screen (TXWLRoomSettingActivity) asks of WeLiveRoomPresenter: the room,
 * and changing its name, description and logo (only the logo is saved to the server).
 */
public interface WeLiveRoomContract extends Presenter {
    TXWLRoomModel getRoomModel();

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setCoverUrl(String coverUrl);
}
