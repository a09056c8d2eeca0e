/*
 * Lets the user edit a room's description. init shows the given room and remembers its current
 * text. saveDescription rejects empty input, redisplays unchanged input without a request, and
 * otherwise stores the new text on the model and sends it through the chat manager. The result, or
 * its error message, goes to the view.
 */
package unnamed;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

public class RoomDescriptionPresenter implements RoomDescriptionContract {
    public Object requestTag = new Object();
    public RequestHandle saveTask;
    public RoomDescriptionView view;
    public ChatManager dataManager;
    public TXWLRoomModel room;
    /**
     * Compared with the input to skip needless requests. It is set only in init, so it does not
     * follow later saves.
     */
    public String lastDescription;


    public RoomDescriptionPresenter(RoomDescriptionView view, TXWLRoomModel room) {
        this.view = view;
        this.room = room;
        view.setPresenter(this);
        dataManager = ChatManager.getInstance(view.getTxContext());
        init();
    }

    @Override
    public void init() {
        if (room != null) {
            view.showRoom(room);
            lastDescription = room.description;
        } else {
            // With no room, an empty model is created so that saveDescription can still set
            // description on it.
            room = new TXWLRoomModel();
        }
    }

    @Override
    public void destroy() {
        if (saveTask != null) saveTask.cancel();
        requestTag = null;
    }

    @Override
    public void saveDescription(String s) {
        if (StringUtils.isEmpty(s)) {
            view.showEmptyDesc();
            return;
        }
        view.showLoading();
        if (s.equals(lastDescription)) {
            view.hideLoading();
            view.showRoomDesc(s);
            return;
        }
        // The model takes the new text before the request, so it keeps that text even when the
        // save fails.
        room.description = s;
        saveTask = dataManager.updateRoomDescription(requestTag, s, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object tag) {
                view.hideLoading();
                if (0 == rt.code)
                    view.showRoomDesc(room.description);
                else
                    view.showError(rt.msg);
            }
        });
    }

}
