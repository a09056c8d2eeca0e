/*
 * Shows a single-choice list of classrooms for a course and returns the chosen one to the caller.
 * launch starts the screen for a result with the course id, the current room id and the campus in
 * the intent, and initContent hands those extras to a RoomListFragment as its arguments. The
 * fragment first loads the course's rooms and, on success, loads all organisation rooms. Picking a
 * room sets RESULT_OK with its id and name and closes the screen, and both requests are cancelled
 * when the fragment's view is destroyed.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgRoomListModel;

import unnamed.RequestResult;
import unnamed.LessonSingleSelectActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClassroomListFragment;
import unnamed.ClassroomRoomApi;
import unnamed.ServiceDataRequester;

public class TXCourseAllRoomListActivity extends LessonSingleSelectActivity {
    public static void launch(Activity activity, long id, long selectId, int requestCode, CampusContext txContext) {
        Intent intent = new Intent(activity, TXCourseAllRoomListActivity.class);
        intent.putExtra("course_id", id);
        intent.putExtra("room_id", selectId);
        CampusUtils.putCampusToIntent(intent, txContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initContent() {
        setBackTitle(getString(R.string.txe_lesson_select_room));
        if (getIntent() != null) {
            final RoomListFragment roomListFragment = RoomListFragment.newInstance(this);
            // The intent extras replace the fragment's arguments, so the course id, the selected
            // room id and the campus all reach it from launch.
            roomListFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.txe_activity_single_select_fl, roomListFragment).commitAllowingStateLoss();
        }
    }

    public static class RoomListFragment extends ClassroomListFragment {
        /**
         * Handle of the first, course-specific room request; it is cancelled and cleared in
         * onDestroyView.
         */
        public RequestHandle roomRequest;
        /**
         * 加载所有教室的网络请求任务
         */
        public RequestHandle searchRequest;

        public static RoomListFragment newInstance(CampusContext txContext) {
            RoomListFragment fragment = new RoomListFragment();
            Bundle bundle = new Bundle();
            CampusUtils.putCampusToBundle(bundle, txContext);
            fragment.setArguments(bundle);
            return new RoomListFragment();
        }

        public ClassroomRoomApi roomService;

        @Override
        public void initArguments() {
            super.initArguments();
            roomService = CampusComponents.getInstance(this).getClassService();
        }

        @Override
        public void loadData() {
            // The requests are chained: the second starts only after the first succeeds, so if the
            // first fails the list shows its error and no full list is loaded.
            roomRequest = roomService.getClassRooms(this, courseId,
                    0, new ServiceDataRequester.ModelCallback<TXOrgRoomListModel>() {
                        @Override
                        public void onModelResult(RequestResult result, TXOrgRoomListModel model, Object pass) {
                            // A reply can arrive after the fragment has been detached; returning
                            // early keeps it from touching the fragment's views.
                            if (!isAdded()) {
                                return;
                            }
                            if (0 == result.code) {
                                // 填充已支持的房间列表
                                fillRoomList(model);
                                // 重新请求后需要取消上一次的搜索请求
                                if (searchRequest != null) {
                                    // Cancelling any earlier full-list request stops a stale reply
                                    // from a previous load from overwriting the newer one.
                                    searchRequest.cancel();
                                }
                                searchRequest = roomService.getOrgRooms(this, "", courseId, new ServiceDataRequester.ModelCallback<TXOrgRoomListModel>() {
                                    @Override
                                    public void onModelResult(RequestResult result, TXOrgRoomListModel model, Object pass) {
                                        if (0 == result.code) {
                                            if (!isAdded()) {
                                                return;
                                            }
                                            // 更新当前所有教室列表
                                            showRooms(model);
                                        } else {
                                            mListView.showError(getContext(), result.code, result.message);
                                        }
                                    }
                                }, null);
                            } else {
                                mListView.showError(getContext(), result.code, result.message);
                            }
                        }
                    }, null);
        }

        @Override
        public void onDestroyView() {
            // Both handles are cancelled and set to null before the base teardown, so no callback
            // runs against a destroyed view.
            if (roomRequest != null) {
                roomRequest.cancel();
                roomRequest = null;
            }
            if (searchRequest != null) {
                searchRequest.cancel();
                searchRequest = null;
            }
            super.onDestroyView();
        }

        @Override
        public void confirmChangeRoom(TXEOrgRoomModel room) {
            if (roomId == room.roomId && getActivity() != null) {
                getActivity().finish();
            }
            // The new selection is stored and its row redrawn before the result is sent.
            roomId = room.roomId;
            mListView.refreshItem(room);

            Intent intent = new Intent();
            // The caller reads the chosen room from these result keys: out_room_id holds the room
            // id and out_room_name its name.
            intent.putExtra("out_room_id", room.roomId);
            intent.putExtra("out_room_name", room.roomName);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
