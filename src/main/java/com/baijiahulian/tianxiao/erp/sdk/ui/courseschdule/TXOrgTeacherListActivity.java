/*
 * Lets an organization pick teachers or tutors for a course, building on the multi-select teacher
 * list. preInit reads the action type and course id from the intent and sets the title to match.
 * In onConfirm, when no course id was given (-1), the selection is returned to the caller.
 * Otherwise the selected ids are sent to the server as teachers when the type is 0 and as tutors
 * for any other value. startTeacherList passes preselected teachers and the type, while
 * startTeacherListFromFragment passes only the course id, so that path always uses type 0.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXEMultiSelectOrgTeacherActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.RequestResult;
import unnamed.CampusUtils;
import unnamed.Callbacks;
import unnamed.CampusContext;
import unnamed.CampusComponents;
import unnamed.LoadingDialog;
import unnamed.SchedulePresenter;
import unnamed.ToastUtil;
import unnamed.ToggleFlag;

/**
 * 机构端新增老师列表页
 */
public class TXOrgTeacherListActivity extends TXEMultiSelectOrgTeacherActivity {

    public SchedulePresenter teacherService;

    public long courseId;
    /**
     * 0 means teachers and any other value means tutors; read from "intent.type", 0 when absent.
     */
    public int actionType;

    @Override
    public void preInit() {
        super.preInit();
        teacherService = CampusComponents.getInstance(this).getCourseService();
        setDefaultBackButton();

        actionType = getIntent().getIntExtra("intent.type", 0);
        // -1 when no course id was passed, which makes onConfirm return the selection instead of
        // saving it.
        courseId = getIntent().getLongExtra("intent.in.long.course.id", -1);
        setTitleText(getString(actionType == 0 ? R.string.txe_course_add_teacher : R.string.txe_course_add_tutor));
    }

    @Override
    public void onConfirm() {
        if (selectedItems == null || selectedItems.isEmpty()) {
            ToastUtil.showShortText(this, getString(R.string.tx_select_none));
            return;
        }
        // Without a course, the selection is copied into an ArrayList under
        // "intent.out.list.teacher" and returned with RESULT_OK.
        if (courseId == -1) {
            Intent intent = new Intent();
            intent.putExtra("intent.out.list.teacher", new ArrayList<>(selectedItems));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The set keeps each teacher id once.
            Set<Long> teacherIds = new HashSet<>();
            for (TXEOrgTeacherModel teacherModel : selectedItems) {
                teacherIds.add(teacherModel.teacherId);
            }
            LoadingDialog.show(this, getString(R.string.cs_org_teacher_add_teacher_tip));
            // The ids go into one of two argument slots chosen by actionType and the other slot is
            // null; for example, type 1 sends (null, ids).
            teacherService.fetchStudentIdsForClass(this, courseId,
                    actionType == 0 ? teacherIds : null, actionType == 0 ? null : teacherIds,
                    new Callbacks.DataCallback() {
                        @Override
                        public void onDataBack(RequestResult response, Object data) {
                            // If the page is no longer active, the callback returns without
                            // touching the dialog or the UI.
                            if (!TXOrgTeacherListActivity.this.isActive()) {
                                return;
                            }
                            LoadingDialog.dismissAll();
                            if (response.code == 0) {
                                // On success a ToggleFlag event is posted and the page finishes
                                // without setting a result.
                                EventUtils.postEvent(new ToggleFlag());
                                finish();
                            } else {
                                response.handleError();
                            }
                        }
                    });
        }
    }

    /**
     * @param type 0:老师, 1:tutor
     */
    public static void startTeacherList(Activity activity, CampusContext context,
                                        long courseId, List<TXEOrgTeacherModel> selectedTeachers, int type, int requestCode) {
        Intent intent = new Intent(activity, TXOrgTeacherListActivity.class);
        intent.putExtra("intent.in.long.course.id", courseId);
        // The list is cast to Serializable; a List implementation that is not Serializable throws
        // ClassCastException here.
        intent.putExtra("intent.in.str.data", (Serializable) selectedTeachers);
        intent.putExtra("intent.type", type);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * No "intent.type" extra is added, so the page opens in teacher mode.
     */
    public static void startTeacherListFromFragment(Fragment fragment, long courseId, int requestCode, CampusContext context) {
        Intent intent = new Intent(fragment.getActivity(), TXOrgTeacherListActivity.class);
        intent.putExtra("intent.in.long.course.id", courseId);
        CampusUtils.putCampusToIntent(intent, context);
        fragment.startActivityForResult(intent, requestCode);
    }
}
