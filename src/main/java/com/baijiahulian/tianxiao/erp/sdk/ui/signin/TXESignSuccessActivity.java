/*
 * Shows the lessons just signed in for one course as an editable list, then sends the edits to the
 * server in one batch. preInit turns the incoming sign-in results into editable lesson models,
 * which back the list. Cell callbacks change those models in place: directly for times and
 * copying, or through picker screens whose results return in onActivityResult for the lesson
 * stored in selectedLesson. Back and Complete either discard changes or check and save them.
 * Destroying the screen posts a lesson-change event for the course and date.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignBatchEditLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignSuccessLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseAllRoomListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXEMultiSelectAllTeacherActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseAllTeacherListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.DateFormatter;
import unnamed.DurationFormatter;
import unnamed.LessonChangeEvent;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.SignBatchEditCell;
import unnamed.SignRequests;
import unnamed.TextHighlighter;
import unnamed.TimePickerDialog;
import unnamed.SingleTimePickerDialog;
import unnamed.PopupMenu;
import unnamed.ToastUtil;

public class TXESignSuccessActivity extends BaseListActivity<TXESignBatchEditLessonModel> implements SignBatchEditCell.Listener {

    /**
     * Attaches the caller's extras and campus to the intent so that preInit can read the course
     * id, lessons, charge unit and sign minutes.
     */
    public static void launch(CampusContext context, Bundle bundle) {
        Intent intent = new Intent(context.getAndroidContext(), TXESignSuccessActivity.class);
        intent.putExtras(bundle);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    private TextView dateText;
    private TextView lessonCountText;
    private View helpButton;

    // data
    private TXErpModelConst.ChargeUnit chargeUnit;
    /**
     * Fixed lesson length in minutes: the header shows it for hour-based charging, and
     * pickStartTime keeps each lesson exactly this long.
     */
    private int signMinutes;
    private long courseId;
    private DateFormatter date;   // 课程表 date，每次 finish 时候发送事件

    private List<TXESignSuccessLessonModel> successLessons;  // 原始数据，包含了签到后的班课信息
    private List<TXESignBatchEditLessonModel> lessons;     // 用于展示的数据，所有修改均在此实现
    private TXESignBatchEditLessonModel selectedLesson;    // 这一个点击按钮的 lesson

    private SignRequests signRequests;

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_sign_success);
        return false;
    }

    /**
     * Sets defaults first, so every extra is optional: course 0, no lessons, charge unit NULL,
     * zero minutes and today's date.
     */
    @Override
    public void preInit() {
        super.preInit();
        signRequests = CampusComponents.getInstance(this).getTeacherService();
        lessons = new ArrayList<>();
        successLessons = new ArrayList<>();
        courseId = 0;
        date = new DateFormatter(System.currentTimeMillis());
        chargeUnit = TXErpModelConst.ChargeUnit.NULL;
        signMinutes = 0;

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("intent.in.long.course.id") != null) {
                courseId = getIntent().getLongExtra("intent.in.long.course.id", 0);
            }
            if (getIntent().getExtras().get("intent.in.array.lesson.mode") != null) {
                successLessons.addAll((List<TXESignSuccessLessonModel>) getIntent().getSerializableExtra("intent.in.array.lesson.mode"));
            }
            if(getIntent().getExtras().get("intent.in.charge.unit") != null) {
                chargeUnit = (TXErpModelConst.ChargeUnit)getIntent().getSerializableExtra("intent.in.charge.unit");
            }
            if (getIntent().getExtras().get("intent.in.int.sign.minutes") != null) {
                signMinutes = getIntent().getIntExtra("intent.in.int.sign.minutes", 0);
            }
        }

        // The event date becomes the first lesson's start day. With no lessons it stays at the
        // current time.
        if (successLessons.size() > 0) {
            date = new DateFormatter(successLessons.get(0).lessonStartTime.getMillis());
        }
        // Copies each sign-in result into a separate editable model with its own teacher object
        // and an empty tutor list, so edits never touch successLessons, which hasUnsavedChanges
        // compares against.
        for (TXESignSuccessLessonModel successLesson : successLessons) {
            TXESignBatchEditLessonModel lesson = new TXESignBatchEditLessonModel();
            lesson.courseId = successLesson.courseId;
            lesson.lessonId = successLesson.lessonId;
            lesson.lessonName = successLesson.lessonName;
            lesson.roomName = successLesson.roomName;
            lesson.startTime = successLesson.lessonStartTime.getMillis();
            lesson.endTime = successLesson.lessonEndTime.getMillis();
            lesson.roomId = successLesson.roomId;
            TXEOrgTeacherModel teacher = new TXEOrgTeacherModel();
            teacher.teacherName = successLesson.teacherName;
            teacher.teacherId = successLesson.teacherId;
            lesson.teacher = teacher;
            lesson.tutors = new ArrayList<>();
            lessons.add(lesson);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar();
        setupFooter();
    }

    private void setupTitleBar() {
        setTitleText(getString(R.string.txe_sign_success_title));
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        setRightTextButton(getString(R.string.tx_complete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLessons();
            }
        });
    }

    private void setupFooter() {
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_sign_success_list_lv;
    }

    @Override
    public CellHolder<TXESignBatchEditLessonModel> onCreateCell(int cellType) {
        // Every cell gets this activity as its listener and the charge unit, so cell clicks come
        // back to the on...Click methods below.
        return new SignBatchEditCell(this, this, chargeUnit);
    }

    @Override
    public void onCreateHeaderView(View header) {
        super.onCreateHeaderView(header);
        // Without a header there is nothing to bind. The text views are also never assigned in
        // that case.
        if (header == null) return;
        dateText = (TextView) header.findViewById(R.id.txe_activity_sign_success_tv_date);
        lessonCountText = (TextView) header.findViewById(R.id.txe_activity_sign_success_tv_sign_lesson_count);
        helpButton = header.findViewById(R.id.txe_activity_sign_success_btn_help);
        dateText.setText(date.formatDate());
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpPopup(v);
            }
        });
        // Hour and half-hour charging show the signed duration from signMinutes, highlighting the
        // formatted minutes. Every other unit shows the count of signed lessons, highlighting the
        // number.
        if (TXErpModelConst.ChargeUnit.HOUR == chargeUnit || TXErpModelConst.ChargeUnit.HALF_HOUR == chargeUnit) {
            String minutes = DurationFormatter.format(signMinutes);
            String title = getString(R.string.txe_sign_success_sign) + getString(R.string.txe_hour, minutes);
            TextHighlighter.highlightText(lessonCountText, title, minutes);
        } else {
            TextHighlighter.highlightText(lessonCountText,
                    getString(R.string.txe_sign_success_lesson_count, successLessons.size()), String.valueOf(successLessons.size()));
        }
    }

    /**
     * Keeps the help button selected while the popup is open and clears it when the popup is
     * dismissed.
     */
    private void showHelpPopup(View btn) {
        btn.setSelected(true);
        PopupMenu menu = new PopupMenu(btn, getString(R.string.txe_sign_success_help_message));
        menu.setDismissListener(new PopupMenu.DismissListener() {
            @Override
            public void onDismiss() {
                btn.setSelected(false);
            }
        });
        menu.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the launches in onRoomClick (1001), onTeacherClick (1002) and
        // onTutorsClick (1003). A cancelled result returns early and leaves selectedLesson
        // unchanged.
        switch (requestCode) {
            case 1001:
                if (resultCode != RESULT_OK) return;
                applyRoom(data.getLongExtra("out_room_id", 0),
                        data.getStringExtra("out_room_name"));
                break;
            case 1002:
                if (resultCode != RESULT_OK) return;
                applyTeacher((TXEOrgTeacherModel) data.getSerializableExtra("out_teacher"));
                break;
            case 1003:
                if (resultCode != RESULT_OK) return;
                applyTutors((List<TXEOrgTeacherModel>) data.getSerializableExtra("intent.data.list"));
                break;
        }
    }

    /**
     * Writes to selectedLesson, which onRoomClick set just before opening the room picker.
     */
    private void applyRoom(long roomId, String roomName) {
        selectedLesson.roomId = roomId;
        selectedLesson.roomName = roomName;
        listView.updateItem(selectedLesson);
    }

    private void applyTeacher(TXEOrgTeacherModel teacher) {
        if (teacher == null) return;
        selectedLesson.teacher = teacher;
        listView.updateItem(selectedLesson);
    }

    /**
     * Appends the returned tutors to those already on the lesson instead of replacing the list. A
     * null result changes nothing.
     */
    private void applyTutors(List<TXEOrgTeacherModel> tutors) {
        if (tutors == null) return;
        selectedLesson.tutors.addAll(tutors);
        listView.updateItem(selectedLesson);
    }

    /**
     * Leaves at once when nothing counts as edited. Otherwise the user must confirm leaving, and
     * Cancel keeps the screen open.
     */
    private void handleBack() {
        boolean isEdit = hasUnsavedChanges();
        if (!isEdit) {
            finish();
        } else {
            ConfirmDialog.show(this, null,
                    getString(R.string.txe_sign_success_lesson_info_not_save),
                    getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
        }
    }

    /**
     * Returns false when either list is empty. Otherwise it returns true as soon as any lesson has
     * a non-empty name, a teacher id above zero or a room id above zero. Only when none does, it
     * matches lessons to sign-in results by lessonId and reports a change if a start or end time
     * differs.
     */
    private boolean hasUnsavedChanges() {
        if (successLessons == null || successLessons.size() == 0) return false;
        if (lessons == null || lessons.size() == 0) return false;
        for (TXESignBatchEditLessonModel lesson : lessons) {
            if (!TextUtils.isEmpty(lesson.lessonName) || lesson.teacher.teacherId > 0 || lesson.roomId > 0) {
                return true;
            }
        }
        for (TXESignBatchEditLessonModel lesson : lessons) {
            for (TXESignSuccessLessonModel successLesson : successLessons) {
                if (lesson.lessonId == successLesson.lessonId) {
                    if (lesson.startTime != successLesson.lessonStartTime.getMillis() || lesson.endTime != successLesson.lessonEndTime.getMillis()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onRefresh() {
        refreshLessons();
    }

    @Override
    public void onLoadMore(TXESignBatchEditLessonModel item) {
    }

    /**
     * Loads the same editable models into the list. Refreshing shows the local data again without
     * fetching anything.
     */
    private void refreshLessons() {
        listView.setAllData(lessons);
    }

    @Override
    public void onStartTimeClick(View v, TXESignBatchEditLessonModel lesson) {
        pickStartTime(lesson);
    }

    /**
     * Moves only the start time and keeps the lesson length fixed at signMinutes. The calendars
     * start from the lesson's own times, so the date, seconds and milliseconds stay as they were
     * and only the hour and minute change.
     */
    private void pickStartTime(final TXESignBatchEditLessonModel lesson) {
        final Calendar start = Calendar.getInstance();
        start.setTimeInMillis(lesson.startTime);
        final Calendar end = Calendar.getInstance();
        end.setTimeInMillis(lesson.endTime);
        SingleTimePickerDialog.newInstance(getString(R.string.txe_sign_success_lesson_start_time), start).show(getFragmentManager(),
                "time_picker_dialog", new SingleTimePickerDialog.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(SingleTimePickerDialog picker, int minute) {
                        // 1435 minutes is 23:55, so the start is capped to keep the end no later
                        // than 23:55 on the same day. For example, with signMinutes 90 the latest
                        // start is 1345 (22:25), and the wheel snaps back there while the user
                        // scrolls.
                        if (minute > 1435 - signMinutes) {
                            minute = 1435 - signMinutes;
                            picker.setSelectedMinute(minute);
                        }
                    }
                }, new SingleTimePickerDialog.OnTimeConfirmListener() {
                    @Override
                    public void onTimeConfirmed(int minute) {
                        // The same cap is applied again on confirm, so a minute that arrives
                        // without a snap is still clamped.
                        if (minute > 1435 - signMinutes) {
                            minute = 1435 - signMinutes;
                        }
                        start.set(Calendar.HOUR_OF_DAY, minute / 60);
                        start.set(Calendar.MINUTE, minute % 60);
                        // The end is start plus signMinutes, split into hours and minutes. For
                        // example, start 600 plus 45 gives 645, which is 10:45. The cap keeps the
                        // hour at 23 or less.
                        end.set(Calendar.HOUR_OF_DAY, (minute + signMinutes) / 60);
                        end.set(Calendar.MINUTE, (minute + signMinutes) % 60);
                        lesson.startTime = start.getTimeInMillis();
                        lesson.endTime = end.getTimeInMillis();
                        listView.updateItem(lesson);
                    }
                });
    }

    @Override
    public void onTimeClick(View v, TXESignBatchEditLessonModel lesson) {
        pickTimeRange(lesson);
    }

    /**
     * Lets the user set start and end freely, unlike pickStartTime. Both values are minutes from
     * midnight, applied to the lesson's existing days.
     */
    private void pickTimeRange(final TXESignBatchEditLessonModel lesson) {
        final Calendar start = Calendar.getInstance();
        start.setTimeInMillis(lesson.startTime);
        final Calendar end = Calendar.getInstance();
        end.setTimeInMillis(lesson.endTime);
        TimePickerDialog.newInstance(getString(R.string.txe_sign_success_lesson_time),
                start, end).showDialog(getFragmentManager(),
                "time_picker_dialog", new TimePickerDialog.TimeRangeSelectListener() {
                    @Override
                    public void onRangeSelected(int startMinute, int endMinute) {
                        // An empty or reversed range, such as 600 to 600, is ignored and the
                        // lesson keeps its old times.
                        if (startMinute >= endMinute) {
                            return;
                        }
                        // For example, startMinute 570 sets 9:30 and endMinute 660 sets 11:00.
                        start.set(Calendar.HOUR_OF_DAY, startMinute / 60);
                        start.set(Calendar.MINUTE, startMinute % 60);
                        end.set(Calendar.HOUR_OF_DAY, endMinute / 60);
                        end.set(Calendar.MINUTE, endMinute % 60);
                        lesson.startTime = start.getTimeInMillis();
                        lesson.endTime = end.getTimeInMillis();
                        listView.updateItem(lesson);
                    }
                });
    }

    @Override
    public void onCopyClick(View v, TXESignBatchEditLessonModel lesson) {
        copyFromPrevious(lesson);
    }

    /**
     * Copies name, times, teacher, room and tutors from the row just above this lesson in the
     * list. The first row, or a lesson no longer in the list (index -1), has nothing to copy. The
     * list is then only redrawn and a failure toast appears.
     */
    private void copyFromPrevious(TXESignBatchEditLessonModel lesson) {
        int index = listView.getAllData().indexOf(lesson) - 1;
        if (index >= 0) {
            TXESignBatchEditLessonModel preLesson = listView.getAllData().get(index);
            lesson.lessonName = preLesson.lessonName;
            lesson.startTime = preLesson.startTime;
            lesson.endTime = preLesson.endTime;
            // The teacher is shared by reference with the previous lesson (a new pick replaces it),
            // while the tutors list is copied, so adding or removing tutors on one lesson leaves
            // the other as it is.
            lesson.teacher = preLesson.teacher;
            lesson.roomId = preLesson.roomId;
            lesson.roomName = preLesson.roomName;
            lesson.tutors = new ArrayList<>(preLesson.tutors);
            listView.updateItem(lesson);
            ToastUtil.showShortText(this, getString(R.string.txe_sign_success_copy_course_success));
        } else {
            listView.notifyDataChanged();
            ToastUtil.showShortText(this, getString(R.string.txe_sign_success_copy_course_fail));
        }
    }

    @Override
    public void onRoomClick(View v, TXESignBatchEditLessonModel lesson) {
        // Stored so that applyRoom knows which lesson the room result of request 1001 belongs to.
        selectedLesson = lesson;
        TXCourseAllRoomListActivity.launch(this, lesson.courseId, lesson.roomId, 1001, this);
    }

    @Override
    public void onTeacherClick(View v, TXESignBatchEditLessonModel lesson) {
        selectedLesson = lesson;
        // A lesson without a teacher passes 0 as the current selection.
        TXCourseAllTeacherListActivity.launch(this, lesson.courseId, lesson.teacher == null ? 0 : lesson.teacher.teacherId, 1002, this);
    }

    @Override
    public void onTutorsClick(View v, TXESignBatchEditLessonModel lesson) {
        // Five tutors is the limit. At exactly five the picker is not opened, and the toast shows
        // the limit.
        if (lesson.tutors.size() == 5) {
            ToastUtil.showShortText(getString(R.string.txe_lesson_tutors_max, 5));
            return;
        }
        selectedLesson = lesson;
        // Passes the main teacher in a one-element list next to the current tutors, and stores the
        // lesson for applyTutors when result 1003 returns.
        List<TXEOrgTeacherModel> teachers = new ArrayList<>();
        teachers.add(lesson.teacher);
        TXEMultiSelectAllTeacherActivity.startForResult(this, this, teachers, lesson.tutors,
                lesson.courseId, 1003);
    }

    /**
     * Stops at the first lesson, in list order, that lacks a room or a teacher. It checks the room
     * before the teacher, scrolls to that lesson and shows the matching toast, so the user fixes
     * one problem at a time.
     */
    private boolean validateLessons() {
        List<TXESignBatchEditLessonModel> lessons = listView.getAllData();
        for (TXESignBatchEditLessonModel lesson : lessons) {
            if (lesson.roomId <= 0) {
                ToastUtil.showShortResId(R.string.txe_lesson_room_empty_tips);
                listView.scrollToItem(lesson);
                return false;
            }
            if (lesson.teacher == null || lesson.teacher.teacherId <= 0) {
                ToastUtil.showShortResId(R.string.txe_lesson_teacher_empty_tips);
                listView.scrollToItem(lesson);
                return false;
            }
        }
        return true;
    }

    /**
     * With no lessons there is nothing to send, so the screen just closes. Otherwise validation
     * must pass before the loading dialog appears and the whole list goes out in one batch
     * request.
     */
    private void saveLessons() {
        if (lessons == null || lessons.size() == 0) {
            finish();
            return;
        }
        if (!validateLessons()) return;
        LoadingDialogs.show(this);
        signRequests.batchEditLessons(
                this, lessons, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object data) {
                        // The response can arrive after the screen is gone. It is then ignored,
                        // and the loading dialog is left alone.
                        if (!isActive()) return;
                        LoadingDialogs.dismiss();
                        // Response code 0 means success and closes the screen. Any other code
                        // keeps the screen open so the user can retry, and shows the server's
                        // message.
                        if (0L == response.code) {
                            finish();
                        } else {
                            ToastUtil.showShortText(TXESignSuccessActivity.this, response.message);
                        }
                    }
                }, null);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted whenever the screen is destroyed, whether or not the save succeeded. It carries
        // the course id and the date from preInit: the first lesson's start, or the current time
        // when there were no lessons.
        EventUtils.postEvent(new LessonChangeEvent(courseId, date.getMillis()));
    }
}
