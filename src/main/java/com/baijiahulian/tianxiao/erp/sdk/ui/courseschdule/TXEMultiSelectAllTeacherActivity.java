/*
 * Lets the user pick tutors from the campus teachers, in one of two modes. startForResult passes
 * teachers to exclude; preInit turns them into a set of ids, and canSelect and isSelected use that
 * set to lock them. startBatchSelect passes lesson ids instead, and a non-null lessonIds makes
 * onConfirm ask for confirmation and call changeTutors rather than return the picks. changeTutors
 * sends the picked ids for all the lessons, posts two course events on success and closes the
 * screen.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.app.Activity;
import android.content.Intent;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonArrangeResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXEMultiSelectOrgTeacherActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClassStatusEvent;
import unnamed.ConfirmDialog;
import unnamed.LessonService;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.BatchLessonChangedEvent;
import unnamed.ToastUtil;

/**
 * Picks tutors (assistant teachers) from all of the campus's teachers. For one lesson the picks go
 * back to the caller; for a batch of lessons they are set as those lessons' tutors here.
 */
public class TXEMultiSelectAllTeacherActivity extends TXEMultiSelectOrgTeacherActivity {

    public long courseId;
    public Set<Long> lessonIds;
    /**
     * Holds the ids of the lesson's teacher and its current tutors. It is filled in preInit and
     * stays empty in batch mode.
     */
    public final Set<Long> excludedIds = new HashSet<>();
    public LessonService lessonService;

    /**
     * The lesson's teacher and its current tutors cannot be picked again; only new tutors come back
     * under "intent.data.list".
     */
    public static void startForResult(Activity activity, CampusContext context, List<TXEOrgTeacherModel> teachers,
                                      List<TXEOrgTeacherModel> tutors, long courseId, int requestCode) {
        // Both lists are merged into one ArrayList so it can travel as a Serializable extra. Null
        // lists are skipped, and duplicates do no harm because preInit collects the ids into a
        // set.
        ArrayList<TXEOrgTeacherModel> excluded = new ArrayList<>();
        if (teachers != null) {
            excluded.addAll(teachers);
        }
        if (tutors != null) {
            excluded.addAll(tutors);
        }
        Intent intent = new Intent(activity, TXEMultiSelectAllTeacherActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("intent.in.list.excluded", excluded);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startBatchSelect(CampusContext context, long courseId, Set<Long> lessonIds) {
        Intent intent = new Intent(context.getAndroidContext(), TXEMultiSelectAllTeacherActivity.class);
        intent.putExtra("course_id", courseId);
        // A non-null set here is what switches onConfirm into batch mode. No exclusions are
        // passed, so every teacher can be picked.
        intent.putExtra("set_lesson_ids", (Serializable) lessonIds);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public void preInit() {
        super.preInit();
        setTitleText(getString(R.string.txe_lesson_select_tutors));
        // courseId falls back to 0. lessonIds stays null when the screen is opened through
        // startForResult.
        courseId = getIntent().getLongExtra("course_id", 0);
        lessonIds = (Set<Long>) getIntent().getSerializableExtra("set_lesson_ids");
        List<TXEOrgTeacherModel> excluded = (List<TXEOrgTeacherModel>) getIntent().getSerializableExtra("intent.in.list.excluded");
        if (excluded != null) {
            for (TXEOrgTeacherModel teacher : excluded) {
                // Null entries are skipped, and only each teacher's id is kept.
                if (teacher != null) {
                    excludedIds.add(teacher.teacherId);
                }
            }
        }
        lessonService = CampusComponents.getInstance(this).getSettingsService();
    }

    @Override
    public boolean canSelect(TXEOrgTeacherModel item) {
        // Excluded teachers can never be toggled, whatever the inherited rule says.
        return !excludedIds.contains(item.teacherId) && super.canSelect(item);
    }

    @Override
    public boolean isSelected(TXEOrgTeacherModel item) {
        // Excluded teachers always show as checked; the lesson's own teacher, for example, appears
        // ticked but locked.
        return excludedIds.contains(item.teacherId) || super.isSelected(item);
    }

    @Override
    public void onConfirm() {
        // Nothing is returned or sent unless at least one teacher is picked.
        if (selectedItems == null || selectedItems.isEmpty()) {
            ToastUtil.showShortText(this, getString(R.string.tx_select_none));
            return;
        }
        // In single-lesson mode, a fresh ArrayList copy of the picks goes back with RESULT_OK and
        // the screen closes.
        if (lessonIds == null) {
            Intent intent = new Intent();
            intent.putExtra("intent.data.list", new ArrayList<>(selectedItems));
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Batch mode asks for confirmation first; the message carries the lesson and tutor counts,
        // for example 4 lessons and 2 tutors.
        ConfirmDialog.show(this, getString(R.string.txe_lesson_select_tutors),
                getString(R.string.txe_batch_manage_change_tutors_confirm, lessonIds.size(), selectedItems.size()),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        changeTutors();
                    }
                });
    }

    /** Sets the picked teachers as the tutors of every selected lesson. */
    public void changeTutors() {
        // The ids are collected into a set, so a teacher picked twice is sent only once.
        Set<Long> tutorIds = new HashSet<>();
        for (TXEOrgTeacherModel teacher : selectedItems) {
            tutorIds.add(teacher.teacherId);
        }
        LoadingDialogs.show(this, getString(R.string.tx_doing));
        // Only the lesson ids and the tutor ids are filled in; every other argument stays null or
        // -1.
        lessonService.arrangeLessons(this, courseId, lessonIds, null, -1, -1, null, tutorIds, null, null,
                new ServiceDataRequester.ModelCallback<TXELessonArrangeResultModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXELessonArrangeResultModel data, Object flag) {
                        // A result that arrives after the screen is gone is dropped.
                        if (!isActive()) {
                            return;
                        }
                        LoadingDialogs.dismiss();
                        // A nonzero code goes to the response's own error handling. A zero code
                        // with a nonzero status shows the server's message and keeps the screen
                        // open.
                        if (response.code != 0) {
                            response.handleError();
                        } else if (data.status != 0) {
                            ToastUtil.showShortText(data.msg);
                        } else {
                            // On success, a ClassStatusEvent and a BatchLessonChangedEvent both go
                            // out carrying the course id, and then the screen closes.
                            ClassStatusEvent classStatusEvent = new ClassStatusEvent();
                            classStatusEvent.courseId = courseId;
                            EventUtils.postEvent(classStatusEvent);
                            BatchLessonChangedEvent event = new BatchLessonChangedEvent();
                            event.courseId = courseId;
                            EventUtils.postEvent(event);
                            finish();
                        }
                    }
                });
    }
}
