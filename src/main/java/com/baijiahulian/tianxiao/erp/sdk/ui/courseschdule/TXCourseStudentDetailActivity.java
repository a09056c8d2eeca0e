/*
 * Shows one student's enrolment in one course: a header with the student's contact, charge,
 * attendance and status, a list of that student's lessons, and actions to schedule, quit the class
 * or transfer out. The course and student ids arrive as intent extras and are read in preInit.
 * Each refresh calls loadDetail, whose callback stores names, ids and permission values in fields,
 * fills the list and calls bindDetail for the header. The click handlers and checkTransfer later
 * read those stored fields. Change events only set RESULT_OK and a needRefresh flag, which
 * onResume consumes, or close the page when the student leaves the course.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseStudentDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseStudentLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferCheckModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollCertificateActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollCourseSupplyInfoActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollQuitClassActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.TXELessonDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.rollout.TXETransferRollOutActivity;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.CourseLessonChangeEvent;
import unnamed.CourseScheduleChangeEvent;
import unnamed.CourseSignChangeEvent;
import unnamed.StudentDetailLessonCell;
import unnamed.CourseUpdateEvent;
import unnamed.EnrollUpdateEvent;
import unnamed.SchedulePresenter;
import unnamed.ImageHelper;
import unnamed.LoadingDialogs;
import unnamed.ManagerFacade;
import unnamed.QuitClassEvent;
import unnamed.ServiceDataRequester;
import unnamed.StudentCourseRemovedEvent;
import unnamed.ToastUtil;
import unnamed.TransferRequestManager;

/**
 * Lesson list page for a single course and student pair; rows are TXECourseStudentLessonModel
 * items and clicks on buttons, avatar and the call icon all go through onClick.
 */
public class TXCourseStudentDetailActivity extends BaseListActivity<TXECourseStudentLessonModel> implements View.OnClickListener {

    /**
     * Passed as the request code when the quit-class page is opened from onClick.
     */
    public static final int REQUEST_CODE = 11110;
    /**
     * Both ids come from the "course_id" and "student_id" extras and default to 0 when an extra is
     * absent; every request and event filter here uses them.
     */
    public long courseId;
    public long studentId;
    /**
     * Container of the action buttons; loadDetail hides it for a DEL student and shows it for an
     * IN student.
     */
    public LinearLayout buttonsLayout2;
    public TextView scheduleButton;
    public TextView deleteButton;
    public TextView changeButton;
    public TextView nameText;
    public TextView phoneText;
    public LinearLayout courseInfoLayout;
    public TextView courseText;
    public TextView signText;
    public TextView consumeRuleText;
    public CommonImageView avatarView;
    /**
     * Call icon in the header; it stays disabled until bindDetail sees a non-empty mobile number.
     */
    public View calView;
    public SchedulePresenter dataService;
    public TextView lessonCountText;
    public TextView remainMoneyText;
    /**
     * Tag passed with every request made by this page; onDestroy sets it to null.
     */
    public Object requestTag = new Object();
    public TextView statusText;
    public View headerView;
    /**
     * Set by the change events while the page may be in the background and cleared in onResume, so
     * that several events collapse into one showContent call.
     */
    public boolean needRefresh = false;
    public TransferRequestManager transferService;
    /**
     * courseType, userId, visitStuDetail and permissionType keep their defaults until the first
     * successful loadDetail; checkTransfer and onClick read them afterwards.
     */
    public TXErpModelConst.OrgCourseType courseType;
    public long userId;
    public boolean visitStuDetail;
    public int permissionType;


    /**
     * Plain launch with no result; use launchForResult when the caller needs the RESULT_OK that
     * the change events set.
     */
    public static void start(CampusContext context, long courseId, long studentId) {
        context.getAndroidContext().startActivity(createIntent(context, courseId, studentId));
    }

    public static void launchForResult(Activity activity, long courseId, long studentId, int requestCode, CampusContext context) {
        activity.startActivityForResult(createIntent(context, courseId, studentId), requestCode);
    }

    /**
     * The extra keys written here must match the ones read in preInit; the campus is also written
     * into the intent through CampusUtils.
     */
    public static Intent createIntent(CampusContext context, long courseId, long studentId) {
        Intent intent = new Intent(context.getAndroidContext(), TXCourseStudentDetailActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("student_id", studentId);
        CampusUtils.putCampusToIntent(intent, context);
        return intent;
    }

    @Override
    public boolean initContentView() {
        setContentView(R.layout.tx_activity_course_student_detail);
        return true;
    }

    @Override
    public int getListViewId() {
        return R.id.activity_course_student_detail_list;
    }

    /**
     * Runs before onCreate's body, so the ids and both services are already set when the base
     * class first refreshes or builds the header.
     */
    @Override
    public void preInit() {
        super.preInit();
        Intent intent = getIntent();
        courseId = intent.getLongExtra("course_id", 0L);
        studentId = intent.getLongExtra("student_id", 0L);
        dataService = CampusComponents.getInstance(this).getCourseService();
        transferService = CampusComponents.getInstance(this).getReportService();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getString(R.string.txe_activity_course_student_detail_title));

        // The buttons belong to the activity layout rather than the list header, so they are
        // looked up here and not in onCreateHeaderView.
        buttonsLayout2 = (LinearLayout) findViewById(R.id.activity_course_student_detail_btns_ll);
        scheduleButton = (TextView) findViewById(R.id.activity_course_student_detail_btn_schedule);
        deleteButton = (TextView) findViewById(R.id.activity_course_student_detail_btn_delete);
        changeButton = (TextView) findViewById(R.id.activity_course_student_detail_btn_change);
        scheduleButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Every header view reference used by bindDetail is assigned here; if no header is given they
     * all stay null, which is why bindDetail checks headerView first.
     */
    @Override
    public void onCreateHeaderView(View headerView) {
        super.onCreateHeaderView(headerView);
        if (headerView == null) return;
        this.headerView = headerView;
        nameText = (TextView) headerView.findViewById(R.id.activity_course_student_detail_stu_name);
        phoneText = (TextView) headerView.findViewById(R.id.acitivty_course_student_detail_stu_phone);
        courseInfoLayout = (LinearLayout) headerView.findViewById(R.id.activity_course_student_detail_ll_course_info);
        courseText = (TextView) headerView.findViewById(R.id.activity_course_student_detail_tv_course);
        signText = (TextView) headerView.findViewById(R.id.activity_course_student_detail_tv_sign);
        consumeRuleText = (TextView) headerView.findViewById(R.id.activity_course_student_detail_tv_consume_rule);
        avatarView = (CommonImageView) headerView.findViewById(R.id.activity_course_student_detail_stu_img);
        calView = headerView.findViewById(R.id.activity_course_student_detail_cal_img);
        // Disabled until a phone number is known, so a tap before data arrives or without a number
        // does nothing.
        calView.setEnabled(false);
        calView.setOnClickListener(this);
        lessonCountText = (TextView) headerView.findViewById(R.id.txe_activity_course_student_detail_stu_lesson_count);
        remainMoneyText = (TextView) headerView.findViewById(R.id.txe_activity_course_student_detail_stu_remain_money);
        statusText = (TextView) headerView.findViewById(R.id.tv_status);
        avatarView.setOnClickListener(this);

    }

    /**
     * Pull-to-refresh and first load both go through loadDetail; the whole lesson list comes in
     * one response, which is why onLoadMore is left empty.
     */
    @Override
    public void onRefresh() {
        //获取详情数据
        loadDetail();
    }

    @Override
    public void onLoadMore(TXECourseStudentLessonModel offsetTag) {

    }

    /**
     * Type 1, used only for the last row, builds the cell with true; every other row gets false.
     */
    @Override
    public CellHolder<TXECourseStudentLessonModel> onCreateCell(int cellType) {
        switch (cellType) {
            case 1:
                return new StudentDetailLessonCell(this, true);
            default:
                return new StudentDetailLessonCell(this, false);
        }
    }

    /**
     * Marks only the final row as type 1. With three lessons, the item at index 2 equals size
     * minus 1 and gets 1, while indexes 0 and 1 get 0. On an empty list indexOf gives -1, which
     * equals size minus 1, so the result is 1.
     */
    @Override
    public int getItemViewType(@Nullable TXECourseStudentLessonModel offsetTag) {
        int index = listView.getAllData().indexOf(offsetTag);
        if (index == listView.getAllData().size() - 1) return 1;
        return 0;
    }

    /**
     * The tag is cleared before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        requestTag = null;
        super.onDestroy();
    }

    /**
     * Consumes the flag set by the change events; it is reset before showContent so one resume
     * handles it once.
     */
    @Override
    public void onResume() {
        super.onResume();
        //如果需要refresh
        if (needRefresh) {
            needRefresh = false;
            showContent();
        }
    }

    /**
     * Fills the header from one detail model; it returns early when no header exists, and
     * loadDetail calls it only after a successful, non-null response.
     */
    public final void bindDetail(TXCourseStudentDetailModel detailModel) {
        if (headerView == null) return;
        //学生头像
        ImageLoader.displayImage(detailModel.avatarUrl, avatarView, ImageHelper.createAvatarOptions());
        //学生名字
        nameText.setText(detailModel.studentName);
        //学生电话
        if (TextUtils.isEmpty(detailModel.mobile)) {
            phoneText.setText(getString(R.string.txe_activity_course_student_detail_phone_empty_tips));
            calView.setEnabled(false);
        } else {
            phoneText.setText(detailModel.mobile);
            calView.setEnabled(true);
        }
        //课程名字
        courseText.setText(detailModel.courseName);
        //consume rule
        consumeRuleText.setText(detailModel.consumeRuleStr);
        //课时信息
        if (detailModel.chargeUnit == TXErpModelConst.ChargeUnit.NOT_SET || detailModel.chargeUnit == TXErpModelConst.ChargeUnit.FREQUENCY) {//按次或者不计费
            remainMoneyText.setText(getString(R.string.txe_course_student_detail_lesson_remain_tuition, detailModel.remainTuition));
            lessonCountText.setText(getString(R.string.txe_course_student_detail_lesson_count_by_frequency, detailModel.finishClassTimesForKexiao, detailModel.totalClassTimesForKexiao));
        } else if (detailModel.chargeUnit == TXErpModelConst.ChargeUnit.HOUR || detailModel.chargeUnit == TXErpModelConst.ChargeUnit.HALF_HOUR) {//按课时
            remainMoneyText.setText(getString(R.string.txe_course_student_detail_lesson_remain_tuition, detailModel.remainTuition));
            lessonCountText.setText(getString(R.string.txe_course_student_detail_lesson_count_by_hour, detailModel.finishClassTimesForKexiao, detailModel.totalClassTimesForKexiao));
        }
        //课程签到状态
        if (detailModel.lessons != null) {
            signText.setText(getString(R.string.txe_activity_course_student_detail_list_header_sign_up_info, countAttendedLessons(detailModel), detailModel.lessons.size()));
        }
        // With no lessons the info block gets fully rounded corners; with lessons only its top
        // corners are rounded, presumably so it joins the list below.
        if (detailModel.lessons == null || detailModel.lessons.size() == 0) {
            courseInfoLayout.setBackgroundResource(R.drawable.tx_shape_white_pure_corner);
        } else {
            courseInfoLayout.setBackgroundResource(R.drawable.tx_shape_white_pure_top_corner);
        }
        //显示该学员课程是否已完课
        if (detailModel.status == TXErpModelConst.CourseStudentStatus.DEL) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.txe_course_retire);
        } else if (detailModel.status == TXErpModelConst.CourseStudentStatus.CHANGE) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.txe_course_transfer);
        } else {
            if (detailModel.isFinish()) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.txe_course_finish);
            } else {
                statusText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 计算签到课时数目
     *
     * @param detailModel 详细信息
     * @return 签到课时数目
     */
    public int countAttendedLessons(TXCourseStudentDetailModel detailModel) {
        int count = 0;
        for (int i = 0; i < detailModel.lessons.size(); i++) {
            TXErpModelConst.StudentSignStatus status = detailModel.lessons.get(i).status;
            if (status == TXErpModelConst.StudentSignStatus.ATTENDANCE) count++;
        }
        return count;
    }

    /**
     * Opens the lesson tapped, using its lessonId.
     */
    @Override
    public void onItemClick(TXECourseStudentLessonModel data, View view) {
        TXELessonDetailActivity.launch(this, data.lessonId);
    }

    /**
     * Fetches the detail for courseId and studentId and applies it. A response for an inactive
     * page is dropped, a successful null model is ignored and leaves the screen as it was, and a
     * non-zero code shows the error in the list.
     */
    public void loadDetail() {
        dataService.fetchCourseStudentDetail(requestTag, courseId, studentId, new ServiceDataRequester.ModelCallback<TXCourseStudentDetailModel>() {
            @Override
            public void onModelResult(RequestResult response, final TXCourseStudentDetailModel model, Object after) {
                if (!isActive()) return;
                if (response.code == 0) {
                    if (model == null) return;
                    // These fields are stored before any view work because the transfer check and
                    // the call and avatar clicks read them later.
                    courseName = model.courseName;
                    courseType = model.courseType;
                    studentName = model.studentName;
                    userId = model.userId;
                    visitStuDetail = model.visitStuDetail;
                    permissionType = model.type;
                    listView.setAllData(model.lessons);
                    // The "course detail" menu item, id 0, is added only when the model has a
                    // course URL; its click opens that URL from the model captured by this
                    // callback.
                    if (!TextUtils.isEmpty(model.courseUrl)) {
                        BaseTitleActivity.MenuItem courseDetail = new BaseTitleActivity.MenuItem();
                        courseDetail.id = 0;
                        courseDetail.title = getString(R.string.txe_activity_course_student_detail_course_detail);
                        courseDetail.type = 2;
                        setCustomMenuItems(new BaseTitleActivity.MenuItem[]{courseDetail}, new BaseTitleActivity.OnMenuClickListener() {
                            @Override
                            public void onMenuClick(int itemId, Object data) {
                                if (itemId == 0) {
                                    TXWebViewFragment.launch(TXCourseStudentDetailActivity.this, model.courseUrl);
                                }
                            }
                        });
                    }
                    // Statuses other than DEL and IN leave the button bar as it was. The schedule
                    // button is only ever made visible here, never hidden.
                    if (model.status == TXErpModelConst.CourseStudentStatus.DEL) {
                        buttonsLayout2.setVisibility(View.GONE);
                    } else if (model.status == TXErpModelConst.CourseStudentStatus.IN) {
                        buttonsLayout2.setVisibility(View.VISIBLE);
                        //是否有排课权限
                        if (model.arrangePermission == TXModelConst.BoolType.TRUE) {
                            scheduleButton.setVisibility(View.VISIBLE);
                        }
                    }
                    bindDetail(model);
                } else {
                    listView.showError(TXCourseStudentDetailActivity.this, response.code, response.message);
                }
            }
        }, studentId);
    }

    /**
     * Taken from the last successful detail load; null before that, which the call-icon path
     * checks for.
     */
    public String courseName;
    public String studentName;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_course_student_detail_btn_schedule) {
            TXCourseScheduleDetailActivity.start(this, courseId);
        } else if (v.getId() == R.id.activity_course_student_detail_btn_delete) {//退课
            // Opens the quit-class page with REQUEST_CODE; the zeros are passed as the page's
            // other ids.
            TXEEnrollQuitClassActivity.launch(this, 0L, courseId, 0L, userId, studentId, REQUEST_CODE, this);
        } else if (v.getId() == R.id.activity_course_student_detail_btn_change) {//转出 //先进行转出相关的检查
            checkTransfer();
        } else if (v.getId() == R.id.activity_course_student_detail_cal_img) {
            if (TextUtils.isEmpty(studentName)) {
                ToastUtil.showShortText(this, getString(R.string.txe_course_student_detail_student_name_empty));
                return;
            }
            if (TextUtils.isEmpty(String.valueOf(phoneText.getText()))) {
                ToastUtil.showShortText(this, getString(R.string.txe_course_student_detail_student_phone_empty));
                return;
            }
            ManagerFacade.sendTask(this, studentId, studentName, String.valueOf(phoneText.getText()));
        } else if (v.getId() == R.id.activity_course_student_detail_stu_img) {
            // permissionType comes from model.type; 0 picks the first denial tip and removeItem,
            // and any other value picks the second tip and restoreRecord.
            if (!visitStuDetail) {
                ToastUtil.showShortText(this, getString(permissionType == 0 ? R.string.txe_course_student_detail_lead_permission_denied_tips : R.string.txe_course_student_detail_student_permission_denied_tips));
            } else {
                if (permissionType == 0)
                    ManagerFacade.removeItem(this, studentId);
                else
                    ManagerFacade.restoreRecord(this, studentId);
            }

        }
    }

    /**
     * Runs the transfer pre-check while a loading dialog is shown. The dialog is dismissed only if
     * the page is still active. A successful non-null result leads to one of three pages, and a
     * failed response is handed to handleError.
     */
    public final void checkTransfer() {
        LoadingDialogs.show(this, getString(R.string.tx_doing));
        transferService.checkTransfer(requestTag, studentId, courseId, new ServiceDataRequester.ModelCallback<TXETransferCheckModel>() {
            @Override
            public void onModelResult(RequestResult response, final TXETransferCheckModel model, Object after) {
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (0L == response.code) {
                    if (model == null) return;
                    // A non-empty checkInfoList means the check failed and goes to the supply-info
                    // page; an empty or null list means it passed.
                    if (model.checkInfoList == null || model.checkInfoList.isEmpty()) {
                        //检查通过
                        if (model.signupPurchaseId > 0) {
                            ConfirmDialog.showDialog(TXCourseStudentDetailActivity.this, null, getString(R.string.txe_course_student_detail_not_complete_transfer_tips),
                                    getString(R.string.tx_close), new ConfirmDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(ConfirmDialog dialog) {
                                            dialog.dismissDialog();
                                        }
                                    }, getString(R.string.txe_course_student_detail_goto_process), new ConfirmDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(ConfirmDialog dialog) {
                                            dialog.dismissDialog();
                                            TXEEnrollCertificateActivity.launch(TXCourseStudentDetailActivity.this, TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_PAY, model.signupPurchaseId);
                                        }
                                    });
                        } else {
                            // Passes courseName and courseType from the last loadDetail, so they
                            // are null if the detail never loaded.
                            TXETransferRollOutActivity.start(TXCourseStudentDetailActivity.this,
                                    studentId,
                                    courseId,
                                    courseName,
                                    "",
                                    courseType);
                        }
                    } else {
                        //检查不通过 补充资料
                        TXEEnrollCourseSupplyInfoActivity.start(TXCourseStudentDetailActivity.this, model.checkInfoList, getString(R.string.txe_course_student_detail_course_info_tips));
                    }
                } else {
                    response.handleError();
                }
            }
        });
    }

    /**
     * RESULT_OK is set at once, so the caller learns something changed even if this page is not
     * reloaded before it closes.
     */
    public void onEventMainThread(CourseUpdateEvent event) {
        if (event != null && courseId == event.courseId) {
            setResult(RESULT_OK);
            needRefresh = true;
        }
    }

    /**
     * Reacts to every QuitClassEvent without comparing course ids. It posts a
     * StudentCourseRemovedEvent for this course and student, sets RESULT_OK and closes the page.
     */
    public void onEventMainThread(QuitClassEvent event) {
        StudentCourseRemovedEvent removedEvent = new StudentCourseRemovedEvent();
        removedEvent.courseId = courseId;
        removedEvent.studentId = studentId;
        EventUtils.postEvent(removedEvent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Events for other courses are ignored; a match marks the result and defers the reload to
     * onResume.
     */
    public void onEventMainThread(CourseLessonChangeEvent event) {
        if (event.courseId != courseId) {
            return;
        }
        setResult(RESULT_OK);
        needRefresh = true;
    }

    /**
     * Same course filter and deferred reload as for lesson changes.
     */
    public void onEventMainThread(CourseSignChangeEvent event) {
        if (event.courseId != courseId) {
            return;
        }
        setResult(RESULT_OK);
        needRefresh = true;
    }

    /**
     * Same course filter and deferred reload as for lesson changes.
     */
    public void onEventMainThread(CourseScheduleChangeEvent event) {
        if (event.courseId != courseId) {
            return;
        }
        setResult(RESULT_OK);
        needRefresh = true;
    }

    /**
     * RESULT_OK is set for every enrolment update, including a null event. Only shouldClose posts
     * the removal event and finishes, and any other update waits for the next resume to reload.
     */
    public void onEventMainThread(EnrollUpdateEvent event) {
        setResult(RESULT_OK);
        // the enrollment change may require closing this page
        if (event != null && event.shouldClose) {
            StudentCourseRemovedEvent removedEvent = new StudentCourseRemovedEvent();
            removedEvent.courseId = courseId;
            removedEvent.studentId = studentId;
            EventUtils.postEvent(removedEvent);
            setResult(RESULT_OK);
            finish();
        } else {
            needRefresh = true;
        }
    }
}
