package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

/**
 * View contract for showing a room's title, subtitle and cover.
 */
public interface WeLiveRoomContract extends Presenter {
    TXWLRoomModel getRoomModel();

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setCoverUrl(String coverUrl);
}
