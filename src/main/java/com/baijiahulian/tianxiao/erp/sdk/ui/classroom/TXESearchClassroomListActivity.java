/*
 * Classroom search screen: the activity takes the campus context from its intent and hosts a paged
 * list fragment that queries rooms by keyword. Each row is drawn by a cell picked from the room's
 * status, and the cell buttons call back into the fragment to clear, reuse or delete a room
 * through the shared roomService. Results change rows in place, set RESULT_OK for the caller and,
 * for a clear, post an event. The fragment also updates rows from bus events, but only between
 * onViewCreated and onDestroyView, when it is registered.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgRoomListModel;

import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClassroomRoomApi;
import unnamed.ClassroomUsingCell;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.DeletedClassroomCell;
import unnamed.LoadingDialogs;
import unnamed.RequestHandle;
import unnamed.RoomChangedEvent;
import unnamed.RoomDeletedEvent;
import unnamed.RoomUsingEvent;
import unnamed.ServiceDataRequester;
import unnamed.TimestampHolder;
import unnamed.ToastUtil;

public class TXESearchClassroomListActivity extends BaseSearchFragment {

    /**
     * Started for a result, so the RESULT_OK that a reuse or delete sets reaches the caller's
     * onActivityResult under requestCode.
     */
    public static void start(Activity context, int requestCode, CampusContext campusCxt) {
        Intent intent = new Intent(context, TXESearchClassroomListActivity.class);
        CampusUtils.putCampusToIntent(intent, campusCxt);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        // Passes this activity as the campus context, which newInstance writes into the fragment's
        // arguments bundle.
        return SearchClassroomListFragment.newInstance(this);
    }

    @Override
    public String getPageTitle() {
        return "txe.cache.classroom.search.history.key.list.v2";
    }

    public static class SearchClassroomListFragment extends BaseSearchListFragment<TXEOrgRoomModel> implements ClassroomUsingCell.OnRoomClickListener, DeletedClassroomCell.DeletedClassroomListener {

        /**
         * Next page to request, 1-based: a new search resets it to 1, and each successful load
         * sets it to the loaded page plus one.
         */
        public int pageIndex = 1;
        /**
         * Handles of the pending reuse, clear and delete requests, kept so onDestroy can cancel
         * them; deleteRequest is written by DeleteConfirmListener.
         */
        public RequestHandle reuseRequest;
        public RequestHandle clearRequest;
        public RequestHandle deleteRequest;

        /**
         * Set in initData and used by every request here and in DeleteConfirmListener, so no
         * search or click can come before initData.
         */
        public ClassroomRoomApi roomService;

        public static SearchClassroomListFragment newInstance(CampusContext campusCxt) {
            SearchClassroomListFragment fragment = new SearchClassroomListFragment();
            Bundle bundle = new Bundle();
            CampusUtils.putCampusToBundle(bundle, campusCxt);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getLayoutId() {
            return R.layout.txe_fragment_search_classroom_list;
        }

        @Override
        public int getListViewId() {
            return R.id.txe_classroom_search_lv;
        }

        @Override
        public void initData() {
            super.initData();
            CampusComponents components = CampusComponents.getInstance(this);
            roomService = components.getClassService();
        }

        @Override
        public CellHolder<TXEOrgRoomModel> onCreateCell(int type) {
            // Only DELETED rooms get the deleted-room cell; every other status, NULL included,
            // gets the in-use cell. Both cells send their clicks to this fragment.
            if (type == TXErpModelConst.ClassroomStatus.DELETED.getValue()) {
                return new DeletedClassroomCell(getContext(), true, this, this);
            }
            return new ClassroomUsingCell(getContext(), this, this);
        }

        @Override
        public RequestHandle onSearch(String query) {
            // The reset makes the reply replace the list instead of appending. For example, after
            // pages 1 and 2 the field is 3, and a new search starts again at page 1.
            pageIndex = 1;
            return loadRooms(query);
        }

        @Override
        public RequestHandle loadMore(TXEOrgRoomModel skipModel) {
            // Keeps the current search key and uses the stored pageIndex, so skipModel is not
            // read.
            return loadRooms(getSearchKey());
        }

        @Override
        public void onItemClick(TXEOrgRoomModel item, View view) {
            // Rows with no real room id (zero or negative) open nothing.
            if (item == null || item.roomId <= 0)
                return;
            super.onItemClick(item, view);
            TXEClassroomDetailActivity.start(this, item.roomId);
        }

        public final RequestHandle loadRooms(String query) {
            // The page number is passed again as userData, so the callback acts on the page that
            // was requested, not on the field, which a later search may have reset. The zero and
            // the two nulls are fixed filter arguments.
            return roomService.getRoomsByStatus(getContext(), query, 0L, null, null, pageIndex, new ServiceDataRequester.ModelCallback<TXOrgRoomListModel>() {
                @Override
                public void onModelResult(RequestResult response, TXOrgRoomListModel model, Object userData) {
                    if (!isVisible()) return;
                    // Unboxes the Integer passed as the request's last argument; the local shadows
                    // the field of the same name.
                    int pageIndex = (int) userData;
                    if (response.code == 0 && model != null) {
                        // Page 1 replaces the list and later pages append, as decided by the
                        // page from the request; on failure it also chooses between the
                        // first-page and load-more error views.
                        if (pageIndex == 1) {
                            SearchClassroomListFragment.this.setListData(model.list);
                        } else {
                            SearchClassroomListFragment.this.appendListData(model.list);
                        }
                        SearchClassroomListFragment.this.pageIndex = pageIndex + 1;
                    } else {
                        if (pageIndex == 1) {
                            SearchClassroomListFragment.this.showLoadError(response.code, response.message);
                        } else {
                            SearchClassroomListFragment.this.showLoadMoreError(response.code, response.message);
                        }
                    }
                }
            }, pageIndex);
        }

        @Override
        public void onDestroyView() {
            // Unregistering here matches the registration in onViewCreated, so the event handlers
            // below, which use mListView, only run while the view exists.
            EventUtils.unRegisterEvent(this);
            super.onDestroyView();
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            EventUtils.registerEvent(this);
        }

        @Override
        public void onDestroy() {
            // Cancels whichever requests are still pending and drops their handles before the
            // fragment goes away.
            if (reuseRequest != null) {
                reuseRequest.cancel();
                reuseRequest = null;
            }
            if (clearRequest != null) {
                clearRequest.cancel();
                clearRequest = null;
            }
            if (deleteRequest != null) {
                deleteRequest.cancel();
                deleteRequest = null;
            }
            super.onDestroy();
        }

        @Override
        public int getItemViewType(@Nullable TXEOrgRoomModel item) {
            // This value is the key that onCreateCell uses to pick a cell; a null item maps to the
            // NULL status.
            return item != null ? item.status.getValue() : TXErpModelConst.ClassroomStatus.NULL.getValue();
        }

        /**
         * Linear scan for the event's room id: only the first matching row changes, and it is set
         * to DELETED and redrawn. Events with no positive id, or an empty list, change nothing.
         */
        public void onEventMainThread(RoomUsingEvent event) {
            if (event == null || event.roomId <= 0)
                return;
            List<TXEOrgRoomModel> rooms = mListView.getAllData();
            if (rooms == null)
                return;
            for (int i = 0; i < rooms.size(); i++) {
                TXEOrgRoomModel model = rooms.get(i);
                if (model != null && model.roomId == event.roomId) {
                    model.status = TXErpModelConst.ClassroomStatus.DELETED;
                    mListView.updateItem(model);
                    return;
                }
            }
        }

        /**
         * Same scan as above, except the matching row is set to USING.
         */
        public void onEventMainThread(RoomDeletedEvent event) {
            if (event == null || event.roomId <= 0)
                return;
            List<TXEOrgRoomModel> rooms = mListView.getAllData();
            if (rooms == null)
                return;
            for (int i = 0; i < rooms.size(); i++) {
                TXEOrgRoomModel model = rooms.get(i);
                if (model != null && model.roomId == event.roomId) {
                    model.status = TXErpModelConst.ClassroomStatus.USING;
                    mListView.updateItem(model);
                    return;
                }
            }
        }

        /**
         * Copies six fields from the event's room into the existing row object instead of swapping
         * it, so the list keeps the same instance; fields not listed stay as they were.
         */
        public void onEventMainThread(RoomChangedEvent event) {
            if (event == null || event.room == null)
                return;
            List<TXEOrgRoomModel> rooms = mListView.getAllData();
            if (rooms == null)
                return;
            for (int i = 0; i < rooms.size(); i++) {
                TXEOrgRoomModel model = rooms.get(i);
                if (model != null && model.roomId == event.room.roomId) {
                    model.roomName = event.room.roomName;
                    model.arrangedCount = event.room.arrangedCount;
                    model.arrangedMinutes = event.room.arrangedMinutes;
                    model.classRecord = event.room.classRecord;
                    model.status = event.room.status;
                    model.roomSize = event.room.roomSize;
                    mListView.updateItem(model);
                    return;
                }
            }
        }

        /**
         * The holder's timestamp field carries a room id, set by onClearClick. The first row with
         * that id is removed from the list.
         */
        public void onEventMainThread(TimestampHolder event) {
            if (event == null || event.timestamp <= 0)
                return;
            List<TXEOrgRoomModel> rooms = mListView.getAllData();
            if (rooms == null)
                return;
            for (int i = 0; i < rooms.size(); i++) {
                TXEOrgRoomModel model = rooms.get(i);
                if (model != null && model.roomId == event.timestamp) {
                    mListView.removeItem(model);
                    return;
                }
            }
        }

        @Override
        public void onClearClick(final TXEOrgRoomModel model) {
            if (model == null)
                return;
            // A room with any class record cannot be cleared; the toast explains this and no
            // dialog opens.
            if (model.classRecord > 0) {
                ToastUtil.showShortText(getContext(), getString(R.string.txe_classroom_has_record_tips));
                return;
            }
            ConfirmDialog.show(getContext(), null,
                    getString(R.string.txe_classroom_clear_tips),
                    getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    },
                    getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            final LoadingDialogs loadingDialog = LoadingDialogs.show(getContext(), getString(R.string.tx_data_loading));
                            // Only the confirm button sends the request; cancel just closes the
                            // dialog.
                            clearRequest = roomService.getRoomAttendance(getContext(), model.roomId, new ServiceDataRequester.DataCallback() {
                                @Override
                                public void onDataBack(RequestResult response, Object userData) {
                                    if (loadingDialog != null) {
                                        LoadingDialogs.dismiss();
                                    }
                                    // The loading dialog is closed before this check, so it goes
                                    // away even if the fragment is no longer visible.
                                    if (!isVisible()) return;
                                    if (response.code == 0) {
                                        // Removal is done through the event bus instead of
                                        // directly, so this fragment's own TimestampHolder
                                        // handler, and any other registered subscriber, drops the
                                        // row.
                                        TimestampHolder holder = new TimestampHolder();
                                        holder.timestamp = model.roomId;
                                        EventUtils.postEvent(holder);
                                        ToastUtil.showShortText(getContext(), getString(R.string.txe_classroom_clear_success_tips));
                                    } else {
                                        ToastUtil.showShortText(getContext(), getString(R.string.txe_classroom_clear_failed_tips));
                                    }
                                }
                            });
                        }
                    });
        }

        @Override
        public void onReuseClick(final TXEOrgRoomModel model) {
            if (model == null)
                return;
            // The returned dialog is not kept; the reply closes it through the static dismiss.
            LoadingDialogs.show(getContext(), getString(R.string.tx_data_loading));
            reuseRequest = roomService.getRoomStatus(getContext(), model.roomId, new ServiceDataRequester.DataCallback() {
                @Override
                public void onDataBack(RequestResult response, Object userData) {
                    // Returns before dismissing, so when the fragment is no longer active the
                    // loading dialog is not closed here.
                    if (!isActive())
                        return;
                    LoadingDialogs.dismiss();
                    if (response.code == 0) {
                        // The row is changed in place, and getItemViewType then maps it to the
                        // in-use cell when it is redrawn.
                        model.status = TXErpModelConst.ClassroomStatus.USING;
                        mListView.updateItem(model);
                        if (getActivity() != null)
                            getActivity().setResult(Activity.RESULT_OK);
                        ToastUtil.showShortText(getContext(), getString(R.string.txe_classroom_reuse_success_tips));
                    } else {
                        ToastUtil.showShortText(getContext(), getString(R.string.txe_classroom_reuse_failed_tips));
                    }
                }
            });
        }

        @Override
        public void onRoomClick(TXEOrgRoomModel model) {
            if (model == null)
                return;
            ConfirmDialog.show(getContext(), null,
                    getString(R.string.txe_classroom_delete_tips),
                    getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    },
                    getString(R.string.tx_delete), new DeleteConfirmListener(this, model));
        }
    }
}
