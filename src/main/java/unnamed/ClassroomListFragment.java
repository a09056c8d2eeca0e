/*
 * Shows an organisation's rooms as a selectable list and moves a set of lessons to the room the
 * user picks. fillRoomList builds the rows kept in items, and showRooms puts them ahead of the
 * rooms not yet chosen, so fillRoomList must run first. getItemViewType marks the row whose id
 * equals roomId as the current room. Clicking a room opens a confirm dialog whose confirm button
 * calls arrangeLessons through arrangeManager, which initArguments sets. A RoomChangedEvent
 * received while the view exists reloads the list.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonArrangeResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgRoomListModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classroom.TXEAddAndEditClassroomActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ClassroomListFragment extends BaseSelectFragment<TXEOrgRoomModel> {

    /**
     * Id of the current room: read from the room_id argument, compared in getItemViewType and
     * confirmChangeRoom, and replaced when a change is confirmed.
     */
    public long roomId;
    /**
     * Rows shown before the unchosen rooms; fillRoomList clears or creates the list, and showRooms
     * prepends it to each new result.
     */
    public List<TXEOrgRoomModel> items;

    public LessonService arrangeManager;

    @Override
    public void initArguments() {
        super.initArguments();
        if (getArguments() != null) {
            roomId = getArguments().getLong("room_id");
        }
        this.arrangeManager = CampusComponents.getInstance(this).getSettingsService();
    }

    public void fillRoomList(TXOrgRoomListModel data) {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        // With no rooms, a single row tagged -1 carries the empty-list text; onItemClick ignores
        // it, and showRooms treats a list holding only that row as having no rooms.
        if (data == null || data.list == null || data.list.isEmpty()) {
            TXEOrgRoomModel model = new TXEOrgRoomModel();
            model.tmpIndexId = -1L;
            model.roomName = getString(R.string.cs_org_room_list_head_empty);
            items.add(model);
        } else {
            // The first real room is tagged -2 on the model inside data.list itself, since the
            // same objects are then added to items.
            data.list.get(0).tmpIndexId = -2L;
            items.addAll(data.list);
        }
    }

    public void showRooms(TXOrgRoomListModel data) {
        List<TXEOrgRoomModel> result = filterUnchosen(data.list);
        if (result.isEmpty()) {
            // A blank row tagged -3 is inserted only when items holds real rooms, meaning more
            // than one row or a first row not tagged -1; a lone placeholder gives an empty list.
            if (items != null && !items.isEmpty() && (items.size() > 1 || items.get(0).tmpIndexId != -1)) {
                TXEOrgRoomModel model = new TXEOrgRoomModel();
                model.tmpIndexId = -3;
                model.roomName = "";
                result.add(0, model);
                result.addAll(0, items);
                mListView.setAllData(result);
            } else {
                mListView.setAllData(result);
            }
        } else {
            // Example: items [A, B] and data [A chosen, C, D] give [A, B, C, D], with C tagged -4
            // as the first unchosen room.
            result.get(0).tmpIndexId = -4;
            result.addAll(0, items);
            mListView.setAllData(result);
        }
    }

    /**
     * Returns a new list, never null, of the rooms whose chosen flag is false, kept in input
     * order.
     */
    public final List<TXEOrgRoomModel> filterUnchosen(final List<TXEOrgRoomModel> data) {
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        }
        final List<TXEOrgRoomModel> result = new ArrayList<>();
        for (final TXEOrgRoomModel item : data) {
            if (!item.chosen) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paging is switched off, which is why onLoadMore has an empty body.
        mListView.setLoadMoreEnabled(false);
    }

    @Override
    public CellHolder<TXEOrgRoomModel> onCreateCell(int viewType) {
        if (viewType == 0) {
            return new RoomCell(getContext(), false);
        } else {
            return new RoomCell(getContext(), true);
        }
    }

    @Override
    public void onCreateEmptyView(View view) {
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.txe_course_item_list_empty_msg);
            TextView emptyBtn = (TextView) view.findViewById(R.id.txe_course_item_list_empty_tv);
            textView.setText(getString(R.string.txe_cs_org_room_no_room));
            // The add-room button appears only when the account passes this permission check;
            // otherwise it is hidden.
            if (TXAccountManager.getInstance().hasPermission(118L)) {
                emptyBtn.setText(getString(R.string.cs_org_room_add_room));
                emptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TXEAddAndEditClassroomActivity.launchAdd(ClassroomListFragment.this);
                    }
                });
            } else {
                emptyBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadMore(TXEOrgRoomModel item) {

    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so RoomChangedEvent refreshes arrive only
        // while the view exists.
        EventUtils.unRegisterEvent(this);
        super.onDestroyView();
    }

    public void onEventMainThread(RoomChangedEvent event) {
        onRefresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventUtils.registerEvent(this);
    }

    /**
     * Returns 1 only for the row whose roomId equals the current roomId; onCreateCell builds that
     * row as RoomCell(context, true) and every other row as RoomCell(context, false).
     */
    @Override
    public int getItemViewType(@Nullable TXEOrgRoomModel item) {
        if (item == null) {
            return 0;
        }
        if (item.roomId == roomId) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onItemClick(final TXEOrgRoomModel model, final View view) {
        // Rows tagged -1 (the empty placeholder) and -3 (the blank row) do nothing when clicked;
        // all other rows go on to confirmChangeRoom.
        if (model.tmpIndexId == -1 || model.tmpIndexId == -3) {
            // do nothing
        } else {
            confirmChangeRoom(model);
        }
    }

    public void confirmChangeRoom(final TXEOrgRoomModel room) {
        // Picking the room that is already current sends no request and just closes the screen.
        if (roomId == room.roomId) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        ConfirmDialog.show(getContext(), getString(R.string.txe_batch_manage_change_classroom),
                String.format(getString(R.string.txe_batch_manage_change_classroom_confirm), lessonIdsLength, room.roomName),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        // roomId changes before refreshItem, so getItemViewType draws the picked
                        // room as current while the request runs.
                        roomId = room.roomId;
                        mListView.refreshItem(room);
                        LoadingDialogs.show(getContext(), getString(R.string.tx_doing));
                        getArrangeManager(ClassroomListFragment.this).arrangeLessons(getContext(), courseId, lessonIds, null, roomId, -1, null, null,
                                null, null, new ServiceDataRequester.ModelCallback<TXELessonArrangeResultModel>() {
                                    @Override
                                    public void onModelResult(RequestResult response, TXELessonArrangeResultModel data, Object flag) {
                                        // The reply can arrive after the fragment has gone, so
                                        // nothing is touched unless it is still active.
                                        if (!isActive()) {
                                            return;
                                        }
                                        LoadingDialogs.dismiss();
                                        // Success needs a zero response code and a zero data
                                        // status: it posts a ClassStatusEvent with courseId and
                                        // closes the screen. A nonzero status shows data.msg, and
                                        // a failed request goes to handleError.
                                        if (response.code == 0) {
                                            if (data.status == 0) {
                                                ClassStatusEvent classStatusEvent = new ClassStatusEvent();
                                                classStatusEvent.courseId = courseId;
                                                EventUtils.postEvent(classStatusEvent);
                                                if (getActivity() != null) {
                                                    getActivity().finish();
                                                }
                                            } else {
                                                ToastUtil.showShortText(data.msg);
                                            }
                                        } else {
                                            response.handleError();
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Static accessor that lets the anonymous confirm callback reach arrangeManager.
     */
    public static LessonService getArrangeManager(ClassroomListFragment thizz) {
        return thizz.arrangeManager;
    }

}
