/*
 * Fills a dropdown filter panel with the school's classrooms. Both refresh and search load through
 * loadRooms, which passes the keyword on. A successful response replaces the panel's data, and any
 * other code shows the refresh error.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgRoomListModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;

import java.util.ArrayList;

/**
 * Classroom filter of the schedule lists: the school's rooms, searchable, several can be picked.
 */
public class RoomFilter extends FilterListPanel
        implements OnSearchListener, FilterRefreshListener {

    public ClassroomRoomApi dataSource;

    public RoomFilter(CampusContext sDKContext, TXDropDownMenu dropDownMenu) {
        super(sDKContext.getAndroidContext(), dropDownMenu);
        // Paging is off. The panel is registered as both its own search listener and its own
        // refresh listener.
        setLoadMoreEnabled(false);
        setSearchEnabled(true);
        setOnSearchListener(this);
        setOnRefreshListener(this);
        // Rooms are requested through the class service taken from the campus components of this
        // context.
        dataSource = CampusComponents.getInstance(sDKContext).getClassService();
    }

    @Override
    public void onRefresh() {
        loadRooms("");
    }

    @Override
    public RequestHandle onSearch(String kw) {
        return loadRooms(kw);
    }

    public RequestHandle loadRooms(String keyword) {
        return dataSource.getOrgRooms(this, keyword, 0L,
                new ServiceDataRequester.ModelCallback<TXOrgRoomListModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXOrgRoomListModel result, Object tag) {
                        // Code 0 is success, and result.list is copied into a new list before it
                        // is handed to setAllData.
                        if (response.code == 0L) {
                            setAllData(new ArrayList<>(result.list));
                        } else {
                            showRefreshError(response.code, response.message);
                        }
                    }
                }, null);
    }
}
