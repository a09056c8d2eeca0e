/*
 * Shows one lesson's details, looked up by an id passed in the launch intent, and keeps the screen
 * in step with later changes. onCreate builds three avatar-list adapters, shows empty counts and
 * starts loadLesson, whose callback hands the model to showLesson, which fans out to the bind
 * methods. showLesson stores the model and its class id and name in fields that the click
 * handlers, the campus check and the event handlers all read later. Each action that leaves the
 * screen first calls isCampusMismatch, which stops it when the lesson belongs to another campus.
 * An edit made on another screen comes back through onActivityResult, and bus events update
 * counts, remove temporary students or close the screen.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.lesson;

import unnamed.RequestHandle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.lesson.TXELessonCommentActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXECourseLessonAllStudentsActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.addedit.TXELessonAddEditActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.signin.TXESignLessonActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RequestResult;
import unnamed.ActionRouter;
import unnamed.TxeActivityLessonDetailBinding;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DateFormatter;
import unnamed.SchedulePresenter;
import unnamed.ImageHelper;
import unnamed.LessonChangedEvent;
import unnamed.LessonService;
import unnamed.LoadingDialogs;
import unnamed.LongPair;
import unnamed.LogUtils;
import unnamed.ManagerFacade;
import unnamed.StudentClassChangedEvent;
import unnamed.ServiceDataRequester;
import unnamed.StudentListAdapter;
import unnamed.TimestampPair;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

/**
 * 课次详情
 */
public class TXELessonDetailActivity extends BaseTitleActivity {

    public static final String TAG = TXELessonDetailActivity.class.getSimpleName();
    /**
     * Used only to pass the tapped student list to the all-students screen before it starts.
     */
    public SchedulePresenter dataRepository;
    public LessonService lessonService;
    /**
     * In-flight detail request; loadLesson cancels the previous one before it sends again, and
     * onDestroy cancels it.
     */
    public RequestHandle request;
    public Object requestTag = new Object();
    /**
     * Read from the "lesson_id" extra, so it is 0 when the extra is missing; it is matched against
     * events and edit results.
     */
    public long lessonId;
    /**
     * Copied from the loaded lesson in showLesson, so it stays 0 and className stays null until
     * the first load returns.
     */
    public long classId;
    public String className;
    /**
     * Null until showLesson runs; the sign, comment and student-list actions check for that and do
     * nothing before the load.
     */
    public TXELessonDetailModel lesson;
    public TxeActivityLessonDetailBinding binding;
    public StudentListAdapter<TXEStudentModel> studentAdapter;
    public StudentListAdapter<TXEStudentModel> tempStudentAdapter;
    public StudentListAdapter<TXETeacherModel> tutorAdapter;

    /**
     * Puts the id under "lesson_id", which onCreate reads, and adds the campus to the same intent.
     */
    public static void launch(CampusContext context, long lessonId) {
        Intent intent = new Intent(context.getAndroidContext(), TXELessonDetailActivity.class);
        intent.putExtra("lesson_id", lessonId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the layout and sets binding here; every bind method and the adapter setup in
        // onCreate reach views through binding, so it must be set before they run.
        binding = (TxeActivityLessonDetailBinding) DataBindingUtil.setContentView(this, R.layout.txe_activity_lesson_detail);
        return true;
    }

    public final void addEditMenu(TXELessonDetailModel lesson) {
        // The edit button needs editable == 1 and an unlocked lesson, and a lesson with
        // courseFinish 1 and courseType 2 gets no button either.
        if (lesson.editable != 1 || lesson.isLessonLocked()) return;
        if (lesson.courseFinish == 1 && lesson.courseType == 2) {
            return;
        }
        setRightTextButton(getString(R.string.erp_edit), v -> {
            if (isCampusMismatch()) {
                return;
            }
            // Reads the lesson field at click time, not the parameter. Request code 1002 is the
            // only code that onActivityResult handles.
            TXELessonAddEditActivity.launchEditForResult(TXELessonDetailActivity.this, TXELessonDetailActivity.this.lesson, 1002, this);
        });
    }

    /**
     * A null or empty list shows count 0 and the empty label; otherwise the "more" link appears
     * only when the size is above the adapter's cap, so 31 students show it with the cap of 30 set
     * in onCreate and 30 students do not.
     */
    public final void bindStudents(final List<TXEStudentModel> students) {
        if (students == null || students.size() == 0) {
            bindStudentCount(0);
            binding.tvStudentEmpty.setVisibility(View.VISIBLE);
            binding.rvStudents.setVisibility(View.GONE);
        } else {
            bindStudentCount(students.size());
            binding.tvStudentEmpty.setVisibility(View.GONE);
            binding.rvStudents.setVisibility(View.VISIBLE);
            if (students.size() > studentAdapter.getMaxCount()) {
                binding.tvStudentMore.setVisibility(View.VISIBLE);
                // The listener captures this call's list, so the full-list screen gets the
                // students from the latest bind.
                binding.tvStudentMore.setOnClickListener((v) -> openStudentList(students));
            } else {
                binding.tvStudentMore.setVisibility(View.GONE);
            }
        }
        studentAdapter.setItems(students);
    }

    public final void bindStudentCount(int count) {
        binding.tvStudentCount.setText(getString(R.string.txe_lesson_student_count, count));
    }

    /**
     * Hides the whole temporary-student section for a null or empty list. Otherwise it reads
     * lesson.tempAttendCount, so lesson must already be set, as showLesson ensures.
     */
    public final void bindTempStudents(List<TXEStudentModel> tempStudents) {
        if (tempStudents != null && !tempStudents.isEmpty()) {
            binding.llTempStudent.setVisibility(View.VISIBLE);
            tempStudentAdapter.setItems(tempStudents);

            if (tempStudents.size() > tempStudentAdapter.getMaxCount()) {
                binding.tvTempStudentMore.setVisibility(View.VISIBLE);
                binding.tvTempStudentMore.setOnClickListener((v) -> openStudentList(tempStudents));
            } else {
                binding.tvTempStudentMore.setVisibility(View.GONE);
            }
            bindTempStudentCount(tempStudents.size(), lesson.tempAttendCount);
        } else {
            binding.llTempStudent.setVisibility(View.GONE);
        }
    }

    public final void bindTempStudentCount(int tempStudentCount, int signedTempStudentCount) {
        // The first argument is the number of temporary students listed and the second the
        // signed-in number, e.g. 5 listed and 3 signed give (5, 3).
        binding.tvTempStudentCount.setText(getString(R.string.txe_lesson_temp_student_count_section_format, tempStudentCount, signedTempStudentCount));
    }

    public final void bindLessonTime(DateFormatter dateTimeFrom, DateFormatter dateTimeTo) {
        String from = dateTimeFrom.formatHourMinute();
        String to = dateTimeTo.formatHourMinute();

        // A lesson ending at midnight formats its end as "00:00"; writing "24:00" makes 22:00 to
        // midnight read 22:00-24:00. The start time is left as it is.
        if (to.equals("00:00")) {
            to = "24:00";
        }
        binding.tvLessonTime.setText(getString(R.string.txe_lesson_time_format, from, to));
    }

    public final void bindTeachers(List<TXETeacherModel> teachers) {
        // The list must not be null. Only the first teacher gets an avatar and name, while the
        // count shows every teacher.
        if (teachers.isEmpty()) {
            binding.llTeacher.setVisibility(View.GONE);
            binding.tvTeacherEmpty.setVisibility(View.VISIBLE);
        } else {
            TXETeacherModel master = teachers.get(0);
            binding.llTeacher.setVisibility(View.VISIBLE);
            binding.tvTeacherEmpty.setVisibility(View.GONE);
            ImageLoader.displayImage(master.avatar, binding.ivTeacherAvatar, ImageHelper.createAvatarOptions());
            binding.tvTeacherName.setText(master.name);
        }
        binding.tvTeacherCount.setText(getString(R.string.txe_add_course_teacher_count, teachers.size()));
    }

    /**
     * Same pattern as bindTeachers, but every tutor goes into the list adapter, and the count
     * stays correct when the list is empty.
     */
    public final void bindTutors(List<TXETeacherModel> assistants) {
        if (assistants.isEmpty()) {
            binding.tvTutorEmpty.setVisibility(View.VISIBLE);
            binding.rvTutors.setVisibility(View.GONE);
        } else {
            binding.tvTutorEmpty.setVisibility(View.GONE);
            binding.rvTutors.setVisibility(View.VISIBLE);
            tutorAdapter.setItems(assistants);
        }
        binding.tvTutorCount.setText(getString(R.string.txe_add_course_tutor_count, assistants.size()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit result is handled, and data is read with no null check, so such a
        // result must carry an intent.
        if (requestCode == 1002
                && resultCode == RESULT_OK) {
            TXELessonDetailModel model = (TXELessonDetailModel) data.getSerializableExtra("intent.data");
            // A model for any other lesson id is ignored, so a stray result cannot replace this
            // screen's lesson.
            if (model != null && model.id == lessonId) {
                showLesson(model);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The getCourseService result is held as dataRepository and the getSettingsService result
        // as lessonService, which loads the lesson.
        dataRepository = CampusComponents.getInstance(this).getCourseService();
        lessonService = CampusComponents.getInstance(this).getSettingsService();
        setDefaultBackButton();
        lessonId = getIntent().getLongExtra("lesson_id", 0);
        (studentAdapter = new StudentListAdapter<>(new StudentListAdapter.AdapterItemCallback<TXEStudentModel>() {
            @Override
            public CharSequence getDisplayName(TXEStudentModel data) {
                // When tempFlag is 1, the adjustFlagStr prefix is drawn in gray by a span over [0,
                // prefix length), e.g. [0, 2) for a two-character prefix, and the name follows in
                // the default color.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                if (data.tempFlag == 1) {
                    builder.append(data.adjustFlagStr);
                    builder.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(TXELessonDetailActivity.this, R.color.TX_CO_GRAY_999999)),
                            0, data.adjustFlagStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                builder.append(data.name);
                return builder;
            }

            @Override
            public void onItemClick(TXEStudentModel data) {
                doSelectStudent(data);
            }

            @Override
            public void onAddClick() {
                //no-op
            }

            @Override
            public void onItemRemove(TXEStudentModel data) {
                //no-op
            }

            @Override
            public String getAvatarUrl(TXEStudentModel data) {
                return data.avatar;
            }
        }, R.drawable.tx_ic_default_student_head_u2)).setMaxCount(30);
        binding.rvStudents.setAdapter(studentAdapter);
        studentAdapter.setMode(0);

        (tempStudentAdapter = new StudentListAdapter<>(new StudentListAdapter.AdapterItemCallback<TXEStudentModel>() {
            @Override
            public CharSequence getDisplayName(TXEStudentModel data) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                if (data.tempFlag == 1) {
                    builder.append(data.adjustFlagStr);
                    builder.setSpan(new ForegroundColorSpan(
                                    ContextCompat.getColor(TXELessonDetailActivity.this, R.color.TX_CO_GRAY_999999)),
                            0, data.adjustFlagStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                builder.append(data.name);
                return builder;
            }

            @Override
            public void onItemClick(TXEStudentModel data) {
                doSelectStudent(data);
            }

            @Override
            public void onAddClick() {
                //no-op
            }

            @Override
            public void onItemRemove(TXEStudentModel data) {
                //no-op
            }

            @Override
            public String getAvatarUrl(TXEStudentModel data) {
                return data.avatar;
            }

        }, R.drawable.tx_ic_default_student_head_u2)).setMaxCount(30);
        binding.rvTempStudents.setAdapter(tempStudentAdapter);
        tempStudentAdapter.setMode(0);

        // Tutor taps, add and remove are ignored, and no cap is set, so all tutors are handed to
        // the adapter.
        tutorAdapter = new StudentListAdapter<>(new StudentListAdapter.AdapterItemCallback<TXETeacherModel>() {
            @Override
            public CharSequence getDisplayName(TXETeacherModel data) {
                return data.name;
            }

            @Override
            public void onItemClick(TXETeacherModel data) {
                //no-op
            }

            @Override
            public void onAddClick() {
                //no-op
            }

            @Override
            public void onItemRemove(TXETeacherModel data) {
                //no-op
            }

            @Override
            public String getAvatarUrl(TXETeacherModel data) {
                return data.avatar;
            }
        }, R.drawable.tx_ic_default_avatar);
        binding.rvTutors.setAdapter(tutorAdapter);
        tutorAdapter.setMode(0);

        // Shows the empty student state and a zero sign count until the first load returns.
        bindStudents(null);
        bindSignCount(0);

        binding.layoutSign.setOnClickListener(v -> {
            // Ignored until the lesson has loaded or when it belongs to another campus, in which
            // case the campus prompt is shown instead.
            if (null == lesson || isCampusMismatch()) {
                return;
            }
            TXESignLessonActivity.launch(this, lesson.id, false);
        });
        binding.layoutComment.setOnClickListener(v -> {
            if (null == lesson || isCampusMismatch()) {
                return;
            }
            TXELessonCommentActivity.start(this, lesson.classId, lesson.id);
        });

        // Runs last because its callback feeds showLesson, which needs all three adapters already
        // built.
        loadLesson();
    }

    @Override
    public void onDestroy() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        // The tag is dropped after the request is cancelled and before base teardown.
        requestTag = null;
        super.onDestroy();
    }

    public void onEventMainThread(StudentClassChangedEvent event) {
        // Only removals are acted on, and only the temporary list is touched.
        if (event.removed) {
            removeTempStudent(event.studentId);
        }
    }

    public void onEventMainThread(LongPair data) {
        // Closes the screen when the pair's second value equals this lesson's id; any other pair
        // is ignored.
        if (data.second != lessonId) {
            return;
        }
        finish();
    }

    public void onEventMainThread(TimestampPair data) {
        // startMillis is compared with the class id and endMillis is used as the student id to
        // remove.
        if (data.startMillis == classId) {
            removeTempStudent(data.endMillis);
        }
    }

    public void onEventMainThread(LessonChangedEvent event) {
        // Updates counts in place without refetching. The temporary count pairs the adapter's
        // current item count with the event's signed-in number.
        if (event != null && lessonId == event.lessonId) {
            bindSignCount(event.normalAttendCount);
            bindTempStudentCount(tempStudentAdapter.getAllItems().size(), event.tempAttendCount);
        }
    }

    public final boolean isCampusMismatch() {
        // Returns false before the lesson loads or when lessonId is 0, so callers go on to their
        // own lesson null checks.
        if (lessonId > 0 && lesson != null) {
            if (lesson.campusId != getCampusId()) {
                // Registers the handler that reopens this screen once the user has switched
                // campus, then sends the prompt that can trigger it.
                ActionRouter.getInstance().registerHandler("action_edit_lesson", new ActionRouter.ActionHandler() {
                    @Override
                    public void handle(CampusContext context, String action, Map<String, String> params) {
                        if (params == null) {
                            LogUtils.logDebug(TAG, "ACTION_EDIT_LESSON params == null");
                            return;
                        }
                        String lessonIdStr = params.get("lessonId");
                        String classIdStr = params.get("courseId");
                        String classNameStr = params.get("courseName");

                        // Any one of the three keys missing or empty stops the action with only a
                        // log line.
                        if (TextUtils.isEmpty(lessonIdStr)
                                || TextUtils.isEmpty(classIdStr)
                                || TextUtils.isEmpty(classNameStr)) {
                            LogUtils.logDebug(TAG, "ACTION_EDIT_LESSON params == null");
                            return;
                        }

                        // lesId is set before courseId is parsed, so a bad courseId is only logged
                        // and the launch still goes ahead, while a bad lessonId leaves 0 and the
                        // check below stops it.
                        long lesId = 0;
                        try {
                            lesId = Long.parseLong(lessonIdStr);
                            Long.parseLong(classIdStr);
                        } catch (NumberFormatException e) {
                            LogUtils.logInfo(TAG, "ACTION_EDIT_LESSON NumberFormatException " + e.getMessage());
                        }
                        if (lesId <= 0) {
                            LogUtils.logDebug(TAG, "ACTION_EDIT_LESSON invalid lessonId " + lesId);
                            return;
                        }
                        // Opens this screen for the parsed id using the context passed in by the
                        // router.
                        launch(context, lesId);
                    }
                });

                HashMap<String, String> params = new HashMap<>();
                params.put("lessonId", String.valueOf(lessonId));
                params.put("courseId", String.valueOf(classId));
                // String.valueOf turns a null className into the text "null", so the key is never
                // empty here.
                params.put("courseName", String.valueOf(className));

                ManagerFacade.sendTaskForStudent(this, lesson.campusId,
                        getString(R.string.txe_lesson_switch_campus_message, lesson.campusName),
                        getString(R.string.txe_lesson_exclusive_campus_message, lesson.campusName),
                        ActionRouter.buildAction("action_edit_lesson", params));
                // Returning true tells every caller to drop its action, because the campus switch
                // prompt has been shown.
                return true;
            }
        }
        return false;
    }

    public final void openStudentList(List<TXEStudentModel> students) {
        if (lesson == null || isCampusMismatch()) {
            return;
        }
        // The list is converted to the older model and stored under the lesson id, where the next
        // screen reads it; request code 1001 is not handled by onActivityResult.
        dataRepository.setClassStudents(lessonId, TXEStudentModel.convertToOldList(students));
        TXECourseLessonAllStudentsActivity.start(this, classId, lessonId, 0, 0, 1001, TXELessonDetailActivity.this);
    }

    public final void loadLesson() {
        // Cancelling first means a reload leaves at most one detail callback pending.
        if (request != null) {
            request.cancel();
        }
        LoadingDialogs.show(this);
        request = lessonService.getLessonDetail(requestTag, lessonId, new ServiceDataRequester.ModelCallback<TXELessonDetailModel>() {
            @Override
            public void onModelResult(RequestResult response, TXELessonDetailModel data, Object userData) {
                // A late callback for a screen that is no longer active returns before any view or
                // dialog work.
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                // Code 0 means success; any other code shows the server message and closes the
                // screen, since there is no lesson to show.
                if (response.code == 0) {
                    showLesson(data);
                } else {
                    response.showErrorMessage();
                    finish();
                }
            }
        });
    }

    public void showLesson(final TXELessonDetailModel lesson) {
        if (lesson == null) return;
        // The fields are set before binding, since addEditMenu, bindTempStudents and
        // isCampusMismatch read them.
        this.lesson = lesson;
        classId = lesson.classId;
        className = lesson.className;
        // Falls back to the generic detail title when the class name is null or empty.
        setCenterTitle(TextUtils.isEmpty(className) ? getString(R.string.txe_lesson_detail) : className);
        addEditMenu(lesson);

        //锁定日期后显示提示
        if (lesson.isLessonLocked()) {
            binding.tvLockTips.setVisibility(View.VISIBLE);
            // The four characters of "icon" at the start are replaced below by the clock image
            // span. The date shown is the lock date plus 86,400,000 ms, so one day after the lock
            // date is given.
            SpannableString spannableString = new SpannableString("icon " + getString(R.string.txe_finance_lock_date_lesson_edit_tips,
                    new DateFormatter(lesson.financeLockDate + 86400000L).formatDate()));
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.txe_ic_clock);
            spannableString.setSpan(new ImageSpan(this, b), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            binding.tvLockTips.setText(spannableString);
        }
        binding.tvClassName.setText(lesson.className);
        binding.tvLessonIndex.setText(getString(R.string.txe_lesson_index_format, lesson.number));
        binding.tvLessonName.setText(lesson.name);

        binding.tvLessonDate.setText(lesson.startTime.formatLessonDate());
        bindLessonTime(lesson.startTime, lesson.endTime);
        // The room is left blank when there is no room info or its id is not positive.
        binding.tvRoom.setText(lesson.roomInfo == null || lesson.roomInfo.id <= 0 ? "" : lesson.roomInfo.roomName);
        bindTeachers(lesson.teachers);
        bindTutors(lesson.tutors);
        List<TXEStudentModel> students = new ArrayList<>();
        List<TXEStudentModel> tempStudents = new ArrayList<>();
        // lesson.students must not be null. A tempFlag of 0 makes a regular student, and any other
        // value puts the student in the temporary list.
        for (TXEStudentModel s : lesson.students) {
            if (s.tempFlag == 0) {
                students.add(s);
            } else {
                tempStudents.add(s);
            }
        }
        bindStudents(students);
        bindTempStudents(tempStudents);

        bindSignCount(lesson.normalAttendCount);

        // Sign-in is possible only on an unlocked lesson with signable 1, and comments only when
        // commentable 1; the click handlers also apply the campus check.
        binding.layoutSign.setEnabled(!lesson.isLessonLocked() && lesson.signable == 1);
        binding.layoutComment.setEnabled(lesson.commentable == 1);
    }

    /**
     * Only the temporary student adapter is searched, and only the first match is removed; a
     * regular student with that id stays listed.
     */
    public final void removeTempStudent(final long studentId) {
        // Items only come from showLesson, so the ids compared here are the ones the server sent
        // in lesson.students.
        for (TXEStudentModel tempStudent : tempStudentAdapter.getAllItems()) {
            if (tempStudent.id == studentId) {
                tempStudentAdapter.removeItem(tempStudent);
                break;
            }
        }
    }

    public final void bindSignCount(int signCount) {
        binding.tvSignCount.setText(getString(R.string.txe_lesson_sign_count, signCount));
    }

    /**
     * Reached only from the student adapters, whose items come from showLesson after lesson is
     * set, so lesson is not null here.
     */
    public final void doSelectStudent(TXEStudentModel student) {
        if (isCampusMismatch()) {
            return;
        }
        // Without edit rights the user gets a toast instead of the per-student lesson screen.
        if (lesson.editable == 1) {
            TXEStudentLessonDetailActivity.Launcher.start(this,
                    classId,
                    lessonId,
                    student.id,
                    student.userId,
                    student.name);
        } else {
            ToastUtil.showText(getString(R.string.txe_lesson_no_arrange_permission_tips));
        }
    }
}
