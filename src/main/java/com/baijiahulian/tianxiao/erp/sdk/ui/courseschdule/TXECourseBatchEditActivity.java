/*
 * Shows a fixed menu of batch edit actions for the lessons chosen on the batch manage screen and
 * opens the sub-screen for the tapped action. start packs the course id, the selected lesson ids,
 * their count and the course type into the intent. preInit reads them back and picks the menu
 * string array by course type, and onRefresh puts that list into the list view. onItemClick maps
 * the tapped text to its index in editItems, so the order of each string array decides which
 * screen opens. The 1v1 and normal menus lead to different screens for the same index, and a
 * matching BatchLessonChangedEvent closes the menu.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.lessontime.TXELessonTimeBatchChangeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.CourseBatchEditCell;
import unnamed.BatchLessonChangedEvent;

/**
 * 课表 - 批量管理 - 编辑
 */
public class TXECourseBatchEditActivity extends BaseListActivity<String> {
    public long courseId;  //班级id
    public Set<Long> selectedIds;  //选择的课程id
    /**
     * Count given by the caller; it is passed on to the sub-screens as given and is not recomputed
     * from selectedIds.
     */
    public int selectCount;
    /**
     * Menu texts in display order; onItemClick turns a text into its position here to choose the
     * action, so this order must match the switch cases.
     */
    public List<String> editItems;
    /**
     * Null when the intent carries no type, and null then gets the normal (non-1v1) menu and
     * actions.
     */
    public TXErpModelConst.OrgCourseType courseType;

    /**
     * The keys here must match those read in preInit; the set is cast to Serializable, so the
     * caller must pass a serializable set such as the HashSet used by the batch manage screen.
     */
    public static void start(CampusContext host, long courseId, Set<Long> selectedIds, int selectCount, TXErpModelConst.OrgCourseType type) {
        Intent intent = new Intent(host.getAndroidContext(), TXECourseBatchEditActivity.class);
        intent.putExtra("intent.in.long.course.id", courseId);
        intent.putExtra("intent.in.string.select.ids", (Serializable) selectedIds);
        intent.putExtra("intent.in.int.select.count", selectCount);
        intent.putExtra("intent.in.enum.course.type", type);
        CampusUtils.putCampusToIntent(intent, host);
        host.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setCenterTitle(getString(R.string.txe_batch_manage_edit));
        // The menu is a fixed local list, so pull-to-refresh and load-more are turned off.
        listView.setPullToRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);
    }

    @Override
    public void preInit() {
        super.preInit();
        // Without an intent, courseId stays 0 and onItemClick then ignores every tap.
        if (getIntent() != null) {
            courseId = getIntent().getLongExtra("intent.in.long.course.id", 0);
            selectedIds = (Set<Long>) getIntent().getSerializableExtra("intent.in.string.select.ids");
            selectCount = getIntent().getIntExtra("intent.in.int.select.count", 0);
            courseType = (TXErpModelConst.OrgCourseType) getIntent().getSerializableExtra("intent.in.enum.course.type");
        }
        String[] editTextArray;
        // Any type other than OneVOne, null included, gets the normal menu.
        if (TXErpModelConst.OrgCourseType.OneVOne == courseType) {
            editTextArray = getResources().getStringArray(R.array.txe_1v1_batch_edit_items);
        } else {
            editTextArray = getResources().getStringArray(R.array.txe_course_batch_edit_items);
        }
        // Both branches give editItems its own resizable ArrayList, and an empty array gives an
        // empty list rather than null.
        if (editTextArray.length > 0) {
            editItems = new ArrayList<>(Arrays.asList(editTextArray));
        } else {
            editItems = new ArrayList<>();
        }
    }

    @Override
    public void onItemClick(String model, View view) {
        // A zero or negative course id means there is nothing to edit, so the tap is ignored.
        if (courseId <= 0) {
            return;
        }

        // indexOf gives the first position holding an equal text, or -1 for an unknown one, which
        // matches no case; for example index 3 opens the change-room screen for a 1v1 course but
        // the change-teacher screen for a normal course, where change-room is index 5.
        switch (editItems.indexOf(model)) {
            case 0: //修改课程名称
                TXECourseBatchAddLessonTitleActivity.start(TXECourseBatchEditActivity.this, courseId, selectedIds, selectCount);
                break;
            case 1: //添加排课学生
                if (TXErpModelConst.OrgCourseType.OneVOne == courseType) {   //1v1批量换课程老师
                    TXECourseChangeTeacherActivity.start(TXECourseBatchEditActivity.this, courseId, selectedIds, selectCount);
                } else {    //添加排课学生--批排班--普通
                    TXEBatchManageAddStudentActivity.start(this, courseId, selectedIds, selectCount);
                }
                break;
            case 2:  //删除学生
                if (TXErpModelConst.OrgCourseType.OneVOne == courseType) {   //1v1批量换课老师
                    TXEMultiSelectAllTeacherActivity.startBatchSelect(this, courseId, selectedIds);
                } else {    //删除排课学生--批排班--普通
                    TXEBatchManageDelStudentActivity.start(TXECourseBatchEditActivity.this, courseId, selectedIds, selectCount);
                }
                break;
            case 3: //1v1换教室，普通换老师
                if (TXErpModelConst.OrgCourseType.OneVOne == courseType) {
                    TXECourseChangeRoomActivity.start(TXECourseBatchEditActivity.this, courseId, selectedIds, selectCount);
                } else {
                    TXECourseChangeTeacherActivity.start(TXECourseBatchEditActivity.this, courseId, selectedIds, selectCount);
                }
                break;
            case 4: //change time--1v1
                if (TXErpModelConst.OrgCourseType.OneVOne == courseType) {
                    TXELessonTimeBatchChangeActivity.start(this, courseId, selectedIds, selectCount);
                } else {
                    TXEMultiSelectAllTeacherActivity.startBatchSelect(this, courseId, selectedIds);
                }
                break;
            case 5: //换教室
                TXECourseChangeRoomActivity.start(TXECourseBatchEditActivity.this, courseId, selectedIds, selectCount);
                break;
            case 6: //change time
                TXELessonTimeBatchChangeActivity.start(this, courseId, selectedIds, selectCount);
                break;
        }
    }

    @Override
    public void onLoadMore(String model) {

    }

    @Override
    public void onRefresh() {
        // Refresh only redisplays the list built in preInit; no request is made.
        listView.setAllData(editItems);
    }

    @Override
    public CellHolder<String> onCreateCell(int itemType) {
        return new CourseBatchEditCell();
    }

    /**
     * A sub-screen posts this after a batch change succeeds; this menu closes only when the
     * event's course id equals this courseId.
     */
    public void onEventMainThread(BatchLessonChangedEvent event) {
        if (event.courseId != courseId) {
            return;
        }

        finish();
    }
}
