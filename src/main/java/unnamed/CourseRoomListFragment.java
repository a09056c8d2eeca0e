/*
 * Lists the rooms of one course in a paged list, shows a running room count, and lets a row delete
 * its room. The course id comes from the arguments in onCreate, or is -1 without arguments.
 * onRefresh resets paging and loads page 1; onLoadMore loads pageNum, which each successful page
 * advances. A successful delete removes the row locally and posts a SimpleRefreshEvent marked
 * fromSelf, so other subscribers reload while this fragment ignores its own event. Returning
 * RESULT_OK from the room list activity also triggers a refresh.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgRoomListModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXECourseRoomListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXOrgRoomListActivity;

public class CourseRoomListFragment extends BaseTxListFragment<TXEOrgRoomModel> implements View.OnClickListener, RoomItemViewHolder.OnDeleteListener {

    public TextView roomCountView;
    public ImageView addRoomButton;

    public int roomCount;
    public RequestHandle roomRequest;
    /**
     * Tag for the delete request; cleared in onDestroy after the request is cancelled.
     */
    public Object requestTag = new Object();

    public ClassroomRoomApi classRoomPresenter;
    public SchedulePresenter courseRoomPresenter;

    public long courseId;
    public int pageNum;

    @Override
    public int getLayoutResId() {
        return R.layout.tx_fragment_cs_course_room_list;
    }

    @Override
    public int getListViewId() {
        return R.id.fragment_cs_course_room_list_lv;
    }

    public static CourseRoomListFragment newInstance(Bundle args, CampusContext context) {
        CourseRoomListFragment fragment = new CourseRoomListFragment();
        // The campus is written into the caller's bundle, which then becomes the fragment's
        // arguments.
        CampusUtils.putCampusToBundle(args, context);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Services are looked up after super.initViews(); loadRooms and onDelete depend on them.
        classRoomPresenter = CampusComponents.getInstance(this).getClassService();
        courseRoomPresenter = CampusComponents.getInstance(this).getCourseService();
    }

    @Override
    public CellHolder<TXEOrgRoomModel> onCreateCell(int viewType) {
        return new RoomItemViewHolder(getContext(), this);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        roomCountView = (TextView) view.findViewById(R.id.fragment_cs_course_room_list_tv_name);
        // The count shows 0 until the first page arrives.
        roomCountView.setText(String.valueOf(0));

        addRoomButton = (ImageView) view.findViewById(R.id.fragment_cs_course_room_list_iv_add);
        addRoomButton.setOnClickListener(this);
    }

    public void startRoomListActivity() {
        TXOrgRoomListActivity.startForResult(this, courseId, null, 1001, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any RESULT_OK, including one from the request 1001
        // started above, reloads from page 1.
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so refresh events reach the fragment for
        // its whole lifetime.
        EventUtils.registerEvent(this);
        Bundle args = getArguments();
        if (args != null) {
            this.courseId = args.getLong(TXECourseRoomListActivity.EXTRA_COURSE_ID);
            args.getString(TXECourseRoomListActivity.EXTRA_COURSE_NAME);
        } else {
            this.courseId = -1L;
        }
    }

    @Override
    public void onDestroy() {

        EventUtils.unRegisterEvent(this);
        if (roomRequest != null) {
            roomRequest.cancel();
        }

        super.onDestroy();

        requestTag = null;
    }

    public void onEventMainThread(SimpleRefreshEvent event) {
        // Events posted by this fragment's own delete are skipped because the row was already
        // removed locally.
        if (event.fromSelf) return;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        resetPaging();
        loadRooms();
    }

    public final void resetPaging() {
        // The count restarts with paging; the page-1 response resets it again.
        pageNum = 1;
        roomCount = 0;
    }

    public final void loadRooms() {
        classRoomPresenter.getClassRooms(this, courseId, pageNum, new ServiceDataRequester.ModelCallback<TXOrgRoomListModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXOrgRoomListModel model, Object extraData) {
                if (rt.code == 0L) {
                    int page = (int) extraData;
                    // Page 1 replaces the list and the count, and later pages append. For example,
                    // 20 rooms and then 5 rooms give a count of 25.
                    if (page == 1) {
                        mListView.setAllData(model.list);
                        roomCount = 0;
                    } else {
                        mListView.appendData(model.list);
                    }

                    roomCount += model.list.size();
                    roomCountView.setText(String.valueOf(roomCount));

                    // After each successful page, a DeviceStats event is broadcast carrying the
                    // course id in lastUpdateTime.
                    DeviceStats locationEvent = new DeviceStats();
                    locationEvent.state = 4;
                    locationEvent.lastUpdateTime = courseId;
                    EventUtils.postEvent(locationEvent);

                    // pageNum advances only on success, so the next load retries a page that
                    // failed.
                    pageNum = page + 1;
                } else {
                    // A failure is shown as a refresh error or a load-more error, depending on
                    // which page failed.
                    if ((int) extraData == 1)
                        mListView.showRefreshError(getContext(), rt.code, rt.message);
                    else
                        mListView.showLoadMoreError(getContext(), rt.code, rt.message);
                }
            }
        }, pageNum);
    }

    @Override
    public void onLoadMore(TXEOrgRoomModel model) {
        loadRooms();
    }

    @Override
    public void onDelete(final TXEOrgRoomModel room) {
        // A null room is ignored before the loading dialog is shown.
        if (room == null) return;
        LoadingDialogs.show(getContext());
        // Only one delete request is kept; a newer delete cancels the previous one.
        if (roomRequest != null) {
            roomRequest.cancel();
        }

        roomRequest = courseRoomPresenter.fetchTwoIds(requestTag, courseId, room.roomId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object extraData) {
                // If the fragment is no longer active, the response returns at once.
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (0L == rt.code) {
                    ToastUtil.showShortText(getContext(), getString(R.string.txe_cs_course_delete_room_success));
                    mListView.removeData(room);

                    SimpleRefreshEvent event = new SimpleRefreshEvent();
                    event.fromSelf = true;
                    EventUtils.postEvent(event);
                } else {
                    rt.handleError(getString(R.string.txe_cs_course_delete_room_failed));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
