/*
 * Sets one title on a batch of lessons in a course. onCreate reads the course id, the lesson id
 * set and the lesson count from the intent, then adds a "complete" menu item. Tapping it rejects a
 * blank title, asks for confirmation, and calls updateLessons with the trimmed title. On status 0
 * it posts a BatchLessonChangedEvent for the course and closes. The static getters return the
 * activity's fields as they stand.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonArrangeResultModel;

import java.io.Serializable;
import java.util.Set;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.LessonService;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import unnamed.BatchLessonChangedEvent;

public class TXECourseBatchAddLessonTitleActivity extends BaseTitleActivity {
    public long courseId;
    public EditText titleInput;
    public Set<Long> selectedLessonIds;
    public int lessonCount;
    public LessonService lessonService;

    public static EditText getTitleInput(TXECourseBatchAddLessonTitleActivity activity) {
        return activity.titleInput;
    }

    public static int getLessonCount(TXECourseBatchAddLessonTitleActivity activity) {
        return activity.lessonCount;
    }

    public static long getCourseId(TXECourseBatchAddLessonTitleActivity activity) {
        return activity.courseId;
    }

    public static Set getSelectedLessonIds(TXECourseBatchAddLessonTitleActivity activity) {
        return activity.selectedLessonIds;
    }

    public static LessonService getLessonService(TXECourseBatchAddLessonTitleActivity activity) {
        return activity.lessonService;
    }

    /**
     * Uses the same extra keys as the delete-students screen: "course_id", "lesson_ids" and
     * "lesson_ids_len".
     */
    public static void start(CampusContext campusContext, long courseId, Set<Long> lessonIds, int lessonCount) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXECourseBatchAddLessonTitleActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("lesson_ids", (Serializable) lessonIds);
        intent.putExtra("lesson_ids_len", lessonCount);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // The layout is set here and the parameters are always accepted, so titleInput can be
        // found later in onCreate.
        setContentView(R.layout.txe_activity_course_add_lesson_title);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is obtained before the menu is set up, so the confirm handler can use it.
        lessonService = CampusComponents.getInstance(this).getSettingsService();
        setBackTitle(getString(R.string.txe_course_add_lesson_title));
        if (this.getIntent() != null) {
            // Missing extras leave the course id 0, the lesson ids null and the count 0.
            courseId = this.getIntent().getLongExtra("course_id", 0);
            selectedLessonIds = (Set<Long>) this.getIntent().getSerializableExtra("lesson_ids");
            lessonCount = this.getIntent().getIntExtra("lesson_ids_len", 0);
        }
        BaseTitleActivity.MenuItem menu = new BaseTitleActivity.MenuItem();
        // This id is what onMenuClick checks for.
        menu.id = 0;
        menu.type = 2;
        menu.title = getString(R.string.tx_complete);
        setCustomMenuItems(new MenuItem[]{menu}, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int id, Object data) {
                // Only the menu item with id 0 is handled; other ids are ignored.
                if (id == 0) {
                    // A title that is empty once trimmed, as it is when sent, is rejected here.
                    if (TextUtils.isEmpty(titleInput.getText().toString().trim())) {
                        ToastUtil.showShortText(TXECourseBatchAddLessonTitleActivity.this,
                                getString(R.string.txe_course_add_lesson_title_empty_tips));
                        return;
                    }
                    ConfirmDialog.show(TXECourseBatchAddLessonTitleActivity.this,
                            getString(R.string.txe_batch_manage_add_title),
                            String.format(getString(R.string.txe_batch_manage_add_title_confirm), lessonCount, titleInput.getText().toString()),
                            getString(R.string.tx_cancel),
                            new ConfirmDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(ConfirmDialog confirmDialog) {
                                    confirmDialog.dismiss();
                                }
                            }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(ConfirmDialog confirmDialog) {
                                    confirmDialog.dismiss();
                                    LoadingDialogs.show(TXECourseBatchAddLessonTitleActivity.this, getString(R.string.tx_doing));
                                    // The title goes in the fourth argument and the student info
                                    // is null, since only the title changes in this call.
                                    lessonService.updateLessons(
                                            TXECourseBatchAddLessonTitleActivity.this, courseId, selectedLessonIds,
                                            titleInput.getText().toString().trim(),
                                            -1, -1, null, null, null, null,
                                            new ServiceDataRequester.ModelCallback<TXELessonArrangeResultModel>() {
                                                @Override
                                                public void onModelResult(RequestResult response, TXELessonArrangeResultModel model, Object data) {
                                                    // Replies that arrive after the activity is no
                                                    // longer active are ignored.
                                                    if (!isActive()) return;
                                                    LoadingDialogs.dismiss();
                                                    if (response.code == 0L) {
                                                        // Only status 0 posts the event and closes the
                                                        // screen; any other status shows model.msg and keeps
                                                        // the input for another try.
                                                        if (model.status == 0) {
                                                            BatchLessonChangedEvent event = new BatchLessonChangedEvent();
                                                            event.courseId = courseId;
                                                            EventUtils.postEvent(event);
                                                            finish();
                                                        } else {
                                                            ToastUtil.showShortText(model.msg);
                                                        }
                                                    } else {
                                                        // A failed request shows the response's own error
                                                        // toast.
                                                        response.showErrorToast();
                                                    }
                                                }
                                            });
                                }
                            });
                }
            }
        });
        // titleInput is assigned after the menu listener is registered; the listener reads it only
        // on a tap, after onCreate has finished.
        titleInput = (EditText) findViewById(R.id.txe_activity_course_add_lesson_title_tv);
    }
}
