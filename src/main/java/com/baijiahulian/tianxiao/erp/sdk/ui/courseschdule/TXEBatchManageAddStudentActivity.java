/*
 * Adds the chosen course students to a set of lessons in one go. start() passes the course id, the
 * lesson id set and its size. preInit reads the set and the count and fetches the lesson service.
 * onConfirm checks the selection, asks for confirmation, then hands over to
 * AddStudentConfirmListener. forceAddStudents resends the request with confirm set, and on success
 * onStudentsAdded posts a BatchLessonChangedEvent and closes the screen.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonArrangeResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonUpdateStudentInfo;

import java.io.Serializable;
import java.util.Set;

import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.LessonService;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.StudentSelectActivity;
import unnamed.BatchLessonChangedEvent;
import unnamed.ToastUtil;

/**
 * Lets the user pick students of the course and add them to all the selected lessons in one
 * request. The server may report conflicts first; the user can then force the add.
 */
public class TXEBatchManageAddStudentActivity extends StudentSelectActivity {
    /**
     * Used only for the lesson count in the confirm message; it comes from the separate size extra
     * and defaults to 0.
     */
    public int lessonCount;
    public Set<Long> selectedLessonIds;
    public LessonService lessonService;

    /**
     * These static accessors give code outside this class the lesson ids and the service of a
     * given screen.
     */
    public static Set<Long> getSelectedLessonIds(TXEBatchManageAddStudentActivity activity) {
        return activity.selectedLessonIds;
    }

    public static LessonService getLessonService(TXEBatchManageAddStudentActivity activity) {
        return activity.lessonService;
    }

    public static void start(CampusContext campusContext, long courseId, Set<Long> selectedLessonIds, int selectedSize) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXEBatchManageAddStudentActivity.class);
        intent.putExtra("course_id", courseId);
        // The set is cast to Serializable, so the caller must pass a Set that also implements it,
        // such as HashSet, or the cast throws.
        intent.putExtra("lesson_ids", (Serializable) selectedLessonIds);
        // This size is passed separately and never compared with the set; the confirm message
        // shows this number.
        intent.putExtra("lesson_ids_len", selectedSize);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    /**
     * The course screens reload on the event carrying the course id; this screen then closes.
     */
    public static void onStudentsAdded(TXEBatchManageAddStudentActivity activity) {
        BatchLessonChangedEvent event = new BatchLessonChangedEvent();
        event.courseId = activity.courseId;
        EventUtils.postEvent(event);
        activity.finish();
    }

    /** Sends the same request again with confirm 1, which applies the add despite conflicts. */
    public static void forceAddStudents(final TXEBatchManageAddStudentActivity activity, TXELessonUpdateStudentInfo info) {
        info.confirm = 1;
        LoadingDialogs.show(activity, activity.getString(R.string.tx_doing));
        // Only the lesson ids and the student info are filled in; every other argument stays null
        // or -1.
        activity.lessonService.updateLessons(activity, activity.courseId, activity.selectedLessonIds, null, -1, -1,
                null, null, null, info, new ServiceDataRequester.ModelCallback<TXELessonArrangeResultModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXELessonArrangeResultModel model, Object data) {
                        // A result that arrives after the screen is no longer active is dropped,
                        // so nothing touches a finished activity.
                        if (!activity.isActive()) return;
                        LoadingDialogs.dismiss();
                        // Success needs both a zero response code and a zero model status. A
                        // nonzero status shows the server's message and keeps the screen open.
                        if (response.code == 0L) {
                            if (model.status == 0) {
                                onStudentsAdded(activity);
                            } else {
                                ToastUtil.showShortText(model.msg);
                            }
                        } else {
                            response.showErrorToast();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getString(R.string.txe_batch_manage_add_student_title));
    }

    @Override
    public void preInit() {
        super.preInit();
        // Without an intent, the ids stay null and the count stays 0.
        if (this.getIntent() != null) {
            selectedLessonIds = (Set<Long>) this.getIntent().getSerializableExtra("lesson_ids");
            lessonCount = this.getIntent().getIntExtra("lesson_ids_len", 0);
        }
        lessonService = CampusComponents.getInstance(this).getSettingsService();
    }

    @Override
    public void onConfirm() {
        // At least one student must be picked before anything is sent.
        if (selectedItems.isEmpty()) {
            ToastUtil.showShortText(this, getString(R.string.txe_batch_manage_un_select_student));
            return;
        }
        // The message carries the lesson and student counts, for example 3 lessons and 2 students.
        // Cancel comes first; confirm goes to AddStudentConfirmListener with this screen.
        ConfirmDialog.show(this,
                getString(R.string.txe_batch_manage_add_student),
                getString(R.string.txe_batch_manage_add_student_confirm, lessonCount, selectedItems.size()),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog confirmDialog) {
                        confirmDialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new AddStudentConfirmListener(this));
    }
}
