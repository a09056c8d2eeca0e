/*
 * Presenter contract for the room settings screen, exposing the room model and one setter per
 * editable field.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

/**
 * What the room setting screen (TXWLRoomSettingActivity) asks of WeLiveRoomPresenter: the room,
 * and changing its name, description and logo (only the logo is saved to the server).
 */
public interface WeLiveRoomContract extends Presenter {
    /**
     * Gives the view the room whose fields it shows.
     */
    TXWLRoomModel getRoomModel();

    void setName(String name);

    void setDescription(String description);

    /** Uploads the picked picture and saves it as the room's logo. */
    void setLogo(String logoPath);
}
