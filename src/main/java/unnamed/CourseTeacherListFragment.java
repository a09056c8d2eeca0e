/*
 * Shows the teachers of one course as a list. initViews reads the course id and name from the
 * arguments, and each refresh fetches the whole teacher list and broadcasts its size as a
 * DeviceStats event. Tapping a row opens the teacher detail screen, and deleting a row calls the
 * service and removes it locally. The list reloads on return from the add-teacher screen and on
 * certain bus events, which this fragment receives between onCreate and onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseTeacherInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgTeacherListModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseTeacherDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXECourseTeacherListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXOrgTeacherListActivity;

/**
 * 课程老师管理/老师课程管理-课程老师.
 *
 */

public class CourseTeacherListFragment extends BaseTxListFragment<TXEOrgTeacherModel> implements CourseTeacherCell.Listener {
    /**
     * Set in initViews, and -1 when there are no arguments; it is sent with every fetch and delete
     * request and copied into the detail and add-teacher calls.
     */
    public long courseId;
    public SchedulePresenter teacherApi;
    public String courseName;

    /**
     * Adds the campus to the caller's own bundle before attaching it, so that same bundle object
     * becomes the arguments.
     */
    public static CourseTeacherListFragment newInstance(Bundle bundle, CampusContext campusContext) {
        CourseTeacherListFragment fragment = new CourseTeacherListFragment();
        CampusUtils.putCampusToBundle(bundle, campusContext);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tx_fragment_cs_course_teacher_list;
    }

    @Override
    public CellHolder<TXEOrgTeacherModel> onCreateCell(int itemType) {
        return new CourseTeacherCell(this);
    }

    @Override
    public int getListViewId() {
        return R.id.tx_fragment_teacher_detail_tab_listview_lv;
    }

    @Override
    public void initViews() {
        teacherApi = CampusComponents.getInstance(this).getCourseService();
        Bundle args = getArguments();
        if (args != null) {
            courseId = args.getLong(TXECourseTeacherListActivity.EXTRA_COURSE_ID);
            courseName = args.getString(TXECourseTeacherListActivity.EXTRA_COURSE_NAME);
        } else {
            courseId = -1;
            courseName = "";
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtils.registerEvent(this);
    }

    @Override
    public void onDestroy() {
        EventUtils.unRegisterEvent(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        loadCourseTeachers();
    }

    /**
     * Does nothing, since the whole list arrives in one response through setAllData and there is
     * no further page to fetch.
     */
    @Override
    public void onLoadMore(TXEOrgTeacherModel item) {

    }

    public final void loadCourseTeachers() {
        teacherApi.fetchOrgTeacherList(this, courseId, new ServiceDataRequester.ModelCallback<TXOrgTeacherListModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXOrgTeacherListModel model, Object jsonCache) {
                // Code 0 is success; any other code is shown as an error inside the list.
                if (rt.code == 0) {
                    mListView.setAllData(model.list);
                    // 通知课程老师数量
                    DeviceStats deviceStats = new DeviceStats();
                    // The event carries state 3, courseId in lastUpdateTime and the teacher count
                    // in errorCode. A null or empty list gives a count of 0, and five teachers
                    // give 5.
                    deviceStats.state = 3;
                    deviceStats.lastUpdateTime = courseId;
                    if (model.list != null && model.list.size() > 0) {
                        deviceStats.errorCode = model.list.size();
                    } else {
                        deviceStats.errorCode = 0;
                    }
                    EventUtils.postEvent(deviceStats);
                } else {
                    mListView.showError(getContext(), rt.code, rt.message);
                }
            }
        }, null);
    }

    /**
     * Copies the row's teacher fields, plus this fragment's course id and name, into the model
     * passed to the detail screen.
     */
    @Override
    public void onItemClick(TXEOrgTeacherModel item, View view) {
        TXCourseTeacherInfoModel courseTeacherInfoModel = new TXCourseTeacherInfoModel();
        courseTeacherInfoModel.teacherId = item.teacherId;
        courseTeacherInfoModel.teacherName = item.teacherName;
        courseTeacherInfoModel.avatar = item.avatar;
        courseTeacherInfoModel.mobile = item.mobile;
        courseTeacherInfoModel.courseId = courseId;
        courseTeacherInfoModel.courseName = courseName;
        TXCourseTeacherDetailActivity.startForResult(this, courseTeacherInfoModel, CourseTeacherListFragment.this);
    }

    /**
     * Reloads only when enabled is false. The ToggleFlag this fragment posts after a delete has
     * enabled true, so that event does not cause a reload here.
     */
    public void onEventMainThread(ToggleFlag event) {
        if (event.enabled) {
            return;
        }
        mListView.reload();
    }

    @Override
    public void onDeleteItem(final TXEOrgTeacherModel item) {
        if (item == null) return;
        LoadingDialogs.show(getContext());
        teacherApi.fetchIdArray(this, courseId, new long[]{item.teacherId}, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object jsonCache) {
                // Returns before touching the dialog or the list if the fragment is no longer
                // active.
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (rt.code == 0) {
                    ToastUtil.showShortResId(getActivity(), R.string.teacher_course_del_teacher_success);
                    // The row is removed locally rather than refetched, and other subscribers
                    // learn of the change from the ToggleFlag posted next.
                    mListView.removeItem(item);
                    ToggleFlag toggleFlag = new ToggleFlag();
                    toggleFlag.enabled = true;
                    EventUtils.postEvent(toggleFlag);
                } else {
                    rt.showError();
                }
            }
        }, null);
    }

    /**
     * The same request code is matched in onActivityResult, where an OK result reloads the list.
     */
    public void jumpToAddTeacher() {
        // 1001: 添加老师的请求码
        TXOrgTeacherListActivity.startTeacherListFromFragment(this, courseId, 1001, this);
    }

    /**
     * Reloads only for events whose fromSource is -1; every other source is ignored.
     */
    public void onEventMainThread(ArrangeEvent event) {
        if (event.fromSource == -1) {
            mListView.reload();
        }
    }

    /**
     * Only the add-teacher request with RESULT_OK reloads; a cancel or any other request code
     * leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001
                && resultCode == Activity.RESULT_OK) {
            mListView.reload();
        }
    }
}
