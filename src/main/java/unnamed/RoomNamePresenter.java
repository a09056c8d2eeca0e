/*
 * Presenter for renaming a live room. The constructor registers itself with the view, gets the
 * ChatManager and runs init, which shows an existing room and records its name. saveRoomName
 * rejects empty input and skips unchanged names. Otherwise it sends the new name, strips newlines
 * first, and updates originalName only on success. destroy cancels the pending request.
 */
package unnamed;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

public class RoomNamePresenter implements LiveRoomPresenter {
  public String originalName;
  public LiveRoomView view;
  public TXWLRoomModel room;
  public Object lock = new Object();
  public RequestHandle request;
  public ChatManager roomService;

  public RoomNamePresenter(LiveRoomView view, TXWLRoomModel room) {
    this.view = view;
    this.room = room;
    this.view.setPresenter(this);
    roomService = ChatManager.getInstance(view.getTxContext());
    init();
  }

  @Override
  public void saveRoomName(String name) {
    if (StringUtils.isEmpty(name)) {
      view.showEmptyName();
    } else {
      view.showLoading();
      // The comparison runs before newlines are stripped. For example, with an original of "ab",
      // the input "ab\n" differs, so a request is still sent, carrying "ab".
      if (name.equals(originalName)) {
        view.hideLoading();
        view.showRoomName(name);
      } else {
        room.name = name.replace("\n", "");
        request = roomService.updateRoomName(lock, room.name, new Callbacks.DataCallback() {
          @Override
          public void onDataBack(RequestResult rt, Object rawData) {
            view.hideLoading();
            if (0L == rt.code) {
              originalName = room.name;
              view.showRoomName(room.name);
            } else {
              view.showMessage(rt.message);
            }
          }
        });
      }
    }
  }

  @Override
  public void destroy() {
    if (request != null) {
      request.cancel();
    }
    lock = null;
  }

  @Override
  public void init() {
    if (room != null) {
      view.showRoom(room);
      originalName = room.name;
    } else {
      // Without a room, an empty model is created and originalName stays null, so any non-empty
      // name goes through the update request.
      room = new TXWLRoomModel();
    }
  }
}
