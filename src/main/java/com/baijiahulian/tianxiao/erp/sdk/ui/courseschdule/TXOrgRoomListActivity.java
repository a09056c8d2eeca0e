/*
 * Multi-select screen that lists a campus's rooms for one course, grouped under letter headers,
 * and on confirm sends the selected room ids to the schedule service. preInit gets both services
 * and the course id before onCreate turns off paging and registers view type 100 for section
 * headers. Searches and loads go through loadRooms; its result is regrouped by
 * groupRoomsByInitialLetter and passed to setData. getItemViewType and onCreateCell together map
 * each row's header, disabled and selected state to a cell holder. The empty area shows a plain
 * view while searching and an add-room prompt otherwise.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgRoomListModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classroom.TXEAddAndEditClassroomActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.TXAccountManager;
import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.SchedulePresenter;
import unnamed.LoadingDialogs;
import unnamed.MultiSelectActivity;
import unnamed.RequestHandle;
import unnamed.OnSectionHeaderListener;
import unnamed.OrgRoomCellHolder;
import unnamed.RoomChangedEvent;
import unnamed.RoomSectionHolder;
import unnamed.ServiceDataRequester;
import unnamed.SimpleRefreshEvent;
import unnamed.TextHighlighter;
import unnamed.ClassroomRoomApi;
import unnamed.ToastUtil;

/**
 * 选择机构内教室页面
 */
public class TXOrgRoomListActivity extends MultiSelectActivity<TXEOrgRoomModel> {

    /**
     * dataService is used only by onConfirm; roomDataService loads the room list.
     */
    public SchedulePresenter dataService;
    public ClassroomRoomApi roomDataService;
    /**
     * Set to -1 when the Intent has no COURSE_ID.
     */
    public long courseId;

    /**
     * All three are created in onCreateEmptyView; until then refreshEmptyView does nothing.
     */
    public ViewGroup emptyContainer;
    public View emptyView;
    public View defaultEmptyView;

    /**
     * The current room ids go under SELECT_ROOM_LIST. The screen is started from the fragment, so
     * the result is delivered to that fragment.
     */
    public static void startForResult(Fragment fragment, long courseId, ArrayList<Long> roomIds, int requestCode, CampusContext campusContext) {
        Intent intent = new Intent(fragment.getActivity(), TXOrgRoomListActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("SELECT_ROOM_LIST", roomIds);
        CampusUtils.putCampusToIntent(intent,campusContext);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_org_room_list);
        return true;
    }

    @Override
    public String getItemLabel(TXEOrgRoomModel data) {
        return data.roomName;
    }

    /**
     * A null row gives type 1 and a header gives type 100. The disabled check comes before the
     * selected check, so a room that is both disabled and selected gets 2; other selected rooms
     * get 3, and everything else gets 1.
     */
    @Override
    public int getItemViewType(@Nullable TXEOrgRoomModel data) {
        if (data == null) {
            return 1;
        }

        if (data.isGroupTitle) {
            return 100;
        } else if (disabledItems.contains(data)) {
            return 2;
        } else if (selectedItems.contains(data)) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Stores the query in currentQuery before loading, so later checks of the search state see the
     * new key.
     */
    @Override
    public RequestHandle createSearchCall(String key) {
        currentQuery = key;
        return loadRooms(currentQuery);
    }

    /**
     * 刷新数据
     *
     * @param query 搜索条件
     */
    public final RequestHandle loadRooms(String query) {
        return roomDataService.getOrgRooms(this, query, courseId, new ServiceDataRequester.ModelCallback<TXOrgRoomListModel>() {
            @Override
            public void onModelResult(RequestResult apiResponse, TXOrgRoomListModel model, Object extra) {
                // Needs a zero code and a non-null model. The empty view is refreshed before
                // setData, so it matches the current search state; any other result shows an error
                // in the list.
                if (apiResponse.code == 0 && model != null) {
                    refreshEmptyView();
                    setData(groupRoomsByInitialLetter(model.list));
                } else {
                    listView.showError(TXOrgRoomListActivity.this, apiResponse.code, apiResponse.message);
                }
            }
        }, null);
    }

    @Override
    public void onItemClick(TXEOrgRoomModel data, View view) {
        // 已被设置，不可点击
        if (data == null || data.chosen) {
            return;
        }

        // 标题处理
        if (data.isGroupTitle) {
            return;
        }

        super.onItemClick(data, view);
    }

    /**
     * Changes the passed rooms in place and inserts a header row whenever a room's initial
     * differs, ignoring case, from the previous group. For example, initials A, a, B give: header
     * A, room A, room a, header B, room B. An unsorted input repeats headers, and isFirst is only
     * ever set, never cleared.
     */
    public final List<TXEOrgRoomModel> groupRoomsByInitialLetter(List<TXEOrgRoomModel> rooms) {
        List<TXEOrgRoomModel> newList = new ArrayList<>();
        String initial = "";
        for (TXEOrgRoomModel room : rooms) {
            // A null initial becomes empty first, and then any initial that isLetters rejects
            // becomes "#".
            if (room.initial == null) room.initial = "";
            if (!TextHighlighter.isLetters(room.initial)) room.initial = "#";
            if (initial.equalsIgnoreCase(room.initial)) {
                room.isGroupTitle = false;
                newList.add(room);
            } else {
                room.isFirst = true;
                TXEOrgRoomModel header = new TXEOrgRoomModel();
                header.isGroupTitle = true;
                header.initial = room.initial;
                newList.add(header);
                room.isGroupTitle = false;
                newList.add(room);
                initial = room.initial;
            }
        }
        return newList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getString(R.string.cs_course_room_add_room_title));

        // Turns off paging. The section view type 100 returned below must match the type
        // getItemViewType gives header rows.
        listView.setLoadMoreEnabled(false);
        listView.setSectionHeaderListener(new OnSectionHeaderListener<TXEOrgRoomModel>() {
            public TextView titleView;

            @Override
            public void onSectionViewCreated(View v) {
                // Keeps the created header view, so bindSection can write each group's initial
                // into it.
                titleView = (TextView) v;
            }

            @Override
            public void bindSection(TXEOrgRoomModel data) {
                titleView.setText(data.initial);
            }

            @Override
            public int getSectionViewType() {
                return 100;
            }
        });
    }

    @Override
    public void preInit() {
        super.preInit();
        dataService = CampusComponents.getInstance(this).getCourseService();
        roomDataService = CampusComponents.getInstance(this).getClassService();
        // Runs in preInit, so the services and the course id are set before they are used.
        courseId = getIntent().getLongExtra("COURSE_ID", -1L);
    }

    /**
     * Disabled rows map to OrgRoomCellHolder mode 2, selected rows to mode 1, and all others to mode 0.
     */
    @Override
    public CellHolder<TXEOrgRoomModel> onCreateCell(int viewType) {
        // The view types come from getItemViewType; type 1 and any unknown type fall through to
        // mode 0.
        if (100 == viewType) {
            return new RoomSectionHolder();
        } else if (2 == viewType){
            return new OrgRoomCellHolder(this,2);
        } else if (3 == viewType){
            return new OrgRoomCellHolder(this,1);
        } else {
            return new OrgRoomCellHolder(this,0);
        }
    }

    /**
     * 创建空状态
     *
     * @param view 空状态容器
     */
    @Override
    public void onCreateEmptyView(View view) {
        // A null container leaves all empty views unset, so refreshEmptyView stays a no-op.
        if (view == null) {
            return;
        }

        emptyContainer = (ViewGroup) view;
        defaultEmptyView = getLayoutInflater().inflate(R.layout.tx_layout_lv_empty_u2, emptyContainer, false);
        emptyView = getLayoutInflater().inflate(R.layout.txe_layout_course_item_list_empty, emptyContainer, false);
        TextView tvEmptyMsg = (TextView) emptyView.findViewById(R.id.txe_course_item_list_empty_msg);
        TextView tvEmptyAdd = (TextView) emptyView.findViewById(R.id.txe_course_item_list_empty_tv);
        tvEmptyMsg.setText(getString(R.string.cs_org_room_empty));
        // Only users with permission 118 see the add button, which opens the add-classroom screen;
        // for everyone else it is hidden.
        if (TXAccountManager.getInstance().hasPermission(118L)) {
            tvEmptyAdd.setText(getString(R.string.cs_org_room_add_room));
            tvEmptyAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TXEAddAndEditClassroomActivity.launchAdd(TXOrgRoomListActivity.this);
                }
            });
        } else {
            tvEmptyAdd.setVisibility(View.GONE);
        }

        refreshEmptyView();
    }

    /**
     * 刷新空状态
     */
    public final void refreshEmptyView() {
        if (emptyContainer != null) {
            // Clears the container so exactly one empty view is shown after each refresh.
            emptyContainer.removeAllViews();
            if (isSearching()) {
                emptyContainer.addView(defaultEmptyView);
            } else {
                emptyContainer.addView(emptyView);
            }
        }
    }

    @Override
    public void onConfirm() {
        // An empty selection only shows a toast; no request is sent.
        if (selectedItems.isEmpty()) {
            ToastUtil.showShortText(this, getString(R.string.tx_select_none));
            return;
        }

        final LoadingDialogs progressDialog = LoadingDialogs.showWithMessage(this, getString(R.string.cs_org_room_add_room_tip));
        // The set drops duplicate room ids before they are sent with the course id.
        Set<Long> roomIds = new HashSet<>();
        for (TXEOrgRoomModel room : selectedItems) {
            roomIds.add(room.roomId);
        }

        dataService.fetchItemsByIdSet(this, this.courseId, roomIds, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult apiResponse, Object extra) {
                LoadingDialogs.dismiss();
                // On success, a refresh event is posted and the screen finishes; on failure, the
                // dialog is dismissed and the error is shown, but the screen stays open.
                if (apiResponse.code == 0 ) {
                    EventUtils.postEvent(new SimpleRefreshEvent());
                    TXOrgRoomListActivity.this.finish();
                } else {
                    apiResponse.showError();
                }
            }
        }, null);
    }

    /**
     * A RoomChangedEvent just switches the screen back to its content state.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(RoomChangedEvent event){
        showContent();
    }
}
