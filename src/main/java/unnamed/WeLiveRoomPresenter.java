/*
 * Drives a room settings screen and keeps the room model the screen displays. The constructor
 * registers itself with the view, obtains the chat manager and its media API for the view's
 * context, and immediately fetches the room detail. A successful fetch replaces the room model.
 * Name and description edits change only that local model. setLogo uploads an image, stores the
 * returned URL and then sends it to the server through saveRoom. Each request is bracketed by
 * hideLoading before it starts and showLoading when its reply arrives, and requestTag is shared by
 * all requests.
 */
package unnamed;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMediaModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

public class WeLiveRoomPresenter implements WeLiveRoomContract {
    public RoomSettingView view;
    public ChatManager roomService;
    public WeLiveApi mediaService;
    public RequestHandle loadLogoTask;
    public Object requestTag = new Object();
    public TXWLRoomModel room = new TXWLRoomModel();

    public WeLiveRoomPresenter(RoomSettingView view) {
        this.view = view;
        view.setPresenter(this);
        // setPresenter is called before the services are fetched, and init is called last, so the
        // network request begins during construction.
        roomService = ChatManager.getInstance(view.getTxContext());
        mediaService = roomService.getWeLiveApi();
        init();
    }

    @Override
    public void init() {
        loadRoom();
    }

    public void loadRoom() {
        view.hideLoading();
        // loadLogoTask is overwritten by each fetch or save, so destroy cancels only the most
        // recent one.
        loadLogoTask = roomService.fetchRoomDetail(requestTag, new Callbacks.ModelCallback<TXWLRoomModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXWLRoomModel data, Object origin) {
                view.showLoading();
                // Success needs both code 0 and non-null data. Otherwise the room stays as it was,
                // which is an empty model until the first successful fetch.
                if (0 == rt.code && data != null) {
                    room = data;
                    view.onRoomInfo(room);
                } else {
                    view.showMessage(rt.message);
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (loadLogoTask != null) {
            loadLogoTask.cancel();
        }
        // requestTag is dropped after the cancel.
        requestTag = null;
    }

    @Override
    public void setName(String name) {
        // Changes to the name and description are local only. Only the logo is saved to the server.
        room.name = name;
        view.onRoomInfo(room);
    }

    @Override
    public void setDescription(String description) {
        room.description = description;
        view.onRoomInfo(room);
    }

    @Override
    public void setLogo(String logoPath) {
        // An empty path does nothing, not even the loading call.
        if (StringUtils.isEmpty(logoPath)) {
            return;
        }
        view.hideLoading();
        // The upload's handle is not stored; only the save that follows it is kept in
        // loadLogoTask.
        mediaService.uploadFileWithRange(requestTag, logoPath, new Callbacks.ModelCallback<TXWLMediaModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXWLMediaModel data, Object origin) {
                if (0 == rt.code) {
                    // The URL must be in the room before saveRoom runs, because the save reads
                    // room.logoUrl.
                    room.logoUrl = data.url;
                    saveRoom();
                } else {
                    // On failure the loading state ends here; on success it ends in saveRoom's
                    // callback.
                    view.showLoading();
                    view.showMessage(rt.message);
                }
            }
        });
    }

    @Override
    public TXWLRoomModel getRoomModel() {
        return room;
    }

    public final void saveRoom() {
        // Only the logo URL is sent, so local name and description edits are not saved here.
        loadLogoTask = roomService.updateRoomLogo(requestTag, room.logoUrl, new Callbacks.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object origin) {
                view.showLoading();
                if (0 == rt.code) {
                    view.onRoomInfo(room);
                } else {
                    view.showMessage(rt.message);
                }
            }
        });
    }
}
