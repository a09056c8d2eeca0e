/*
 * Hosts the classroom picker for the lessons chosen in batch management. start puts the course id,
 * the lesson id set and their count into the intent. initContent creates ChangeRoomFragment and
 * hands it the intent extras as its arguments. The fragment loads in two chained requests: the
 * course's classrooms first, then, only after that succeeds, the organisation's rooms for an empty
 * search text. Both request handles are kept so onDestroyView can cancel whichever is still
 * running.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgRoomListModel;

import java.io.Serializable;
import java.util.Set;

import unnamed.RequestResult;
import unnamed.LessonSingleSelectActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClassroomListFragment;
import unnamed.ClassroomRoomApi;
import unnamed.RequestHandle;
import unnamed.ServiceDataRequester;

/**
 * 课表-批排--换教室
 */
public class TXECourseChangeRoomActivity extends LessonSingleSelectActivity<TXOrgRoomListModel> {

    /**
     * These extras become the fragment's arguments in initContent.
     */
    public static void start(CampusContext host, long courseId, Set<Long> lessonIds, int selectedSize) {
        Intent intent = new Intent(host.getAndroidContext(), TXECourseChangeRoomActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("set_lesson_ids", (Serializable) lessonIds);
        intent.putExtra("lesson_ids_length", selectedSize);
        CampusUtils.putCampusToIntent(intent, host);
        host.getAndroidContext().startActivity(intent);
    }

    @Override
    public void initContent() {
        setBackTitle(getString(R.string.txe_batch_manage_change_classroom_title));
        if (getIntent() != null) {
            ChangeRoomFragment changeRoomFragment = ChangeRoomFragment.newInstance(this);
            // The intent extras replace the bundle that newInstance set as arguments.
            changeRoomFragment.setArguments(getIntent().getExtras());
            // commitAllowingStateLoss lets the add go ahead even after the activity state was
            // saved, at the cost that the change may be lost if the state is restored.
            getSupportFragmentManager().beginTransaction().add(R.id.txe_activity_single_select_fl, changeRoomFragment).commitAllowingStateLoss();
        }
    }


    public static class ChangeRoomFragment extends ClassroomListFragment {
        public ClassroomRoomApi roomApi;   //教室获取api
        public RequestHandle roomListRequest;
        public RequestHandle roomSearchRequest;

        /**
         * Builds the fragment with a bundle that holds only the campus.
         */
        public static ChangeRoomFragment newInstance(CampusContext host) {
            ChangeRoomFragment changeRoomFragment = new ChangeRoomFragment();
            Bundle bundle = new Bundle();
            CampusUtils.putCampusToBundle(bundle, host);
            changeRoomFragment.setArguments(bundle);

            return changeRoomFragment;
        }

        @Override
        public void onDestroyView() {
            // Both pending requests are cancelled before the view goes away so their callbacks
            // don't fill a destroyed list.
            if (roomListRequest != null) {
                roomListRequest.cancel();
                roomListRequest = null;
            }
            if (roomSearchRequest != null) {
                roomSearchRequest.cancel();
                roomSearchRequest = null;
            }
            super.onDestroyView();
        }

        @Override
        public void initArguments() {
            super.initArguments();
            roomApi = CampusComponents.getInstance(this).getClassService();
        }

        @Override
        public void loadData() {
            // First request: the course's classrooms; on success they fill the list and then the
            // second request starts.
            roomListRequest = roomApi.getClassRooms(this, courseId, 0,
                    new ServiceDataRequester.ModelCallback<TXOrgRoomListModel>() {
                        @Override
                        public void onModelResult(RequestResult response, TXOrgRoomListModel model, Object localResponse) {
                            // A result that arrives after the fragment is detached is dropped.
                            if (!isAdded()) {
                                return;
                            }
                            if (0L == response.code) {
                                fillRoomList(model);
                                // An earlier search still in flight is cancelled so only the
                                // newest search result is applied.
                                if (roomSearchRequest != null) {
                                    roomSearchRequest.cancel();
                                }
                                // Second request: the organisation's rooms for an empty search
                                // text, which are shown through showRooms.
                                roomSearchRequest = roomApi.getOrgRooms(this, "", courseId, new ServiceDataRequester.ModelCallback<TXOrgRoomListModel>() {
                                    @Override
                                    public void onModelResult(RequestResult response, TXOrgRoomListModel model, Object localResponse) {
                                        if (0L == response.code) {
                                            if (!isAdded()) {
                                                return;
                                            }
                                            showRooms(model);
                                        } else {
                                            mListView.showError(getContext(), response.code, response.message);
                                        }
                                    }
                                }, null);
                            } else {
                                // When the first request fails, the second one is never made.
                                mListView.showError(getContext(), response.code, response.message);
                            }
                        }
                    }, null);
        }
    }

}
