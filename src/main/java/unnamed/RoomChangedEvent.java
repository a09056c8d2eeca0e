/*
 * A plain holder with one public field, which the sender fills before posting the event.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;

/**
 * Posted after a classroom was added or edited; room is the changed room when known.
 */
public class RoomChangedEvent {
    public TXEOrgRoomModel room;
}
