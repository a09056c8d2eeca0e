/*
 * Batch sign-in screen for the students shared by several lessons of one course. preInit reads the
 * course and lesson ids and clears the presenter's sign-student list, and onRefresh loads the
 * union of students. The user toggles row selection and applies attendance, leave or miss to the
 * selection, or cancels them, while changedCount tracks edits against the statuses loaded from the
 * server. Next step confirms, builds one entry per signed student and submits through commitSigns,
 * whose CommitCallback opens the student list for request 10002; that result refreshes the class
 * and closes this screen. The presenter's sign-student list is rewritten after load, before search
 * and after submit, and cleared in preInit and onDestroy.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignLessonsUnionStudentsModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentUnionBatchSignModel;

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
import unnamed.LoadingDialogs;
import unnamed.PopupMenu;
import unnamed.ServiceDataRequester;
import unnamed.SignRequests;
import unnamed.SignStudentCell;
import unnamed.TextHighlighter;
import unnamed.ToastUtil;

public class TXESignBatchActivity extends BaseListActivity<TXESignStudentModel> implements View.OnClickListener,
                                                                                          SignStudentCell.SelectionChecker,
                                                                                          SignStudentCell.VisibilityChecker,
                                                                                          SignStudentCell.HintProvider,
                                                                                          SignStudentCell.FoundPolicy {
    /**
     * Teacher service from the campus components; besides sending requests, it keeps a
     * sign-student list that this screen rewrites and clears.
     */
    public SignRequests presenter;

    public RelativeLayout headerLayout;
    public TextView selectedLessonText;
    public TextView studentsStatusText;
    public ImageButton helpButton;  // 提示
    public LinearLayout selectLayout;
    public TextView selectAllText;
    public LinearLayout selectedCountLayout;
    public TextView selectedCountText;
    public TextView signAllOtherText;
    public TextView missText;
    public TextView leaveText;
    public TextView attendanceText;
    public AppBarLayout appBarLayout;

    /**
     * The course and lessons whose union of students is shown; both come from the start intent and
     * are sent with every load and submit.
     */
    public long courseId;
    public long[] lessonIds;
    /**
     * The last successful load result; it is null until then, and showLessonInfo and getHint check
     * for that.
     */
    public TXESignLessonsUnionStudentsModel unionModel;
    /**
     * Rows currently ticked, in tick order; they are the same objects as the list view's rows, and
     * the list is emptied after every applyStatus and every reload.
     */
    public List<TXESignStudentModel> selectedStudents = new ArrayList<>();
    public TXESignStudentModel pendingStudent = null;  // 需要播放found anim的学员
    /**
     * Net number of edits awaiting submit. applyStatus adds one when a student not signed at load
     * becomes signed and subtracts one when such a student is cancelled, signAllOthers sets it to
     * the row count, and each reload resets it to zero. Zero blocks Next step and lets back exit
     * without asking.
     */
    public int changedCount;
    // 加载时已签的学员，不计入changedCount
    private final List<TXESignStudentModel> serverSignedStudents = new ArrayList<>();

    /**
     * Launches the screen for a result; the extra keys must match those read in preInit, and the
     * result is RESULT_OK once a submit has come back from the student list screen.
     */
    public static void start(Activity context, long courseId, long[] lessonIds, int requestCode, CampusContext campus) {
        Intent intent = new Intent(context, TXESignBatchActivity.class);
        intent.putExtra("intent.in.long.course.id", courseId);
        intent.putExtra("intent.in.array.long.lesson.ids", lessonIds);
        CampusUtils.putCampusToIntent(intent, campus);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // The layout is set here, and the findViewById lookups in bindViews rely on it; returning
        // true means no intent check rejects the screen.
        setContentView(R.layout.txe_activity_sign_batch);
        return true;
    }

    @Override
    public void preInit() {
        super.preInit();
        presenter = CampusComponents.getInstance(this).getTeacherService();
        // Starts from an empty shared sign-student list; loadLessons fills it.
        presenter.clearSignStudents();
        changedCount = 0;
        // Empty lesson ids are the default when the intent has no extras; with extras,
        // getLongArrayExtra returns null if its key is absent, and courseId falls back to 0.
        lessonIds = new long[0];
        if (getIntent().getExtras() != null) {
            courseId = getIntent().getLongExtra("intent.in.long.course.id", 0);
            lessonIds = getIntent().getLongArrayExtra("intent.in.array.long.lesson.ids");
        }
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_sign_batch_lv_student;
    }

    @Override
    public CellHolder<TXESignStudentModel> onCreateCell(int viewType) {
        // This activity fills all four roles, selection, visibility, hint and found-animation
        // checks, and answers each from its own state.
        return new SignStudentCell(this, this, this, this);
    }

    /**
     * There is no paging, because loadLessons puts the whole union list in at once.
     */
    @Override
    public void onLoadMore(TXESignStudentModel lastItem) {
    }

    @Override
    public void onRefresh() {
        // A pull to refresh reloads everything and discards unsaved statuses and the selection.
        loadLessons();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActions sets up the title bar actions, then bindViews finds the views and registers
        // this activity as their click listener.
        initActions();
        bindViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the presenter's sign-student list empty once the screen is gone.
        presenter.clearSignStudents();
    }

    public final void bindViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.txe_activity_sign_batch_rl_header);
        selectedLessonText = (TextView) findViewById(R.id.txe_activity_sign_batch_tv_selected_lesson);
        studentsStatusText = (TextView) findViewById(R.id.txe_activity_sign_batch_tv_students_status);
        helpButton = (ImageButton) findViewById(R.id.txe_activity_sign_batch_btn_help);
        selectLayout = (LinearLayout) findViewById(R.id.txe_activity_sign_batch_ll_select);
        selectAllText = (TextView) findViewById(R.id.txe_activity_sign_batch_tv_select_all);
        selectedCountLayout = (LinearLayout) findViewById(R.id.txe_activity_sign_batch_ll_selected_count);
        selectedCountText = (TextView) findViewById(R.id.txe_activity_sign_batch_tv_selected_count);
        signAllOtherText = (TextView) findViewById(R.id.txe_activity_sign_batch_tv_sign_all_other);
        missText = (TextView) findViewById(R.id.txe_activity_sign_batch_tv_miss);
        leaveText = (TextView) findViewById(R.id.txe_activity_sign_batch_tv_leave);
        attendanceText = (TextView) findViewById(R.id.txe_activity_sign_batch_tv_attendance);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        helpButton.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        signAllOtherText.setOnClickListener(this);
        missText.setOnClickListener(this);
        leaveText.setOnClickListener(this);
        attendanceText.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 comes from the search launched in initActions; only a returned student leads to a
        // scroll, and a cancel or empty result does nothing.
        if (10001 == requestCode && RESULT_OK == resultCode) {
            // 搜索学员返回
            if (null != data && null != data.getSerializableExtra("intent.out.student")) {
                // Collapses the app bar without animation, then scrolls to the student and marks
                // it for the found animation.
                appBarLayout.setExpanded(false, false);
                scrollToStudent((TXESignStudentModel) data.getSerializableExtra("intent.out.student"));
            }
        } else if (10002 == requestCode) {
            // 提交后返回
            EventUtils.postEvent(new ClassRefreshEvent(courseId, lessonIds));
            // 10002 is the student list screen that CommitCallback opens after a successful
            // submit; any result code closes this screen with RESULT_OK after a class refresh is
            // posted for the course and lessons.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.txe_activity_sign_batch_tv_sign_all_other == v.getId()) {
            signAllOthers();
        } else if (R.id.txe_activity_sign_batch_tv_select_all == v.getId()) {
            // The toggle compares counts: when every row is ticked it clears the selection,
            // otherwise it ticks all rows; with no rows both counts are 0, so it takes the clear
            // branch.
            if (selectedStudents.size() == listView.getAllData().size()) {
                // 全部取消
                selectedStudents.clear();
                refreshSelectionBar();
                refreshActionLabels();
            } else {
                // 全选
                selectedStudents.clear();
                selectedStudents.addAll(listView.getAllData());
                refreshSelectionBar();
                refreshActionLabels();
            }
            // Rows redraw so their selection marks follow selectedStudents.
            listView.notifyDataChanged();
        } else if (R.id.txe_activity_sign_batch_tv_miss == v.getId()) {
            // 缺席
            if (selectedStudents.size() <= 0) {
                return;
            }
            // updateActionLabels sets tag 1 only when all selected students share this one status,
            // so the click means cancel and sets them back to NOT_SING; tag 0 applies the status.
            if (1 == (int) v.getTag(R.id.txe_sign_action_state_tag)) {
                confirmBatchStatus(true, TXErpModelConst.StudentSignStatus.MISS);
            } else {
                confirmBatchStatus(false, TXErpModelConst.StudentSignStatus.MISS);
            }
        } else if (R.id.txe_activity_sign_batch_tv_leave == v.getId()) {
            // 请假
            if (selectedStudents.size() <= 0) {
                return;
            }
            if (1 == (int) v.getTag(R.id.txe_sign_action_state_tag)) {
                confirmBatchStatus(true, TXErpModelConst.StudentSignStatus.LEAVE);
            } else {
                confirmBatchStatus(false, TXErpModelConst.StudentSignStatus.LEAVE);
            }
        } else if (R.id.txe_activity_sign_batch_tv_attendance == v.getId()) {
            // 出勤
            if (selectedStudents.size() <= 0) {
                return;
            }
            if (1 == (int) v.getTag(R.id.txe_sign_action_state_tag)) {
                confirmBatchStatus(true, TXErpModelConst.StudentSignStatus.ATTENDANCE);
            } else {
                confirmBatchStatus(false, TXErpModelConst.StudentSignStatus.ATTENDANCE);
            }
        } else if (R.id.txe_activity_sign_batch_btn_help == v.getId()) {
            showHelpTip(v);
        }
    }

    public final void initActions() {
        // The toolbar back button and the system back button both go through confirmExit, so
        // unsaved edits prompt before leaving.
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        setSearchText(getString(R.string.txe_sign_student_search_hint));
        setSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current rows, with their unsubmitted statuses, are stored in the presenter
                // before the search screen opens for request 10001.
                presenter.setSignStudents(listView.getAllData());
                TXESignStudentSearchActivity.launch(TXESignBatchActivity.this, 10001, TXESignBatchActivity.this);
            }
        });

        setRightTextButton(getString(R.string.txe_sign_next_step), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 下一步：
                // 1. has changed --> confirm --> submit
                // 2. no changed --> toast
                if (changedCount == 0) {
                    ToastUtil.showShortText(TXESignBatchActivity.this, getString(R.string.txe_sign_batch_please_set_status_before_commit));
                    return;
                }
                ConfirmDialog.show(TXESignBatchActivity.this,
                        null,
                        getString(R.string.txe_sign_batch_commit_confirm) + getString(R.string.txe_sign_batch_hint),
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
                                // Submits every signed row, including those signed at load, not
                                // only the edited ones.
                                commitAllSigned();
                            }
                        });
            }
        });
    }

    public final void loadLessons() {
        // On success the reply replaces all screen state: the edit count, the selection and the
        // load-time signed set are reset before the rows are shown.
        presenter.fetchLessonsUnionStudents(this, courseId, lessonIds,
                new ServiceDataRequester.ModelCallback<TXESignLessonsUnionStudentsModel>() {
                    @Override
                    public void onModelResult(RequestResult e, TXESignLessonsUnionStudentsModel model, Object secondary) {
                        if (!isActive()) return;
                        if (e.code == 0) {
                            // success
                            unionModel = model;
                            changedCount = 0;
                            selectedStudents.clear();
                            serverSignedStudents.clear();
                            // Snapshot of students already signed on the server. These are the
                            // same objects placed in the list view, so applyStatus can find them
                            // and leave them out of changedCount.
                            for (TXESignStudentModel student : model.unionStudents) {
                                if (TXErpModelConst.StudentSignStatus.NOT_SING != student.signStatus) {
                                    serverSignedStudents.add(student);
                                }
                            }
                            listView.setAllData(model.unionStudents);
                            presenter.setSignStudents(model.unionStudents);
                            showLessonInfo();
                            updateSelectionBar(model.unionStudents);
                            updateActionLabels(model.unionStudents);
                        } else {
                            // A failed load shows the error in the list and leaves unionModel, the
                            // selection and the counters untouched.
                            listView.showError(TXESignBatchActivity.this, e.code, e.message);
                        }
                    }
                }, null);
    }

    public final void showLessonInfo() {
        // The header and the selection bar appear only after a load; before one, the method
        // returns without touching any views.
        if (null == unionModel) return;

        headerLayout.setVisibility(View.VISIBLE);
        selectLayout.setVisibility(View.VISIBLE);
        // Lesson indexes become a range string: [1,2,3,5,7,8] groups into [1,2,3], [5] and [7,8]
        // and prints as "1-3、5、7-8". Each piece gets a leading "、", and substring(1) drops the
        // first one. With no indexes the text is "0".
        List<List<Integer>> indexGroup = groupConsecutive(unionModel.indexes);
        StringBuilder lesson = new StringBuilder();
        if (indexGroup.isEmpty()) {
            lesson.append("、").append("0");
        } else {
            for (List<Integer> group : indexGroup) {
                if (null == group || group.isEmpty()) {
                    continue;
                }
                lesson.append("、");
                if (group.size() == 1) {
                    lesson.append(String.valueOf(group.get(0)));
                } else {
                    lesson.append(String.valueOf(group.get(0))).append("-").append(String.valueOf(group.get(group.size() - 1)));
                }
            }
        }
        // lesson
        selectedLessonText.setText(getString(R.string.txe_sign_batch_select_lessons, lesson.substring(1), unionModel.indexes.size()));
        // student info
        String studentsStatus = getString(R.string.txe_sign_batch_union_students,
                unionModel.studentsInAllLessons.size(), unionModel.studentsInPartLessons.size());
        // The words and counts in this array are the parts of studentsStatus that TextHighlighter
        // colours.
        String[] colorTokens = new String[]{
                getString(R.string.txe_sign_all),
                getString(R.string.txe_sign_part),
                String.valueOf(unionModel.studentsInAllLessons.size()),
                String.valueOf(unionModel.studentsInPartLessons.size())
        };
        TextHighlighter.highlightTexts(studentsStatusText, studentsStatus, colorTokens);
    }

    /**
     * Splits the list into runs in which each value is one more than the one before, keeping input
     * order. It does not sort, so [3,2] gives [[3],[2]], and a repeated value starts a new run.
     * Null or empty input gives an empty list.
     */
    public final List<List<Integer>> groupConsecutive(List<Integer> numbers) {
        List<List<Integer>> group = new ArrayList<>();
        if (null == numbers || numbers.isEmpty()) {
            return group;
        }
        List<Integer> currentGroup = null;
        for (int current : numbers) {
            if (null == currentGroup ||
                    currentGroup.get(currentGroup.size() - 1) + 1 != current) {
                currentGroup = new ArrayList<>();
                group.add(currentGroup);
            }
            currentGroup.add(current);
        }
        return group;
    }

    /**
     * Drives the selection bar from selectedStudents against the given rows. The select-all label
     * flips to unselect-all only when every row is ticked, and the selected-count block replaces
     * the sign-all-others button whenever at least one row is ticked. With no rows it shows select
     * all and the sign-all-others button.
     */
    public final void updateSelectionBar(List<TXESignStudentModel> students) {
        selectedCountText.setText(String.valueOf(selectedStudents.size()));
        if (students.isEmpty()) {
            selectAllText.setText(getString(R.string.tx_select_all));
            selectedCountLayout.setVisibility(View.GONE);
            signAllOtherText.setVisibility(View.VISIBLE);
            return;
        }
        if (selectedStudents.size() == students.size()) {
            selectAllText.setText(getString(R.string.tx_unselect_all));
        } else {
            selectAllText.setText(getString(R.string.tx_select_all));
        }

        if (selectedStudents.size() > 0) {
            selectedCountText.setText(String.valueOf(selectedStudents.size()));
            selectedCountLayout.setVisibility(View.VISIBLE);
            signAllOtherText.setVisibility(View.GONE);
        } else {
            selectedCountLayout.setVisibility(View.GONE);
            signAllOtherText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * refreshSelectionBar and refreshActionLabels re-run the update methods on the rows the list
     * view holds now.
     */
    public final void refreshSelectionBar() {
        updateSelectionBar(listView.getAllData());
    }

    public final void refreshActionLabels() {
        updateActionLabels(listView.getAllData());
    }

    /**
     * The counts on the three buttons cover every row, not only the selection. Colour and tag are
     * reset on each call, and then the selection decides which button, if any, becomes a cancel
     * button.
     */
    public final void updateActionLabels(List<TXESignStudentModel> students) {
        // 统计状态
        int miss = 0;
        int leave = 0;
        int attendance = 0;

        for (TXESignStudentModel student : students) {
            if (TXErpModelConst.StudentSignStatus.ATTENDANCE == student.signStatus) {
                attendance++;
            } else if (TXErpModelConst.StudentSignStatus.LEAVE == student.signStatus) {
                leave++;
            } else if (TXErpModelConst.StudentSignStatus.MISS == student.signStatus) {
                miss++;
            }
        }
        // label number
        missText.setText(miss > 0 ? getString(R.string.txe_sign_action_with_count, getString(R.string.txe_sign_miss), miss) : getString(R.string.txe_sign_miss));
        leaveText.setText(leave > 0 ? getString(R.string.txe_sign_action_with_count, getString(R.string.txe_sign_leave), leave) : getString(R.string.txe_sign_leave));
        attendanceText.setText(attendance > 0 ? getString(R.string.txe_sign_action_with_count, getString(R.string.txe_sign_attendance), attendance) : getString(R.string.txe_sign_attendance));
        // bind btn tag
        missText.setTextColor(ContextCompat.getColorStateList(this, R.color.tx_selector_text_black_u2));
        leaveText.setTextColor(ContextCompat.getColorStateList(this, R.color.tx_selector_text_black_u2));
        attendanceText.setTextColor(ContextCompat.getColorStateList(this, R.color.tx_selector_text_black_u2));
        attendanceText.setTag(R.id.txe_sign_action_state_tag, 0);
        leaveText.setTag(R.id.txe_sign_action_state_tag, 0);
        missText.setTag(R.id.txe_sign_action_state_tag, 0);
        // With nothing selected, all three buttons stay disabled with tag 0.
        if (selectedStudents.size() <= 0) {
            missText.setEnabled(false);
            leaveText.setEnabled(false);
            attendanceText.setEnabled(false);
            return;
        }
        missText.setEnabled(true);
        leaveText.setEnabled(true);
        attendanceText.setEnabled(true);

        // 选中的状态
        int selectedState = 0;
        // Each status sets its own hex digit: attendance 0x1, leave 0x10, miss 0x100 and not
        // signed 0x1000. The mask keeps all four, so a single-status selection equals exactly one
        // digit. One attending and one on-leave student give 0x11, so no button turns into cancel,
        // and any not-signed student adds 0x1000, which also blocks it.
        for (TXESignStudentModel student : selectedStudents) {
            if (TXErpModelConst.StudentSignStatus.ATTENDANCE == student.signStatus) {
                selectedState |= 1;
            } else if (TXErpModelConst.StudentSignStatus.LEAVE == student.signStatus) {
                selectedState |= (1 << 4);
            } else if (TXErpModelConst.StudentSignStatus.MISS == student.signStatus) {
                selectedState |= (1 << 8);
            } else if (TXErpModelConst.StudentSignStatus.NOT_SING == student.signStatus) {
                selectedState |= (1 << 12);
            }
        }
        // 选中学员只有一种已签状态时，对应按钮显示取消并为bluemaj，其他黑色
        selectedState = selectedState & 0x1111;
        // Exactly one signed status in the selection turns its button into a blue cancel button
        // and sets the button's tag to 1 for onClick.
        if (0x1 == selectedState) {
            attendanceText.setText(getString(R.string.txe_sign_action_with_cancel, getString(R.string.txe_sign_attendance)));
            attendanceText.setTextColor(ContextCompat.getColor(TXESignBatchActivity.this, R.color.TX_CO_BLUEMAJ));
            attendanceText.setTag(R.id.txe_sign_action_state_tag, 1);
        } else if (0x10 == selectedState) {
            leaveText.setText(getString(R.string.txe_sign_action_with_cancel, getString(R.string.txe_sign_leave)));
            leaveText.setTextColor(ContextCompat.getColor(TXESignBatchActivity.this, R.color.TX_CO_BLUEMAJ));
            leaveText.setTag(R.id.txe_sign_action_state_tag, 1);
        } else if (0x100 == selectedState) {
            missText.setText(getString(R.string.txe_sign_action_with_cancel, getString(R.string.txe_sign_miss)));
            missText.setTextColor(ContextCompat.getColor(TXESignBatchActivity.this, R.color.TX_CO_BLUEMAJ));
            missText.setTag(R.id.txe_sign_action_state_tag, 1);
        }
    }

    /**
     * After a confirm, marks every NOT_SING row as ATTENDANCE; if no row is NOT_SING, or the list
     * is empty, it only shows a toast.
     */
    public final void signAllOthers() {
        if (isAllSigned()) {
            Toast.makeText(this, getString(R.string.txe_sign_all_student_signed), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog's count is the row count minus changedCount, so 10 rows with 3 edits show 7.
        ConfirmDialog.show(this,
                null,
                getString(R.string.txe_sign_sign_all_other_confirm, listView.getAllData().size() - changedCount),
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
                        for (TXESignStudentModel student : listView.getAllData()) {
                            if (student.signStatus == TXErpModelConst.StudentSignStatus.NOT_SING) {
                                student.signStatus = TXErpModelConst.StudentSignStatus.ATTENDANCE;
                                listView.refreshItem(student);
                            }
                        }
                        // After this every row is signed, and changedCount is set to the full row
                        // count, which counts load-time signed rows too. The selection is kept,
                        // and only the action labels are refreshed.
                        changedCount = listView.getAllData().size();
                        refreshActionLabels();
                    }
                });
    }

    /**
     * Below six selected students the status applies at once; six or more ask first and name the
     * count and the status. Cancel applies NOT_SING while the dialog names the status being
     * removed.
     */
    public final void confirmBatchStatus(final boolean isCancel, final TXErpModelConst.StudentSignStatus status) {
        // 选中少于6人时直接应用，否则先确认
        if (selectedStudents.size() < 6) {
            applyStatus(isCancel ? TXErpModelConst.StudentSignStatus.NOT_SING : status);
        } else {
            String statusLabel = null;
            // From onClick, status is one of ATTENDANCE, LEAVE or MISS, and each of these has a
            // label here.
            if (TXErpModelConst.StudentSignStatus.ATTENDANCE == status) statusLabel = getString(R.string.txe_sign_attendance);
            else if (TXErpModelConst.StudentSignStatus.LEAVE == status) statusLabel = getString(R.string.txe_sign_leave);
            else if (TXErpModelConst.StudentSignStatus.MISS == status) statusLabel = getString(R.string.txe_sign_miss);
            ConfirmDialog.show(this,
                    null,
                    isCancel ? getString(R.string.txe_sign_cancel_confirm, selectedStudents.size(), statusLabel) : getString(R.string.txe_sign_action_confirm, selectedStudents.size(), statusLabel),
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
                            applyStatus(isCancel ? TXErpModelConst.StudentSignStatus.NOT_SING : status);
                        }
                    });
        }
    }

    /**
     * 将选中学员设为指定状态
     */
    public final void applyStatus(TXErpModelConst.StudentSignStatus status) {
        // Example for a student not signed at load: NOT_SING to ATTENDANCE adds one, ATTENDANCE to
        // LEAVE leaves the count, and a cancel back to NOT_SING subtracts one, ending at zero.
        // Students already in the target status are skipped and not counted.
        for (TXESignStudentModel student : selectedStudents) {
            if (student.signStatus == status) {
                continue;
            }
            // Switching from one signed status to another leaves changedCount unchanged. Only
            // moves to or from NOT_SING change it, and students signed at load are not counted.
            if (serverSignedStudents.contains(student)) {
                // 加载时已签，不计数
            } else if (TXErpModelConst.StudentSignStatus.NOT_SING == status) {
                changedCount--;
            } else if (TXErpModelConst.StudentSignStatus.NOT_SING == student.signStatus) {
                changedCount++;
            }
            student.signStatus = status;
            listView.refreshItem(student);
        }
        // The selection is cleared afterwards, so the action buttons go back to disabled.
        selectedStudents.clear();
        listView.notifyDataChanged();

        refreshSelectionBar();
        refreshActionLabels();
    }

    public final void showHelpTip(final View anchor) {
        // The help button keeps its selected look while the popup is open, and the dismiss
        // listener releases it.
        anchor.setSelected(true);
        PopupMenu popupMenu = new PopupMenu(anchor, getString(R.string.txe_sign_batch_help_hint));
        popupMenu.setDismissListener(new PopupMenu.DismissListener() {
            @Override
            public void onDismiss() {
                anchor.setSelected(false);
            }
        });
        popupMenu.show();
    }

    @Override
    public boolean isSelected(TXESignStudentModel model) {
        // Selection checks use List.contains, so they depend on the model's equals.
        return selectedStudents.contains(model);
    }

    @Override
    public void onItemClick(TXESignStudentModel model, View v) {
        // Tapping a row toggles it in selectedStudents and refreshes both bars, which can turn an
        // action button into a cancel button.
        if (selectedStudents.contains(model)) {
            selectedStudents.remove(model);
            listView.refreshItem(model);
        } else {
            selectedStudents.add(model);
            listView.refreshItem(model);
        }
        refreshSelectionBar();
        refreshActionLabels();
    }

    @Override
    public boolean isVisible(TXESignStudentModel model) {
        // Only the first four rows count as visible; a model not in the list has index -1 and is
        // not visible.
        int position = listView.getAllData().indexOf(model);
        if (position >= 0 && position < 4) {
            return true;
        }
        return false;
    }

    public boolean isAllSigned() {
        // An empty list counts as all signed, so signAllOthers only shows its toast.
        if (listView.isDataEmpty()) {
            return true;
        }
        for (TXESignStudentModel m: listView.getAllData()) {
            if (TXErpModelConst.StudentSignStatus.NOT_SING == m.signStatus) {
                return false;
            }
        }
        return true;
    }

    public void scrollToStudent(final TXESignStudentModel student) {
        int index = -1;
        // The student returned from search is matched by studentId, since it may be a different
        // object from the row; if no row matches, nothing scrolls.
        for (int i = 0; i < listView.getAllData().size(); i++) {
            TXESignStudentModel s = listView.getAllData().get(i);
            if (student.studentId == s.studentId) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            listView.scrollToPosition(index);
        }
        // After 300 ms pendingStudent is set and the row is redrawn; shouldPlayFoundAnim then
        // reports true once for it and clears it.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pendingStudent = student;
                listView.refreshItem(student);
            }
        }, 300);
    }

    @Override
    public String getHint(TXESignStudentModel model) {
        // A hint with the arranged lesson count appears only for students whose id is in
        // studentsInPartLessons; all others, and every row before a load, get null.
        if (null != unionModel && null != unionModel.studentsInPartLessons && !unionModel.studentsInPartLessons.isEmpty()) {
            if (unionModel.studentsInPartLessons.contains(model.studentId)) {
                return getString(R.string.txe_sign_arrange_lesson_count, model.arrangedLessonNum);
            }
        }
        return null;
    }

    @Override
    public boolean shouldPlayFoundAnim(TXESignStudentModel model) {
        // Clearing pendingStudent on the first match makes the found animation play once rather
        // than on every redraw.
        if (null != pendingStudent && null != model && model.equals(pendingStudent)) {
            pendingStudent = null;
            return true;
        }
        return false;
    }

    public final void confirmExit() {
        // With no net edits the screen exits at once; otherwise a dialog warns that statuses are
        // unsaved and finishes only on confirm.
        if (changedCount == 0) {
            finish();
            return;
        }

        ConfirmDialog.show(this,
                null,
                getString(R.string.txe_sign_status_not_save),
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
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    public final void commitAllSigned() {
        // Builds one entry per row that is not NOT_SING, with its id and status value; rows left
        // unsigned are not sent.
        List<TXESignStudentUnionBatchSignModel> signStudents = new ArrayList<>();
        for (TXESignStudentModel student : listView.getAllData()) {
            if (student.signStatus != TXErpModelConst.StudentSignStatus.NOT_SING) {
                TXESignStudentUnionBatchSignModel signStudent = new TXESignStudentUnionBatchSignModel();
                signStudent.studentId = student.studentId;
                signStudent.status = student.signStatus.getValue();
                signStudents.add(signStudent);
            }
        }
        // The first submit uses CommitConfirm.NO; CommitCallback resends the same list with YES if
        // the server asks for confirmation.
        commitSigns(signStudents, TXModelConst.CommitConfirm.NO);
    }

    public final void commitSigns(final List<TXESignStudentUnionBatchSignModel> list, TXModelConst.CommitConfirm confirm) {
        // CommitCallback dismisses the loading dialog when the reply arrives and the screen is
        // still active.
        LoadingDialogs.show(this, getString(R.string.txe_course_sign_save));
        // The list goes to CommitCallback so it can be resubmitted unchanged after a second
        // confirmation.
        presenter.signStudentsUnionBatch(this, courseId, lessonIds, list, confirm.getValue(), new CommitCallback(this, list), null);
    }
}
