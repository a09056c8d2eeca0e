/*
 * Moves a set of lessons of one course to a new time slot picked from the lesson time list that
 * LessonTimeSelectFragment shows. The course id, lesson ids and lesson count arrive in the intent
 * and are read in preInit; tapping a slot asks for confirmation, and confirming sends one arrange
 * request through the settings service. A successful reply posts a BatchLessonChangedEvent and
 * closes the screen, a refused arrangement shows the server message, and a failed request goes to
 * RequestResult.handleError. pendingRequest holds the one request in flight, and it is cancelled
 * when a new request starts or the screen is destroyed.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.lessontime;

import unnamed.RequestHandle;
import android.content.Intent;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonArrangeResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

import java.io.Serializable;
import java.util.Set;

import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.LessonService;
import unnamed.LessonTimeSelectFragment;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.BatchLessonChangedEvent;
import unnamed.ToastUtil;

public class TXELessonTimeBatchChangeActivity extends LessonTimeSelectFragment {
    public LessonService lessonArranger;
    public Set<Long> lessonIds;
    public long courseId;
    public int lessonCount;
    public RequestHandle pendingRequest;

    public static void start(CampusContext context, long courseId, Set<Long> lessons, int lessonCount) {
        Intent intent = new Intent(context.getAndroidContext(), TXELessonTimeBatchChangeActivity.class);
        intent.putExtra("intent.long.course.id", courseId);
        intent.putExtra("intent.set.lesson.ids", (Serializable) lessons);
        intent.putExtra("intent.int.lesson.count", lessonCount);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public void preInit() {
        super.preInit();
        CampusComponents.getInstance(this);
        lessonArranger = CampusComponents.getInstance(this).getSettingsService();
        if (getIntent() != null) {
            // Missing extras fall back to course id 0 and lesson count 0, and lessonIds stays null
            // if absent.
            courseId = getIntent().getLongExtra("intent.long.course.id", 0);
            lessonIds = (Set<Long>) getIntent().getSerializableExtra("intent.set.lesson.ids");
            lessonCount = getIntent().getIntExtra("intent.int.lesson.count", 0);
        }
    }

    @Override
    public void onItemClick(final TXELessonTimeModel item, View v) {
        super.onItemClick(item, v);
        final String start = item.getHmStartTime();
        final String end = item.getHmEndTime();
        // The slot is described by its HH:mm start and end, and lessonCount fills the confirm
        // text, so a count of 3 asks about moving 3 lessons into that range.
        String timeDesc = String.format(getString(R.string.txe_item_batch_manage_change_time), start, end);

        ConfirmDialog.show(this, getString(R.string.txe_batch_manage_change_time),
                String.format(getString(R.string.txe_batch_manage_change_time_confirm), lessonCount, timeDesc),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        changeLessonTime(item, courseId, lessonIds);

                    }
                });
    }

    public final void changeLessonTime(final TXELessonTimeModel time, final long courseId, Set<Long> lessonIds) {
        if (time == null) {
            return;
        }
        // Cancelling the earlier request keeps a second confirm from leaving two arrange calls
        // both trying to finish the screen.
        if (pendingRequest != null)
            pendingRequest.cancel();
        LoadingDialogs.show(this);
        // Only the new time is given; the other arguments are null or -1, so the request carries
        // no other change to the lessons.
        pendingRequest = lessonArranger.arrangeLessons(lock, courseId, lessonIds, null, -1, -1,
                null,
                null,
                time,
                null,
                new ServiceDataRequester.ModelCallback<TXELessonArrangeResultModel>() {
                    @Override
                    public void onModelResult(RequestResult err, TXELessonArrangeResultModel model, Object tag) {
                        // A reply that arrives after the screen is no longer active is ignored.
                        if (!isActive()) {
                            return;
                        }
                        LoadingDialogs.dismiss();
                        // Two checks: err.code 0 means the call itself succeeded, then
                        // model.status 0 means the arrangement was accepted; any other status is a
                        // refusal whose msg is shown.
                        if (err.code == 0) {
                            if (model.status == 0) {
                                BatchLessonChangedEvent event = new BatchLessonChangedEvent();
                                // The course id lets listeners know which course to reload.
                                event.courseId = courseId;
                                EventUtils.postEvent(event);
                                finish();
                            } else {
                                ToastUtil.showShortText(model.msg);
                            }
                        } else {
                            err.handleError();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancelling and clearing the handle keeps the callback from running for a destroyed
        // screen.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        super.onDestroy();
    }
}
