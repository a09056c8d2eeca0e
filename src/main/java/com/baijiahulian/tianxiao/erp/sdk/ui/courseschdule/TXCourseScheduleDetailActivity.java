/*
 * Shows one course's schedule: header tabs for teachers, students and classrooms, a price and
 * arranged-lessons summary, a lesson list, and a button that finishes the course or resumes
 * enrollment. The course id and campus arrive in the launching Intent; onCreate fetches the class
 * detail, and applyClassDetail stores it and redraws every header view. The list base class drives
 * onRefresh, which loads the lessons. Event-bus handlers only set needsRefresh; onResume then
 * refetches the detail and posts an update event. Toggling the finish state changes classDetail in
 * place, and onBackPressed compares it with the status captured at the last apply to decide the
 * result.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseLessonListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEAddLessonDefaultInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.signup.TXESignUpActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.TXELessonDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.addedit.TXELessonAddEditActivity;

import unnamed.ActionBarConfig;
import unnamed.RequestResult;
import unnamed.ArrangeEvent;
import unnamed.AlertDialogHelper;
import unnamed.BaseListActivity;
import unnamed.CampusUtils;
import unnamed.Callbacks;
import unnamed.CampusContext;
import unnamed.ClassStatusEvent;
import unnamed.CampusComponents;
import unnamed.DeviceStats;
import unnamed.DurationFormatter;
import unnamed.ItemCell;
import unnamed.LessonChangedEvent;
import unnamed.LessonCellAdapter;
import unnamed.LessonService;
import unnamed.LoadingDialog;
import unnamed.LongPair;
import unnamed.EnrollChargedEvent;
import unnamed.StudentClassChangedEvent;
import unnamed.SchedulePresenter;
import unnamed.SimpleRefreshEvent;
import unnamed.TeacherChangeEvent;
import unnamed.TextHighlighter;
import unnamed.CourseRefreshEvent;
import unnamed.CourseLessonChangedEvent;
import unnamed.BatchLessonChangedEvent;
import unnamed.TimestampPair;
import unnamed.ToastUtil;
import unnamed.ToggleFlag;

/**
 * Lesson rows come from the BaseListActivity list. This activity is the click listener for all six
 * header and footer views wired in initViews.
 */
public class TXCourseScheduleDetailActivity extends BaseListActivity<TXECourseLessonModel> implements View.OnClickListener {

    /**
     * The course id goes under "course_id", the key preInit reads back with a default of 0; the
     * campus is packed into the same Intent.
     */
    public static void start(CampusContext campusContext, long courseId) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXCourseScheduleDetailActivity.class);
        intent.putExtra("course_id", courseId);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    /**
     * Same extras as start. The fragment gets RESULT_OK only when onBackPressed sees that the
     * finish status changed during the visit.
     */
    public static void startForResult(Fragment fragment, long courseId, int requestCode, CampusContext campusContext) {
        Intent intent = new Intent(fragment.getContext(), TXCourseScheduleDetailActivity.class);
        intent.putExtra("course_id", courseId);
        CampusUtils.putCampusToIntent(intent, campusContext);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Read from the Intent in preInit. It stays 0 if the extra is absent, and every request and
     * event filter then uses 0.
     */
    public long courseId;
    /**
     * Set to an empty model in preInit, so header code can run before the server answers;
     * applyClassDetail replaces the whole object later.
     */
    public TXEClassDetailModel classDetail;
    public SchedulePresenter courseService;
    public LessonService lessonService;
    /**
     * Passed as the first argument to both finish-status requests; onDestroy sets it to null after
     * cancelling them.
     */
    public Object requestLock = new Object();
    public RequestHandle classDetailTask;
    public RequestHandle lessonListTask;
    /**
     * Raised by the event handlers while the user is on other screens and consumed once in
     * onResume, so several events in a row cause a single reload.
     */
    public boolean needsRefresh = false;
    /**
     * Snapshot of the detail's finish status taken in applyClassDetail. finishCourseRequest and
     * resumeCourseRequest change only classDetail, so a difference from this value means the user
     * toggled the status since the last apply.
     */
    public int finishStatus = -1;
    public TextView finishStatusText;
    public RequestHandle finishTask;
    public RequestHandle resumeTask;

    public View teacherTab;
    public TextView teacherCountText;
    public TextView teacherNameText;

    public View studentTab;
    public TextView studentCountText;

    public View classroomTab;
    public TextView classroomCountText;
    public TextView classroomNameText;

    public View addCourseButton;
    public View sendCourseButton;

    public TextView arrangedText;
    public TextView planText;
    public TextView noRemainText;

    /**
     * The layout is set here because initViews, called from preInit, looks up its views with
     * findViewById and needs this layout already in place. No Intent parameter is checked, so this
     * always returns true.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_schedule_detail);
        return true;
    }

    @Override
    public void preInit() {
        // Both services come from the same component holder; lessonService is the one that answers
        // the add-lesson default-info query.
        courseService = CampusComponents.getInstance(this).getCourseService();
        lessonService = CampusComponents.getInstance(this).getSettingsService();
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXCourseScheduleDetailActivity.this.onBackPressed();
            }
        });
        initViews();
        // A blank model keeps the null checks in the click and menu handlers from returning early;
        // its counts start at their defaults until the real detail arrives.
        classDetail = new TXEClassDetailModel();

        if (getIntent() != null) {
            // getLongExtra returns 0 when the key is missing, so a missing id never throws here.
            this.courseId = getIntent().getLongExtra("course_id", 0L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A single menu entry with id 0. The listener below reacts only to that id and opens batch
        // management for this course.
        ActionBarConfig.ActionItem[] menuItems = {new ActionBarConfig.ActionItem()};
        menuItems[0].id = 0;
        menuItems[0].title = getString(R.string.schedule_detail_menu_batch_process);
        menuItems[0].type = 2;
        setCustomMenuItems(menuItems,
                new ActionBarConfig.ActionListener() {
                    @Override
                    public void onMenuClick(int id, Object source) {
                        if (id == 0) {
                            if (classDetail == null) {
                                return;
                            }
                            // Before the first detail arrives, the blank model's lessonCount is
                            // still at its default, so tapping the menu early shows the no-lessons
                            // toast instead of opening batch management.
                            if (classDetail.lessonCount <= 0) {
                                ToastUtil.showShortText(TXCourseScheduleDetailActivity.this, getString(R.string.txe_course_no_lessons));
                                return;
                            }
                            TXECourseBatchManageActivity.start(TXCourseScheduleDetailActivity.this, courseId, classDetail.courseType, getString(R.string.schedule_detail_menu_batch_process));
                        }
                    }
                });

        // The loading dialog stays up until the second callback below dismisses it, whether the
        // result succeeds or fails.
        LoadingDialog.show(this, getString(R.string.tx_loading));
        // Two listeners are given. The first applies any model it receives straight away, with no
        // activity or result checks. The second also closes the loading dialog and handles
        // failures.
        classDetailTask = courseService.fetchClassDetail(this, courseId,
                new unnamed.ServiceDataRequester.ModelResultListener<TXEClassDetailModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXEClassDetailModel txeClassDetailModel, Object args) {
                        applyClassDetail(txeClassDetailModel);
                    }
                },
                new Callbacks.ItemCallback<TXEClassDetailModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXEClassDetailModel txeClassDetailModel, Object args) {
                        // If the activity is no longer active, the response is dropped without
                        // touching views or dismissing dialogs.
                        if (!isActive()) {
                            return;
                        }
                        LoadingDialog.dismissAll();
                        if (rt.code == 0L) {
                            // A successful reply with no model closes the screen, since every
                            // header view needs a detail to show.
                            if (txeClassDetailModel == null || isFinishing()) {
                                finish();
                                return;
                            }
                            applyClassDetail(txeClassDetailModel);
                        } else {
                            // Any non-zero code shows the server message and closes the screen. A
                            // course whose detail cannot be loaded is never shown half-filled.
                            ToastUtil.showShortText(TXCourseScheduleDetailActivity.this, rt.message);
                            finish();
                        }
                    }
                }, null);
    }

    /**
     * Must run after the layout is set. Each lookup returns null if the layout lacks that id, and
     * the setOnClickListener calls below would then fail.
     */
    public final void initViews() {
        teacherTab = findViewById(R.id.tx_activity_schedule_detail_tab_teacher);
        teacherCountText = (TextView) findViewById(R.id.tx_activity_schedule_detail_tab_teacher_count);
        teacherNameText = (TextView) findViewById(R.id.tx_activity_schedule_detail_tab_teacher_name);

        studentTab = findViewById(R.id.tx_activity_schedule_detail_tab_student);
        studentCountText = (TextView) findViewById(R.id.tx_activity_schedule_detail_tab_student_count);

        classroomTab = findViewById(R.id.tx_activity_schedule_detail_tab_classroom);
        classroomCountText = (TextView) findViewById(R.id.tx_activity_schedule_detail_tab_classroom_count);
        classroomNameText = (TextView) findViewById(R.id.tx_activity_schedule_detail_tab_classroom_name);

        addCourseButton = findViewById(R.id.tx_activity_schedule_detail_bottom_add_course_tv);
        sendCourseButton = findViewById(R.id.tx_activity_schedule_detail_bottom_send_course_tv);

        arrangedText = (TextView) findViewById(R.id.txe_activity_schedule_detail_tv_arranged);
        planText = (TextView) findViewById(R.id.txe_activity_schedule_detail_tv_plan);
        noRemainText = (TextView) findViewById(R.id.txe_activity_schedule_detail_tv_no_remain);

        finishStatusText = (TextView) findViewById(R.id.tv_finish_status);

        teacherTab.setOnClickListener(this);
        studentTab.setOnClickListener(this);
        classroomTab.setOnClickListener(this);
        addCourseButton.setOnClickListener(this);
        sendCourseButton.setOnClickListener(this);
        // The finish-status text is clickable too; onClick sends it to showFinishDialog, which
        // chooses finish or resume from the current state.
        finishStatusText.setOnClickListener(this);
    }

    @Override
    public int getListViewId() {
        return R.id.tx_activity_schedule_detail_list_lv;
    }

    @Override
    public ItemCell<TXECourseLessonModel> onCreateCell(int viewType) {
        // The cell type is chosen from classDetail at the moment the cell is created. Cells made
        // before the real detail arrives use the blank model's type, and the COURSE fallback
        // covers a null detail.
        return new LessonCellAdapter(this, classDetail != null ? classDetail.courseType : TXErpModelConst.OrgCourseType.COURSE);
    }

    @Override
    public void onCreateEmptyView(View emptyView) {
        if (emptyView != null) {
            // The empty view is painted white, the same as the list rows.
            emptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.TX_CO_WHITE));
        }
    }

    @Override
    public void onItemClick(TXECourseLessonModel lessonModel, View view) {
        if (classDetail != null) {
            // Opens the lesson by id alone; classDetail is checked only so clicks are ignored in
            // the rare case it is null.
            TXELessonDetailActivity.launch(this, lessonModel.lessonId);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the lesson list, not the header detail.
        loadLessons();
    }

    @Override
    public void onLoadMore(TXECourseLessonModel lastItem) {

    }

    @Override
    public void onDestroy() {
        // Both handles are cancelled and cleared so callbacks from requests still in flight do not
        // reach a destroyed activity.
        if (null != classDetailTask) {
            classDetailTask.cancel();
            classDetailTask = null;
        }
        if (null != lessonListTask) {
            lessonListTask.cancel();
            lessonListTask = null;
        }

        // The finish and resume handles are cancelled but not cleared, unlike the two above.
        if (null != finishTask) {
            finishTask.cancel();
        }

        if (null != resumeTask) {
            resumeTask.cancel();
        }

        // Cleared after the cancels, because the finish-status requests were started with this
        // object.
        requestLock = null;

        super.onDestroy();
    }

    public final void loadLessons() {
        // The whole lesson list is fetched in one request; onLoadMore does nothing, so there is no
        // paging.
        lessonListTask = courseService.fetchCourseLessonList(this, courseId, new Callbacks.ItemCallback<TXCourseLessonListModel>() {
            @Override
            public void onModelResult(RequestResult rt, final TXCourseLessonListModel model, Object args) {
                // Results that arrive while the activity is finishing are ignored, so no list
                // update is attempted.
                if (isFinishing()) {
                    return;
                }
                if (rt.code == 0L) {
                    // 找到新增课节的位置，加载完成后滚动过去
                    int index = -1;
                    if (model.list != null && model.list.size() > 0) {
                        for (int i = 0; i < model.list.size(); i++) {
                            // newLessonId comes with the list. If no row matches, index stays -1
                            // and no scroll happens. For example, a new lesson sitting third in
                            // the list gives index 2.
                            if (model.list.get(i).lessonId == model.newLessonId) {
                                index = i;
                                break;
                            }
                        }
                    }
                    // The list data is replaced as a whole before the scroll is queued, so the
                    // position is checked against the new data.
                    listView.setAllData(model.list);
                    final int finalIndex = index;
                    // Posting to the list's queue defers the scroll until the list has handled the
                    // new data; scrolling right away could target rows that are not laid out yet.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Index 0 is excluded, as is any index past the current size, in case
                            // the data changed before the runnable ran.
                            if (listView.getAllData() != null && finalIndex > 0 && finalIndex < listView.getAllData().size()) {
                                scrollToPosition(finalIndex);
                            }
                        }
                    });
                } else {
                    // Failures are shown inside the list using the server code and message; the
                    // previous rows are not cleared here.
                    listView.showLoadError(TXCourseScheduleDetailActivity.this, rt.code, rt.message);
                }
            }
        }, null);
    }

    /**
     * This is the one place where the detail and the finish-status baseline are set together.
     * Every later header redraw flows from here through updateHeaderViews.
     */
    public final void applyClassDetail(TXEClassDetailModel classDetail) {
        this.classDetail = classDetail;
        // The baseline is reset on every apply, including reloads from onResume, so onBackPressed
        // only detects toggles made after the latest reload.
        finishStatus = this.classDetail.getFinishStatus();
        updateHeaderViews();
    }

    public final void scrollToPosition(int index) {
        // Only positive indices scroll; callers already filter out -1 and 0.
        if (index > 0) {
            listView.scrollToItem(index);
        }
    }

    @Override
    public void onBackPressed() {
        // For example, if the course loaded unfinished (baseline 0) and finishCourseRequest later
        // set the detail to 1, the values differ and the caller receives RESULT_OK. Toggling twice
        // returns to 0 and no result is set.
        if (classDetail != null && finishStatus != classDetail.getFinishStatus()) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * 数据发生变化而做出的刷新
     */
    public final void reloadClassDetail() {
        // Reloads only once a detail has been set. The lesson list is not refetched by this
        // method.
        if (classDetail == null) {
            return;
        }
        // Only the second listener is given. On success it applies the model and then posts the
        // update event, in that order, so the event reads the fresh counts.
        courseService.fetchClassDetail(this, courseId,
                null,
                new Callbacks.ItemCallback<TXEClassDetailModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXEClassDetailModel model, Object args) {
                        if (rt.code == 0L) {
                            if (model == null) {
                                return;
                            }
                            applyClassDetail(model);
                            postUpdateEvent();
                        } else {
                            ToastUtil.showShortText(TXCourseScheduleDetailActivity.this, rt.message);
                        }
                    }
                },
                null);
        // The content view is shown right away and does not wait for the request; the header fills
        // in when the callback applies the model.
        showContent();
    }

    public final void updateHeaderViews() {
        if (classDetail == null) {
            return;
        }
        if (!TextUtils.isEmpty(classDetail.courseName)) {
            setTitleText(classDetail.courseName);
        }

        // Teachers and tutors are counted together. For example, 2 teachers and 1 tutor give 3,
        // which shows the names plus a "3 people" badge; exactly 1 shows the name without a badge;
        // 0 shows the no-data text.
        if (classDetail.teacherCount + classDetail.tutorCount > 1) {
            teacherNameText.setText(classDetail.teacherNames);
            teacherCountText.setText(String.format(getString(R.string.course_schedule_course_people_tag),
                    classDetail.teacherCount + classDetail.tutorCount));
            teacherCountText.setVisibility(View.VISIBLE);
        } else if (classDetail.teacherCount + classDetail.tutorCount == 1) {
            teacherNameText.setText(classDetail.teacherNames);
            teacherCountText.setVisibility(View.GONE);
        } else {
            teacherNameText.setText(getString(R.string.schedule_detail_tab_no_data));
            teacherCountText.setVisibility(View.GONE);
        }

        // One-to-one courses show the student's name only when exactly one student is attached;
        // any other count shows the no-data text instead of a number.
        if (classDetail.courseType == TXErpModelConst.OrgCourseType.OneVOne) {
            if (classDetail.studentCount == 1) {
                studentCountText.setText(classDetail.studentNames);
            } else {
                studentCountText.setText(getString(R.string.schedule_detail_tab_no_data));
            }
        } else {
            studentCountText.setText(String.format(getString(R.string.course_schedule_student_count_tag),
                    classDetail.studentCount < 0 ? 0 : classDetail.studentCount));
        }

        // Rooms follow the same three cases as teachers: more than 1 shows names plus a count
        // badge, 1 shows the name alone, and 0 or less shows no-data.
        if (classDetail.roomCount > 1) {
            classroomNameText.setText(classDetail.roomNames);
            classroomCountText.setText(String.format(getString(R.string.course_schedule_course_room_tag),
                    classDetail.roomCount));
            classroomCountText.setVisibility(View.VISIBLE);
        } else if (classDetail.roomCount == 1) {
            classroomNameText.setText(classDetail.roomNames);
            classroomCountText.setVisibility(View.GONE);
        } else {
            classroomNameText.setText(getString(R.string.schedule_detail_tab_no_data));
            classroomCountText.setVisibility(View.GONE);
        }

        // The summary and finish controls are always redrawn along with the tabs, so every apply
        // refreshes the whole header.
        updatePriceViews();

        updateFinishButtons();
    }

    public final void updatePriceViews() {
        if (classDetail == null) {
            return;
        }
        // The defaults show price and lesson count with no unit. They stay in effect when the
        // charge type is neither TERM nor HOUR, or when an HOUR course has a charge unit not
        // matched below.
        String price = getString(R.string.txe_course_detail_price, classDetail.price);
        String planStr = getString(R.string.txe_course_detail_price_no_unit, price);
        String arrangedCount = String.valueOf(classDetail.lessonCount);
        String arrangedStr = getString(R.string.txe_course_detail_lesson_arranged_count, arrangedCount);

        // TERM pricing shows the price per term and counts arranged lessons, whatever the course
        // type.
        if (TXErpModelConst.ChargeType.TERM == classDetail.chargeType) {
            //按期
            price = getString(R.string.txe_course_detail_price, classDetail.price);
            planStr = getString(R.string.txe_course_detail_price_by_term, price);
            arrangedCount = String.valueOf(classDetail.lessonCount);
            arrangedStr = getString(R.string.txe_course_detail_lesson_arranged_count, arrangedCount);
        } else if (TXErpModelConst.ChargeType.HOUR == classDetail.chargeType) {
            //按课时
            if (TXErpModelConst.OrgCourseType.COURSE == classDetail.courseType) {
                //班课
                price = getString(R.string.txe_course_detail_price, classDetail.price);
                // Class courses charged by the hour pick the plan wording from the charge unit.
                // Per-visit units count lessons, while hour and half-hour units report the
                // arranged minutes as formatted time.
                if (TXErpModelConst.ChargeUnit.FREQUENCY == classDetail.chargeUnit) {
                    //按人次
                    planStr = getString(R.string.txe_course_detail_price_by_frequency, price);
                    arrangedCount = String.valueOf(classDetail.lessonCount);
                    arrangedStr = getString(R.string.txe_course_detail_lesson_arranged_count, arrangedCount);
                } else if (TXErpModelConst.ChargeUnit.HOUR == classDetail.chargeUnit) {
                    //按小时
                    planStr = getString(R.string.txe_course_detail_price_by_hour, price);
                    arrangedCount = DurationFormatter.formatMinutes(classDetail.arrangedMinutes);
                    arrangedStr = getString(R.string.txe_course_detail_lesson_arranged_hours, arrangedCount);
                } else if (TXErpModelConst.ChargeUnit.HALF_HOUR == classDetail.chargeUnit) {
                    //按半小时
                    planStr = getString(R.string.txe_course_detail_price_by_half_hour, price);
                    arrangedCount = DurationFormatter.formatMinutes(classDetail.arrangedMinutes);
                    arrangedStr = getString(R.string.txe_course_detail_lesson_arranged_hours, arrangedCount);
                }
            } else if (TXErpModelConst.OrgCourseType.OneVOne == classDetail.courseType) {
                if (TXErpModelConst.ChargeUnit.FREQUENCY == classDetail.chargeUnit) {
                    //按人次
                    price = String.valueOf(classDetail.freq);
                    planStr = getString(R.string.txe_course_detail_lesson_plan_count, price);
                    arrangedCount = String.valueOf(classDetail.lessonCount);
                    arrangedStr = getString(R.string.txe_course_detail_lesson_arranged_count, arrangedCount);
                } else if (TXErpModelConst.ChargeUnit.HOUR == classDetail.chargeUnit
                        || TXErpModelConst.ChargeUnit.HALF_HOUR == classDetail.chargeUnit) {
                    //按小时
                    price = DurationFormatter.formatMinutes(classDetail.paidMinutes);
                    planStr = getString(R.string.txe_course_detail_lesson_plan_hours, price);
                    arrangedCount = DurationFormatter.formatMinutes(classDetail.arrangedMinutes);
                    arrangedStr = getString(R.string.txe_course_detail_lesson_arranged_hours, arrangedCount);
                }
            }
        }
        // Each label gets the full sentence together with the value inside it, price for the plan
        // line and arrangedCount for the arranged line, so these two values must appear in the
        // formatted strings.
        TextHighlighter.highlightText(planText, planStr, price);
        TextHighlighter.highlightText(arrangedText, arrangedStr, arrangedCount);
    }


    public final void updateFinishButtons() {
        // Assumes classDetail is non-null; updateHeaderViews checks it, and the finish and resume
        // callbacks only run after a detail exists. The button text names the action that comes
        // next: resume when finished, finish otherwise.
        if (classDetail.isFinish()) {
            finishStatusText.setText(getString(R.string.txe_resume_enrollment));
        } else {
            finishStatusText.setText(getString(R.string.txe_finish_class));
        }
        finishStatusText.setVisibility(View.VISIBLE);

        // The finished notice takes priority over the remaining-hours warning, so a finished
        // one-to-one course never shows the low-balance text.
        if (classDetail.isFinish()) {
            noRemainText.setText(getString(R.string.txe_course_finish));
            noRemainText.setVisibility(View.VISIBLE);
        } else if (TXErpModelConst.OrgCourseType.OneVOne == classDetail.courseType) {
            // Only one-to-one courses can show a low-balance warning. The charge unit decides
            // whether remaining hours or remaining visits are checked.
            boolean showNoRemain = false;
            String message = "";

            if (TXErpModelConst.ChargeUnit.HOUR == classDetail.chargeUnit
                    || TXErpModelConst.ChargeUnit.HALF_HOUR == classDetail.chargeUnit) {
                //按小时
                message = getString(R.string.txe_course_detail_no_remain_hour);
                if (TXErpModelConst.CourseRemainStatus.NOT_REMAIN == classDetail.remainClassHour) {
                    //课时是否在足够
                    showNoRemain = true;
                }
            } else {
                //按人次
                message = getString(R.string.txe_course_detail_no_remain_frequency);
                if (TXErpModelConst.CourseRemainStatus.NOT_REMAIN == classDetail.remainClassTime) {
                    //课时是否在足够
                    showNoRemain = true;
                }
            }

            // The warning text is set only when it is shown; when hidden, the view keeps its old
            // text but is GONE.
            if (showNoRemain) {
                noRemainText.setText(message);
                noRemainText.setVisibility(View.VISIBLE);
            } else {
                noRemainText.setVisibility(View.GONE);
            }

        } else {
            noRemainText.setVisibility(View.GONE);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //课程相关操作
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 新增课时
     */
    public final void onAddLessonClick() {
        // The same guard used by onClick; with no detail there is no course type to branch on.
        if (classDetail == null) {
            return;
        }
        //新增课时前先查询默认信息
        if (TXErpModelConst.OrgCourseType.COURSE == classDetail.courseType) {
            // Class courses ask the server for default info before opening the editor; the loading
            // dialog covers that round trip and is dismissed only while the activity is active.
            LoadingDialog.show(this, getString(R.string.tx_loading));
            lessonService.fetchAddLessonDefaultInfo(this, courseId, new Callbacks.ItemCallback<TXEAddLessonDefaultInfoModel>() {
                @Override
                public void onModelResult(RequestResult rt, TXEAddLessonDefaultInfoModel model, Object args) {
                    if (!isActive()) {
                        return;
                    }
                    LoadingDialog.dismissAll();
                    if (rt.code == 0L) {
                        // enrollStatus 1 shows a warning first. Confirm still opens the editor,
                        // but through launchWithHint instead of launchCreate; cancel just closes
                        // the dialog.
                        if (1 == model.enrollStatus) {
                            AlertDialogHelper.showDialog(TXCourseScheduleDetailActivity.this, null, getString(R.string.txe_course_detail_no_remain_multi_course_hint_),
                                    getString(R.string.tx_cancel), new AlertDialogHelper.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(AlertDialogHelper dialog) {
                                            dialog.dismiss();
                                        }
                                    }, getString(R.string.tx_confirm), new AlertDialogHelper.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(AlertDialogHelper dialog) {
                                            dialog.dismiss();
                                            //新增课时
                                            TXELessonAddEditActivity.launchWithHint(TXCourseScheduleDetailActivity.this, courseId, TextUtils.isEmpty(classDetail.courseName) ? "" : classDetail.courseName, false);
                                        }
                                    });
                        } else {
                            // A null or empty course name is passed as "", a pattern repeated for
                            // every screen this activity opens.
                            TXELessonAddEditActivity.launchCreate(TXCourseScheduleDetailActivity.this, courseId, TextUtils.isEmpty(classDetail.courseName) ? "" : classDetail.courseName);
                        }
                    } else {
                        ToastUtil.showShortText(TXCourseScheduleDetailActivity.this, rt.message);
                    }
                }
            });
        } else if (TXErpModelConst.OrgCourseType.OneVOne == classDetail.courseType) {
            // For one-to-one courses no request is made: the decision uses the remaining-balance
            // flags already in the detail, checking hours for hour units and visits otherwise.
            int state = 0;
            String message = "";
            boolean checkRetrain;
            //按小时
            if (TXErpModelConst.ChargeUnit.HOUR == classDetail.chargeUnit
                    || TXErpModelConst.ChargeUnit.HALF_HOUR == classDetail.chargeUnit) {
                message = getString(R.string.txe_course_detail_no_remain_1v1_hour);
                checkRetrain = TXErpModelConst.CourseRemainStatus.NOT_REMAIN == classDetail.remainClassHour;
            } else {
                //按人次
                message = getString(R.string.txe_course_detail_no_remain_1v1_frequency);
                checkRetrain = TXErpModelConst.CourseRemainStatus.NOT_REMAIN == classDetail.remainClassTime;
            }
            if (checkRetrain) {
                //课时是否在足够
                state = 1;
            }

            // With the balance used up, the dialog offers two ways forward: buy more, which opens
            // sign-up, or keep adding lessons through the hint path.
            if (state != 0) {
                AlertDialogHelper.showDialog(TXCourseScheduleDetailActivity.this, null, message,
                        getString(R.string.txe_course_detail_buy_again), new AlertDialogHelper.ButtonClickListener() {
                            @Override
                            public void onButtonClick(AlertDialogHelper dialog) {
                                dialog.dismiss();
                                //购买
                                if (classDetail.studentId <= 0) {
                                    ToastUtil.showShortText(TXCourseScheduleDetailActivity.this, getString(R.string.txe_course_detail_buy_again_no_student_hint));
                                    return;
                                }
                                TXEStudentInfoInCampusGroupModel studentModel = new TXEStudentInfoInCampusGroupModel();
                                studentModel.id = classDetail.studentId;
                                studentModel.mobile = classDetail.studentMobile;
                                studentModel.name = classDetail.studentName;
                                studentModel.campusId = getCampusId();

                                TXEEnrollCourseModelV2 enrollModel = new TXEEnrollCourseModelV2();
                                // The detail's charge enums are mapped to the sign-up model's enum
                                // types through their shared int values.
                                enrollModel.chargeType = TXModelConst.ChargeType.valueOf(classDetail.chargeType.getValue());
                                enrollModel.chargeUnit = TXModelConst.ChargeUnit.valueOf(classDetail.chargeUnit.getValue());
                                enrollModel.courseType = classDetail.courseType;
                                enrollModel.signupedStudentNum = classDetail.studentCount;
                                enrollModel.name = classDetail.signUpCourseName;
                                enrollModel.id = classDetail.signUpCourseId;
                                enrollModel.courseNumber =  classDetail.orgCourseNumber;
                                enrollModel.freq = classDetail.freq;
                                // The price is turned into hundredths and rounded. For example,
                                // 12.5 becomes 1250.
                                enrollModel.price = (long) Math.round(classDetail.price * 100);
                                // freq is raised to at least 1 so the term division below can
                                // never divide by zero.
                                if (enrollModel.freq <= 0) {
                                    enrollModel.freq = 1;
                                }
                                // For term pricing, the pay price is the long total split across
                                // freq, using integer division: 1250 over 3 gives 416. Every other
                                // charge type pays the full price.
                                if (TXModelConst.ChargeType.TERM == enrollModel.chargeType) {
                                    //按期
                                    enrollModel.tempPayPrice = enrollModel.price / enrollModel.freq;
                                } else {
                                    enrollModel.tempPayPrice = enrollModel.price;
                                }
                                TXESignUpActivity.Launcher.startWithCourse(TXCourseScheduleDetailActivity.this, studentModel, enrollModel);
                            }
                        }, getString(R.string.txe_course_detail_add_continue), new AlertDialogHelper.ButtonClickListener() {
                            @Override
                            public void onButtonClick(AlertDialogHelper dialog) {
                                dialog.dismiss();
                                //新增课时
                                TXELessonAddEditActivity.launchWithHint(TXCourseScheduleDetailActivity.this, courseId, TextUtils.isEmpty(classDetail.courseName) ? "" : classDetail.courseName, false);
                            }
                        });
            } else {
                TXELessonAddEditActivity.launchCreate(TXCourseScheduleDetailActivity.this, courseId, TextUtils.isEmpty(classDetail.courseName) ? "" : classDetail.courseName);
            }
        } else {
            //其他类型，未规定
            TXELessonAddEditActivity.launchCreate(TXCourseScheduleDetailActivity.this, courseId, TextUtils.isEmpty(classDetail.courseName) ? "" : classDetail.courseName);
        }
    }

    public final void finishCourseRequest() {
        // Status 1 marks the course finished. On success only the local detail and the finish
        // controls are updated; the baseline finishStatus is left alone so onBackPressed can
        // report the change.
        finishTask = courseService.updateCourseFinishStatus(requestLock,
                courseId, 1, new Callbacks.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult rt, Object args) {
                        if (!isActive()) {
                            return;
                        }
                        if (0L == rt.code) {
                            // The header counts are not refetched; only the button text and notice
                            // change.
                            classDetail.setFinishStatus(1);
                            ToastUtil.showShortText(getString(R.string.txe_finish_course_success_tip));
                            updateFinishButtons();
                        } else {
                            rt.showError();
                        }
                    }
                });
    }

    public final void resumeCourseRequest() {
        // The mirror of finishCourseRequest with status 0, which reopens enrollment; errors are
        // shown by the result itself.
        resumeTask = courseService.updateCourseFinishStatus(requestLock,
                courseId, 0, new Callbacks.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult rt, Object args) {
                        if (!isActive()) {
                            return;
                        }
                        if (0L == rt.code) {
                            classDetail.setFinishStatus(0);
                            ToastUtil.showShortText(getString(R.string.txe_resume_enrollment_success_tip));
                            updateFinishButtons();
                        } else {
                            rt.showError();
                        }
                    }
                });
    }

    /**
     * The dialog is chosen from the current state: a finished course asks to resume, otherwise to
     * finish. One-to-one courses get their own message in both cases. The request is sent only on
     * confirm.
     */
    public final void showFinishDialog() {
        if (classDetail == null) {
            return;
        }
        if (classDetail.isFinish()) {
            AlertDialogHelper.showDialog(TXCourseScheduleDetailActivity.this, null,
                    this.classDetail.is1V1() ? getString(R.string.txe_resume_enrollment_dialog_message_for_1V1) : getString(R.string.txe_resume_enrollment_dialog_message),
                    getString(R.string.tx_cancel), new AlertDialogHelper.ButtonClickListener() {
                        @Override
                        public void onButtonClick(AlertDialogHelper dialog) {
                            dialog.dismiss();
                        }
                    }, getString(R.string.tx_confirm), new AlertDialogHelper.ButtonClickListener() {
                        @Override
                        public void onButtonClick(AlertDialogHelper dialog) {
                            dialog.dismiss();
                            resumeCourseRequest();
                        }
                    });
        } else {
            AlertDialogHelper.showDialog(TXCourseScheduleDetailActivity.this, null,
                    this.classDetail.is1V1() ? getString(R.string.txe_finish_course_dialog_message_for_1V1) : getString(R.string.txe_finish_course_dialog_message),
                    getString(R.string.tx_cancel), new AlertDialogHelper.ButtonClickListener() {
                        @Override
                        public void onButtonClick(AlertDialogHelper dialog) {
                            dialog.dismiss();
                        }
                    }, getString(R.string.tx_confirm), new AlertDialogHelper.ButtonClickListener() {
                        @Override
                        public void onButtonClick(AlertDialogHelper dialog) {
                            dialog.dismiss();
                            finishCourseRequest();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Every clickable view depends on the detail, so all clicks are ignored while it is null.
        if (classDetail == null) {
            return;
        }
        if (v.getId() == R.id.tx_activity_schedule_detail_tab_teacher) {
            // The tabs and the send button open their screens with the course id and a name that
            // is never null.
            TXETeacherListInClassActivity.Companion.start(TXCourseScheduleDetailActivity.this, this.courseId, TextUtils.isEmpty(classDetail.courseName) ? "" : classDetail.courseName);
        } else if (v.getId() == R.id.tx_activity_schedule_detail_tab_student) {
            TXECourseStudentListActivity.start(TXCourseScheduleDetailActivity.this, courseId, TextUtils.isEmpty(classDetail.courseName) ? "" : classDetail.courseName, classDetail.courseType);
        } else if (v.getId() == R.id.tx_activity_schedule_detail_tab_classroom) {
            TXECourseRoomListActivity.start(TXCourseScheduleDetailActivity.this, courseId, TextUtils.isEmpty(classDetail.courseName) ? "" : classDetail.courseName);
        } else if (v.getId() == R.id.tx_activity_schedule_detail_bottom_add_course_tv) {
            //新增课时
            onAddLessonClick();
        } else if (v.getId() == R.id.tx_activity_schedule_detail_bottom_send_course_tv) {
            TXSendScheduleDetailActivity.start(this, courseId, TextUtils.isEmpty(classDetail.courseName) ? "" : classDetail.courseName);
        } else if (v.getId() == R.id.tv_finish_status) {
            showFinishDialog();
        }
    }

    /**
     * 当数据发生增删改查时，需要刷新
     */
    public void onEventMainThread(TeacherChangeEvent event) {
        // Events for other courses are ignored; the flag is only read later, in onResume.
        if (event.courseId != courseId) {
            return;
        }
        needsRefresh = true;
    }

    public void onEventMainThread(LessonChangedEvent event) {
        if (event == null) {
            return;
        }
        // Without loaded rows there is nothing to match against, so the event is ignored.
        if (listView.getAllData() == null) {
            return;
        }
        // A refresh is scheduled only if the changed lesson is one of the rows now listed.
        boolean contain = false;
        for (TXECourseLessonModel lessonModel : listView.getAllData()) {
            if (lessonModel.lessonId == event.lessonId) {
                contain = true;
                break;
            }
        }
        if (contain) {
            needsRefresh = true;
        }
    }

    /**
     * These event types are not filtered by course, so any occurrence schedules a refresh.
     */
    public void onEventMainThread(SimpleRefreshEvent event) {
        needsRefresh = true;
    }

    public void onEventMainThread(StudentClassChangedEvent event) {
        needsRefresh = true;
    }

    public void onEventMainThread(ToggleFlag event) {
        needsRefresh = true;
    }

    public void onEventMainThread(ArrangeEvent event) {
        // Only events whose fromSource is -1 schedule a refresh; every other source value is
        // ignored.
        if (event.fromSource == -1) {
            needsRefresh = true;
        }
    }

    public void onEventMainThread(CourseRefreshEvent event) {
        // These events carry the course id. They are matched against courseId as-is.
        if (event.courseId != courseId) {
            return;
        }
        needsRefresh = true;
    }

    public void onEventMainThread(ClassStatusEvent event) {
        if (event.courseId != courseId) {
            return;
        }
        needsRefresh = true;
    }

    public void onEventMainThread(CourseLessonChangedEvent event) {
        if (event.courseId != courseId) {
            return;
        }
        needsRefresh = true;
    }

    public void onEventMainThread(BatchLessonChangedEvent event) {
        if (event.courseId != courseId) {
            return;
        }
        needsRefresh = true;
    }

    public void onEventMainThread(TimestampPair event) {
        // For this event type, the course id is compared with its startMillis field.
        if (event.startMillis != courseId) {
            return;
        }
        needsRefresh = true;
    }

    public void onEventMainThread(LongPair event) {
        // For this event type, the course id is compared with its first field.
        if (event.first != courseId) {
            return;
        }
        needsRefresh = true;
    }

    /**
     * Any enrollment charge schedules a refresh, whichever course it concerns.
     */
    public void onEventMainThread(EnrollChargedEvent event) {
        needsRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before the reload starts, so events arriving during the reload
        // schedule another one on the next resume.
        if (needsRefresh) {
            needsRefresh = false;
            reloadClassDetail();
        }
    }

    /**
     * Builds the update event from the freshly applied detail and posts it. It is only called
     * after a successful reload, when classDetail is non-null.
     */
    public final void postUpdateEvent() {
        // 发送课程信息更新事件
        DeviceStats event = new DeviceStats();
        event.lastUpdateTime = courseId;
        event.retryCount = classDetail.studentCount;
        event.errorCode = classDetail.teacherCount;
        event.sentCount = classDetail.tutorCount;
        // pendingCount is 1 when anything has been arranged: for hour and half-hour units that
        // means non-zero arranged minutes, otherwise a non-zero lesson count. For example, 90
        // arranged minutes under HOUR gives 1.
        event.pendingCount = (TXErpModelConst.ChargeUnit.HALF_HOUR == classDetail.chargeUnit ||
                TXErpModelConst.ChargeUnit.HOUR == classDetail.chargeUnit) ?
                (classDetail.arrangedMinutes != 0 ? 1 : 0) : (classDetail.lessonCount != 0 ? 1 : 0);
        EventUtils.postEvent(event);
    }
}
