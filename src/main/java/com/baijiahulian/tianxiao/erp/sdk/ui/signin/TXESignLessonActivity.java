/*
 * Shows the students of one lesson and lets the teacher select them and set, or cancel, their
 * attended, leave or missed status; a separate action marks every remaining unsigned student as
 * attended. loadSignList fills listView and signListModel, rebuilds quitStudents from the fresh
 * rows, clears the selection, then recounts and refreshes the views. After each tap, select-all,
 * event or commit reply, the selection label and action buttons are recomputed from listView data,
 * quitStudents and selectedStudents. Commits go through signApi.fetchSignResults to
 * StatusCommitCallback or AttendanceCommitCallback, which edit these lists and call back into the
 * refresh methods. onDestroy posts the final counts in a LessonChangedEvent.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXStudentSignListModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ClassRefreshEvent;
import unnamed.ConfirmDialog;
import unnamed.DateFormatter;
import unnamed.GuideUtils;
import unnamed.LessonChangedEvent;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.SignRequests;
import unnamed.SignStudentCell;
import unnamed.StudentStatusChangedEvent;
import unnamed.TipPopupHelper;

/**
 * 学员签到列表 即某节课程中，给上课学员签到
 */
public class TXESignLessonActivity extends BaseListActivity<TXESignStudentModel> implements View.OnClickListener,
        SignStudentCell.SelectionChecker,
        SignStudentCell.VisibilityChecker,
        SignStudentCell.HintProvider,
        SignStudentCell.FoundPolicy {

    /**
     * These extra keys must match the ones preInit reads; the campus of the caller is also copied
     * into the intent.
     */
    public static void launch(CampusContext from, long lessonId, boolean showGotoClass) {
        Intent intent = new Intent(from.getAndroidContext(), TXESignLessonActivity.class);
        intent.putExtra("intent.in.long.lesson.id", lessonId);
        intent.putExtra("intent.in.bool.show.goto.class", showGotoClass);
        CampusUtils.putCampusToIntent(intent, from);
        from.getAndroidContext().startActivity(intent);
    }

    //model
    public List<TXESignStudentModel> quitStudents = new ArrayList<>();
    /**
     * Students picked for a batch action. onItemClick skips quit rows and select-all removes them,
     * so its size is compared with list size minus quitStudents.size(); quitStudents holds rows
     * whose status is CHANGE or DEL.
     */
    public List<TXESignStudentModel> selectedStudents = new ArrayList<>();

    //widgets
    public TextView dateView;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView classNameView;
    public TextView lessonNameView;
    public TextView courseInfoView;
    public ImageView studentListButton;
    public TextView selectAllView;
    public LinearLayout selectedCountLayout;
    public TextView selectedCountView;
    public TextView signOtherView;
    public TextView missView;
    public TextView leaveView;
    public TextView attendanceView;
    public AppBarLayout appBarLayout;
    public TextView lockTipsView;

    //data
    public boolean showGotoClass;
    /**
     * Stays -1 when the intent carries no lesson id.
     */
    public long lessonId;
    /**
     * Besides making requests, holds a shared copy of the students that is pushed before the
     * search and student-list screens open, and is cleared in preInit and onDestroy.
     */
    public SignRequests signApi;
    /**
     * Until the first load succeeds, this is a blank model with only lessonId set in preInit; it
     * is then replaced by the server model.
     */
    public TXStudentSignListModel signListModel;
    /**
     * Handle of the in-flight list request, cancelled before a reload and in onDestroy.
     */
    public RequestHandle pendingRequest;

    /**
     * attendedCount always equals normalAttendedCount plus tempAttendedCount after
     * countSignStatus; all three are sent in the LessonChangedEvent.
     */
    public int attendedCount = 0;
    public int normalAttendedCount = 0;
    public int tempAttendedCount = 0;

    /**
     * 用来让跳转过来的学员变色子
     */
    public TXESignStudentModel highlightStudent = null;

    /**
     * 设置或取消选中学员的签到状态，超过5人时先弹框确认
     */
    public final void confirmBatchSign(final boolean isCancel, final TXErpModelConst.StudentSignStatus status) {
        // With no selection nothing is sent. With 1 to 5 students the commit goes out at once;
        // with 6 or more a confirm dialog shows the count first. For example, 5 is sent directly
        // and 6 asks first. A cancel always submits NOT_SING.
        if (selectedStudents.isEmpty())
            return;
        if (selectedStudents.size() < 6) {
            commitSignStatus(collectStudentIds(selectedStudents), isCancel ? TXErpModelConst.StudentSignStatus.NOT_SING : status, TXModelConst.CommitConfirm.NO);
            return;
        }
        //这里配置一下要显示的文案
        String statusString = null;
        // statusString stays null for any status other than these three.
        if (TXErpModelConst.StudentSignStatus.ATTENDANCE == status) {
            statusString = getString(R.string.txe_sign_attendance);
        } else if (TXErpModelConst.StudentSignStatus.LEAVE == status) {
            statusString = getString(R.string.txe_sign_leave);
        } else if (TXErpModelConst.StudentSignStatus.MISS == status) {
            statusString = getString(R.string.txe_sign_miss);
        }
        String message = isCancel ? getString(R.string.txe_sign_cancel_confirm, selectedStudents.size(), statusString) :
                getString(R.string.txe_sign_action_confirm, selectedStudents.size(), statusString);
        ConfirmDialog.show(this, null, message,
                getString(R.string.tx_cancel),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                },
                getString(R.string.tx_confirm),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        // Ids are collected when Confirm is pressed, so they reflect the selection
                        // at that moment.
                        commitSignStatus(collectStudentIds(selectedStudents), isCancel ? TXErpModelConst.StudentSignStatus.NOT_SING : status, TXModelConst.CommitConfirm.NO);
                    }
                });
    }

    /**
     * 提交批量的学生状态
     */
    public final void commitSignStatus(List<Long> ids, TXErpModelConst.StudentSignStatus status, TXModelConst.CommitConfirm confirm) {
        // The loading dialog is dismissed by the callback once a reply arrives while the activity
        // is active. The first attempt uses CommitConfirm.NO; the callback's 2022031002 branch
        // retries with YES.
        LoadingDialogs.show(this);
        signApi.fetchSignResults(this, lessonId, ids, status.getValue(), confirm.getValue(), new StatusCommitCallback(this, status, ids));
    }


    /**
     * 提交批量学生的签到状态为出勤
     */
    public final void commitAttendance(List<Long> ids, TXModelConst.CommitConfirm confirm) {
        LoadingDialogs.show(this);
        // Same flow as commitSignStatus, but the status is fixed to ATTENDANCE and the reply goes
        // to AttendanceCommitCallback.
        signApi.fetchSignResults(this, lessonId, ids, TXErpModelConst.StudentSignStatus.ATTENDANCE.getValue(), confirm.getValue(), new AttendanceCommitCallback(this, ids));
    }


    @Override
    public boolean shouldPlayFoundAnim(TXESignStudentModel data) {
        // Clearing highlightStudent makes the found animation play only once, for the first cell
        // bound with an equal student.
        if (highlightStudent != null && data != null && data.equals(highlightStudent)) {
            highlightStudent = null;
            return true;
        }
        return false;
    }

    /**
     * 计算学生的签到状态数目
     */
    public void recountSignStatus() {
        countSignStatus(listView.getAllData());
    }

    /**
     * 计算学生的签到状态数目
     */
    public void countSignStatus(List<TXESignStudentModel> students) {
        // The counters are reset first, because both callbacks and the event handler call this
        // again after every change.
        attendedCount = 0;
        normalAttendedCount = 0;
        tempAttendedCount = 0;
        int signCount = 0;
        // For example, rows ATTENDANCE with tempFlag 1, ATTENDANCE with tempFlag 0, LEAVE and
        // NOT_SING give attended 2, temp 1, normal 1 and signCount 3.
        for (TXESignStudentModel student : students) {
            if (TXErpModelConst.StudentSignStatus.ATTENDANCE == student.signStatus) {
                attendedCount++;
                if (student.tempFlag == 1) {
                    tempAttendedCount++;
                } else {
                    normalAttendedCount++;
                }
            }
            if (TXErpModelConst.StudentSignStatus.ATTENDANCE == student.signStatus
                    || TXErpModelConst.StudentSignStatus.LEAVE == student.signStatus
                    || TXErpModelConst.StudentSignStatus.MISS == student.signStatus) {
                signCount++;
            }
        }
        // signCount is stored on the model so that onDestroy can send it.
        if (signListModel != null)
            signListModel.signCount = signCount;
    }


    @Override
    public boolean isVisible(TXESignStudentModel data) {
        // Only the first four rows count as visible. indexOf uses equals and gives -1 for a
        // missing row, which yields false.
        int pos = listView.getAllData().indexOf(data);
        return pos >= 0 && pos < 4;
    }

    @Override
    public String getHint(TXESignStudentModel data) {
        return null;
    }

    /*
     * 未签到的学生ID，并且需要去除离班学生
     */
    public List<Long> collectUnsignedStudentIds() {
        // Used by signAllOthers; quit rows are left out even when they are unsigned.
        List<Long> ids = new ArrayList<>();
        for (TXESignStudentModel student : listView.getAllData()) {
            if (TXErpModelConst.StudentSignStatus.NOT_SING == student.signStatus && !isQuitStudent(student))
                ids.add(student.studentId);
        }
        return ids;
    }

    public final List<Long> collectStudentIds(List<TXESignStudentModel> students) {
        List<Long> ids = new ArrayList<>();
        // Null or empty input gives an empty list.
        if (students != null && students.size() > 0)
            for (TXESignStudentModel student : students) {
                ids.add(student.studentId);
            }
        return ids;
    }

    public void onEventMainThread(ClassRefreshEvent event) {
        if (event == null)
            return;

        // Events without lesson ids are ignored; showContent runs once for every id that matches
        // this lesson.
        if (event.lessonIds == null || event.lessonIds.length == 0)
            return;

        for (long id : event.lessonIds) {
            if (id == lessonId) {
                showContent();
            }
        }
    }

    /***
     * 当得知 表扬/点评 编辑班级学员/备注的操作后，刷新列表对应的数据
     */
    public void onEventMainThread(StudentStatusChangedEvent event) {
        if (event == null)
            return;

        if (event.lessonIds == null || event.lessonIds.length == 0) {
            return;
        }

        // The student copied from the event must be present before any row can be matched.
        if (event.student == null)
            return;
        for (long id : event.lessonIds) {
            if (id == this.lessonId) {
                // For a matching lesson, the first row with the same studentId takes the event's
                // fields. If the row is now quit, it is recorded and deselected, and then the
                // counts and views are refreshed.
                for (TXESignStudentModel tmp : listView.getAllData()) {
                    if (event.student.studentId == tmp.studentId) {
                        //replace
                        tmp.status = event.student.status;
                        tmp.signStatus = event.student.signStatus;
                        tmp.signRemark = event.student.signRemark;
                        tmp.sendToStu = event.student.sendToStu;
                        listView.updateItem(tmp);
                        // The contains check keeps a row from being added to quitStudents twice.
                        if (isQuitStudent(tmp) && !quitStudents.contains(tmp)) {
                            quitStudents.add(tmp);
                            selectedStudents.remove(tmp);
                        }
                        recountSignStatus();
                        refreshSelectionState();
                        refreshActionButtonsAll();
                        // Leaves only the row loop; the lesson-id loop continues.
                        break;
                    }
                }
            }
        }
    }

    public final void initToolbarActions() {
        setDefaultBackButton();
        setSearchText(getString(R.string.txe_sign_student_search_hint));
        setSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen reads its students from signApi, so the current rows are
                // pushed first. Request code 10001 is matched in onActivityResult.
                signApi.setSignStudents(listView.getAllData());
                TXESignStudentSearchActivity.launch(TXESignLessonActivity.this, 10001, TXESignLessonActivity.this);
            }
        });

        // The go-to-class button exists only when the launcher asked for it.
        if (showGotoClass)
            setRightTextButton(getString(R.string.txe_sign_goto_class), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TXESignClassInfoActivity.launch(TXESignLessonActivity.this, signListModel.courseId, signListModel.courseType, signListModel.courseName, signListModel.studentCount);
                }
            });
    }

    public final void initViews() {
        dateView = (TextView) findViewById(R.id.txe_activity_sign_lesson_tv_date);
        startTimeView = (TextView) findViewById(R.id.txe_activity_sign_lesson_tv_start_time);
        endTimeView = (TextView) findViewById(R.id.txe_activity_sign_lesson_tv_end_time);
        classNameView = (TextView) findViewById(R.id.txe_activity_sign_lesson_tv_class_name);
        lessonNameView = (TextView) findViewById(R.id.txe_activity_sign_lesson_tv_lesson_name);
        courseInfoView = (TextView) findViewById(R.id.txe_activity_sign_lesson_tv_course_info);
        studentListButton = (ImageView) findViewById(R.id.txe_activity_sign_lesson_iv_student_list);
        selectAllView = (TextView) findViewById(R.id.txe_activity_sign_lesson_tv_select_all);
        selectedCountLayout = (LinearLayout) findViewById(R.id.txe_activity_sign_lesson_ll_selected_count);
        selectedCountView = (TextView) findViewById(R.id.txe_activity_sign_lesson_tv_selected_count);
        signOtherView = (TextView) findViewById(R.id.txe_activity_sign_lesson_tv_sign_all_other);
        missView = (TextView) findViewById(R.id.txe_activity_sign_lesson_tv_miss);
        leaveView = (TextView) findViewById(R.id.txe_activity_sign_lesson_tv_leave);
        attendanceView = (TextView) findViewById(R.id.txe_activity_sign_lesson_tv_attendance);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        lockTipsView = (TextView) findViewById(R.id.tv_lock_tips);

        // Stays disabled until a successful load enables it, so it is never tapped without list
        // data.
        studentListButton.setEnabled(false);
        studentListButton.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        signOtherView.setOnClickListener(this);
        missView.setOnClickListener(this);
        leaveView.setOnClickListener(this);
        attendanceView.setOnClickListener(this);

        // With the blank model from preInit this shows the "--" placeholders for teacher and room.
        bindLessonInfo(true);
    }

    public final boolean isQuitStudent(TXESignStudentModel student) {
        // Quit is judged only by the course-student status: CHANGE or DEL.
        return TXErpModelConst.CourseStudentStatus.CHANGE == student.status || TXErpModelConst.CourseStudentStatus.DEL == student.status;
    }

    public final void loadSignList() {
        // An earlier list request is dropped before a new one starts, for example on a repeated
        // pull-to-refresh.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        pendingRequest = signApi.fetchStudentSignList(this, lessonId, new ServiceDataRequester.ModelCallback<TXStudentSignListModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXStudentSignListModel data, Object userData) {
                if (!isActive())
                    return;
                if (0L == rt.code) {
                    // The model must be assigned before bindLessonInfo reads it. The selection and
                    // quit list are then rebuilt from the fresh rows, so old selections do not
                    // outlive a reload.
                    listView.setAllData(data.students);
                    signListModel = data;
                    bindLessonInfo(false);

                    selectedStudents.clear();
                    quitStudents.clear();
                    for (TXESignStudentModel student : data.students) {
                        if (isQuitStudent(student))
                            quitStudents.add(student);
                    }
                    signApi.setSignStudents(data.students);
                    studentListButton.setEnabled(true);

                    // Counts and views are computed from data.students directly, which is the same
                    // list just given to listView.
                    countSignStatus(data.students);
                    refreshSelectionViews(data.students);
                    refreshActionButtons(data.students);

                    //显示备注引导
                    GuideUtils.showOnce(TXESignLessonActivity.this, "txe.cache.guide.tips.sign.remark.v2", new GuideUtils.Callback() {
                        @Override
                        public void onShow() {
                            if (!isActive())
                                return;

                            setWindowAlpha(0.5f);
                            TipPopupHelper.showGuideTips(TXESignLessonActivity.this, studentListButton,
                                    getString(R.string.tx_guide_tips), getString(R.string.txe_sign_remark_guide_tips),
                                    DisplayUtils.dip2px(TXESignLessonActivity.this, 10),
                                    0, -DisplayUtils.dip2px(TXESignLessonActivity.this, 10),
                                    new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            setWindowAlpha(1.0f);
                                        }
                                    });
                        }
                    });

                } else {
                    // On failure the list shows the error code and message, and the old data and
                    // selection are left as they were.
                    listView.showError(TXESignLessonActivity.this, rt.code, rt.message);
                }
            }
        });
    }

    @Override
    public boolean isSelected(TXESignStudentModel data) {
        return selectedStudents.contains(data);
    }

    @Override
    public void onItemClick(TXESignStudentModel data, View convertView) {
        // Taps do nothing on quit rows or when the lesson is finance-locked.
        if (isQuitStudent(data))
            return;

        if (signListModel != null && signListModel.isLessonLocked())
            return;

        // A tap toggles membership, and only that cell is redrawn before the labels and buttons
        // are refreshed.
        if (selectedStudents.contains(data)) {
            selectedStudents.remove(data);
            listView.updateItem(data);
        } else {
            selectedStudents.add(data);
            listView.updateItem(data);
        }
        refreshSelectionState();
        refreshActionButtonsAll();
    }

    @Override
    public void onLoadMore(TXESignStudentModel lastData) {
        //do nothing
    }

    @Override
    public void onRefresh() {
        loadSignList();
    }

    @Override
    public boolean isParamsValid() {
        // The layout is set here, and any intent is accepted, because true is always returned.
        setContentView(R.layout.tx_activity_sigin_student);
        return true;
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_sign_lesson_lv_student;
    }

    @Override
    public void preInit() {
        super.preInit();
        // The shared student copy is cleared so that nothing from an earlier screen leaks into
        // this one.
        signApi = CampusComponents.getInstance(this).getTeacherService();
        signApi.clearSignStudents();
        showGotoClass = false;
        lessonId = -1;
        attendedCount = 0;
        normalAttendedCount = 0;
        tempAttendedCount = 0;

        signListModel = new TXStudentSignListModel();
        if (getIntent() != null) {
            // The lesson id is written to both the field and the blank model.
            signListModel.lessonId = lessonId = getIntent().getLongExtra("intent.in.long.lesson.id", -1L);
            showGotoClass = getIntent().getBooleanExtra("intent.in.bool.show.goto.class", false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolbarActions();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The request is cancelled before the event so that no late reply touches the list.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }

        if (signListModel == null)
            return;

        // Listeners receive the course, the lesson and the final counts computed by the last
        // countSignStatus.
        EventUtils.postEvent(new LessonChangedEvent(signListModel.courseId, lessonId, attendedCount, normalAttendedCount, tempAttendedCount, signListModel.signCount));

        signApi.clearSignStudents();
    }

    @Override
    public CellHolder<TXESignStudentModel> onCreateCell(int viewType) {
        return new SignStudentCell(this, this, this, this);
    }

    /**
     * 刷新选中状态的显示
     */
    public final void refreshSelectionState() {
        refreshSelectionViews(listView.getAllData());
    }

    /**
     * 刷新显示选中学生的数量
     */
    public final void refreshSelectionViews(List<TXESignStudentModel> students) {
        // enableCount is the number of selectable rows. For example, with 10 rows and 2 quit it is
        // 8: 8 selected shows "unselect all", 3 selected shows the count and hides sign-other, and
        // 0 selected shows sign-other.
        int enableCount = students.size() - quitStudents.size();
        selectedCountView.setText(String.valueOf(selectedStudents.size()));
        // When every row is quit, the count is hidden and sign-other is shown.
        if (enableCount == 0) {
            selectAllView.setText(getString(R.string.tx_select_all));
            selectedCountLayout.setVisibility(View.GONE);
            signOtherView.setVisibility(View.VISIBLE);
        } else {
            if (selectedStudents.size() == enableCount)
                selectAllView.setText(getString(R.string.tx_unselect_all));
            else
                selectAllView.setText(getString(R.string.tx_select_all));

            if (selectedStudents.size() > 0) {
                selectedCountView.setText(String.valueOf(selectedStudents.size()));
                selectedCountLayout.setVisibility(View.VISIBLE);
                signOtherView.setVisibility(View.GONE);
            } else {
                selectedCountLayout.setVisibility(View.GONE);
                signOtherView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the student picked on the search screen launched with request code 10001.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            if (data != null && data.getSerializableExtra("intent.out.student") != null) {
                // The app bar is collapsed without animation so that the scrolled-to row is not
                // hidden behind it.
                appBarLayout.setExpanded(false, false);
                scrollToStudent((TXESignStudentModel) data.getSerializableExtra("intent.out.student"));
            }
        }
    }

    /**
     * 滚动到对应的学生
     */
    public void scrollToStudent(final TXESignStudentModel student) {
        int position = -1;
        // The row is found by studentId. If none matches, nothing scrolls, but the highlight is
        // still posted.
        for (int i = 0; i < listView.getAllData().size(); ++i) {
            TXESignStudentModel tmp = listView.getAllData().get(i);
            if (student.studentId == tmp.studentId) {
                position = i;
                break;
            }
        }
        if (position > -1) {
            listView.scrollToPosition(position);
        }

        // After a 300 ms delay, highlightStudent is set and the row rebound, so
        // shouldPlayFoundAnim can return true for it.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                highlightStudent = student;
                listView.updateItem(student);
            }
        }, 300);
    }

    public final void setWindowAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
        Window window = getWindow();
        if (null == window) {
            return;
        }
        // Missing window or attributes leave the window unchanged.
        WindowManager.LayoutParams lp = window.getAttributes();
        if (null == lp) {
            return;
        }
        lp.alpha = alpha;
        window.setAttributes(lp);
        // FLAG_DIM_BEHIND is added on every call, including when alpha is restored to 1.0.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txe_activity_sign_lesson_tv_sign_all_other) {
            signAllOthers();
        } else if (v.getId() == R.id.txe_activity_sign_lesson_iv_student_list) {
            // The student-list screen also reads from signApi, so the current rows are pushed
            // first.
            signApi.setSignStudents(listView.getAllData());
            long[] ids = new long[1];
            ids[0] = lessonId;
            TXESignStudentListActivity.launch(TXESignLessonActivity.this, ids, 1 , signListModel.courseId, signListModel.isLessonLocked());
        } else if (v.getId() == R.id.txe_activity_sign_lesson_tv_select_all) {
            // If every selectable row is already selected, the selection is cleared; otherwise all
            // rows are selected and quit rows removed. For example, 8 of 8 clears, and 5 of 8
            // selects all 8.
            int enableTotalCount = listView.getAllData().size() - quitStudents.size();
            if (selectedStudents.size() == enableTotalCount) {
                //clean
                selectedStudents.clear();
                refreshSelectionState();
                refreshActionButtonsAll();
            } else {
                selectedStudents.clear();
                selectedStudents.addAll(listView.getAllData());
                //去除离班学生
                for (TXESignStudentModel student : quitStudents) {
                    selectedStudents.remove(student);
                }
                refreshSelectionState();
                refreshActionButtonsAll();
            }
            // The whole list is redrawn so that each cell asks isSelected again.
            listView.notifyDataChanged();
        } else if (v.getId() == R.id.txe_activity_sign_lesson_tv_miss) {
            if (selectedStudents.size() <= 0)
                return;

            // Tag 1 is set by refreshActionButtons only when every selected student already has
            // this status, so the tap cancels it; tag 0 sets the status.
            if (1 == (int) v.getTag(R.id.txe_sign_action_state_tag)) {
                confirmBatchSign(true, TXErpModelConst.StudentSignStatus.MISS);
            } else {
                confirmBatchSign(false, TXErpModelConst.StudentSignStatus.MISS);
            }
        } else if (v.getId() == R.id.txe_activity_sign_lesson_tv_leave) {
            if (selectedStudents.size() <= 0)
                return;

            if (1 == (int) v.getTag(R.id.txe_sign_action_state_tag)) {
                confirmBatchSign(true, TXErpModelConst.StudentSignStatus.LEAVE);
            } else {
                confirmBatchSign(false, TXErpModelConst.StudentSignStatus.LEAVE);
            }
        } else if (v.getId() == R.id.txe_activity_sign_lesson_tv_attendance) {
            if (selectedStudents.size() <= 0)
                return;

            if (1 == (int) v.getTag(R.id.txe_sign_action_state_tag)) {
                confirmBatchSign(true, TXErpModelConst.StudentSignStatus.ATTENDANCE);
            } else {
                confirmBatchSign(false, TXErpModelConst.StudentSignStatus.ATTENDANCE);
            }
        }
    }

    public final void signAllOthers() {
        // When no unsigned, non-quit student is left, a toast is shown and no request is made.
        final List<Long> ids = collectUnsignedStudentIds();
        if (ids.isEmpty()) {
            Toast.makeText(TXESignLessonActivity.this, getString(R.string.txe_sign_all_student_signed), Toast.LENGTH_SHORT).show();
            return;
        }
        ConfirmDialog.show(TXESignLessonActivity.this, null, getString(R.string.txe_sign_sign_all_other_confirm, ids.size()),
                getString(R.string.tx_cancel),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                },
                getString(R.string.tx_confirm),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        // The reply is handled by AttendanceCommitCallback, which also marks the
                        // remaining unsigned rows locally.
                        commitAttendance(ids, TXModelConst.CommitConfirm.NO);
                    }
                });
    }

    /**
     * 刷新所有操作按钮 签到 未签到 请假
     */
    public final void refreshActionButtonsAll() {
        refreshActionButtons(listView.getAllData());
    }

    /**
     * 刷新所有确定按钮 签到 未签到 请假
     */
    public final void refreshActionButtons(List<TXESignStudentModel> students) {
        // Labels count every row, not just the selection. For example, 3 missed rows show the miss
        // label with 3 through txe_sign_action_with_count, and 0 shows the plain label.
        int attendanceCount = 0;
        int leaveCount = 0;
        int missCount = 0;

        for (TXESignStudentModel student : students) {
            if (TXErpModelConst.StudentSignStatus.ATTENDANCE == student.signStatus) {
                attendanceCount++;
            } else if (TXErpModelConst.StudentSignStatus.LEAVE == student.signStatus) {
                leaveCount++;
            } else if (TXErpModelConst.StudentSignStatus.MISS == student.signStatus) {
                missCount++;
            }
        }

        missView.setText(missCount > 0 ? getString(R.string.txe_sign_action_with_count, getString(R.string.txe_sign_miss), missCount) : getString(R.string.txe_sign_miss));
        leaveView.setText(leaveCount > 0 ? getString(R.string.txe_sign_action_with_count, getString(R.string.txe_sign_leave), leaveCount) : getString(R.string.txe_sign_leave));
        attendanceView.setText(attendanceCount > 0 ? getString(R.string.txe_sign_action_with_count, getString(R.string.txe_sign_attendance), attendanceCount) : getString(R.string.txe_sign_attendance));

        // Every button is reset to its normal color and tag 0 first, so at most one button ends up
        // in cancel mode below.
        missView.setTextColor(ContextCompat.getColorStateList(this, R.color.tx_selector_text_black_u2));
        leaveView.setTextColor(ContextCompat.getColorStateList(this, R.color.tx_selector_text_black_u2));
        attendanceView.setTextColor(ContextCompat.getColorStateList(this, R.color.tx_selector_text_black_u2));
        attendanceView.setTag(R.id.txe_sign_action_state_tag, 0);
        leaveView.setTag(R.id.txe_sign_action_state_tag, 0);
        missView.setTag(R.id.txe_sign_action_state_tag, 0);

        // With no selection all three buttons are disabled and the cancel check is skipped.
        if (selectedStudents.size() <= 0) {
            missView.setEnabled(false);
            leaveView.setEnabled(false);
            attendanceView.setEnabled(false);
            return;
        } else {
            missView.setEnabled(true);
            leaveView.setEnabled(true);
            attendanceView.setEnabled(true);
        }

        //全部未签到 文案不用变 可操作
        //全部签到为同一状态，文案变为取消__ 可操作
        //只要存在一个不为同一状态的 文案不变 可操作
        int tmp = 0;
        // Each status sets its own bit: 1 attended, 16 leave, 256 missed, 4096 unsigned.
        for (TXESignStudentModel student : selectedStudents) {
            if (TXErpModelConst.StudentSignStatus.ATTENDANCE == student.signStatus) {
                tmp |= 1;
            } else if (TXErpModelConst.StudentSignStatus.LEAVE == student.signStatus) {
                tmp |= 16;
            } else if (TXErpModelConst.StudentSignStatus.MISS == student.signStatus) {
                tmp |= 256;
            } else if (TXErpModelConst.StudentSignStatus.NOT_SING == student.signStatus) {
                tmp |= 4096;
            }
        }

        // 4369 is 1+16+256+4096, so these four bits are kept. tmp equals a single status bit only
        // when every selected student has that status. For example, two attended give 1 and
        // attendance becomes a cancel button; attended plus leave give 17 and nothing changes; all
        // unsigned give 4096 and nothing changes.
        tmp = tmp & 4369;
        if (1 == tmp) {
            attendanceView.setText(getString(R.string.txe_sign_action_with_cancel, getString(R.string.txe_sign_attendance)));
            attendanceView.setTextColor(ContextCompat.getColor(this, R.color.TX_CO_BLUEMAJ));
            attendanceView.setTag(R.id.txe_sign_action_state_tag, 1);
        } else if (16 == tmp) {
            leaveView.setText(getString(R.string.txe_sign_action_with_cancel, getString(R.string.txe_sign_leave)));
            leaveView.setTextColor(ContextCompat.getColor(this, R.color.TX_CO_BLUEMAJ));
            leaveView.setTag(R.id.txe_sign_action_state_tag, 1);
        } else if (256 == tmp) {
            missView.setText(getString(R.string.txe_sign_action_with_cancel, getString(R.string.txe_sign_miss)));
            missView.setTextColor(ContextCompat.getColor(this, R.color.TX_CO_BLUEMAJ));
            missView.setTag(R.id.txe_sign_action_state_tag, 1);
        }
    }

    /**
     * 将课程信息绑定到界面上
     */
    public final void bindLessonInfo(boolean loading) {
        // A null model leaves every view untouched.
        if (signListModel == null) {
            return;
        }

        // The date and times are set only when both start and end are present.
        if (signListModel.startTime != null && signListModel.endTime != null) {
            dateView.setText(signListModel.startTime.formatDate());
            startTimeView.setText(signListModel.startTime.formatTime());
            endTimeView.setText(signListModel.endTime.formatTime());
        }

        if (signListModel.isLessonLocked()) {
            lockTipsView.setVisibility(View.VISIBLE);
            // The first four characters, "icon", are replaced by the clock image below; the date
            // shown is financeLockDate plus 1000 ms.
            SpannableString string = new SpannableString("icon " + getString(R.string.txe_finance_lock_date_lesson_edit_tips, new DateFormatter(signListModel.financeLockDate + 1000L).formatDateTime()));
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.txe_ic_clock);
            string.setSpan(new ImageSpan(this, bm), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            lockTipsView.setText(string);
            // A locked lesson also disables select-all and sign-all-others; onItemClick blocks
            // single taps.
            selectAllView.setEnabled(false);
            signOtherView.setEnabled(false);
        }

        classNameView.setText(signListModel.courseName);

        // The formatted name is trimmed of leading and trailing whitespace.
        lessonNameView.setText(getString(R.string.txe_sign_lesson_name, signListModel.index, signListModel.lessonName).trim());

        String teacherName = signListModel.teacherName;
        String roomName = signListModel.roomName;

        //为空时，加载中显示--，否则显示无老师的文案
        if (TextUtils.isEmpty(teacherName)) {
            // An empty name shows "--" while loading, or the no-teacher text once data has
            // arrived.
            if (loading)
                teacherName = "--";
            else
                teacherName = getString(R.string.txe_sign_no_teaching_teacher);
        } else {
            // Names longer than 5 characters are cut, so a 7-character name becomes its first 5
            // characters followed by "...".
            if (teacherName.length() > 5)
                teacherName = teacherName.substring(0, 5) + "...";
        }

        //为空时，加载中显示--，否则显示无教室的文案
        if (TextUtils.isEmpty(roomName)) {
            if (loading)
                roomName = "--";
            else
                roomName = getString(R.string.txe_sign_no_class_room);
        }

        // OneVOne courses show only teacher and room; other types prefix the student count.
        if (TXErpModelConst.OrgCourseType.OneVOne == signListModel.courseType)
            courseInfoView.setText(getString(R.string.txe_sign_cell_sign_teacher_and_room, teacherName, roomName));
        else
            courseInfoView.setText(getString(R.string.txe_sign_student_count, signListModel.studentCount)
                    + " " + getString(R.string.txe_sign_cell_sign_teacher_and_room, teacherName, roomName));
    }
}
