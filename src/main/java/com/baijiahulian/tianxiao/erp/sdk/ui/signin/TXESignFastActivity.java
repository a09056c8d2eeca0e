/*
 * Signs in a whole class at once: the screen loads the course and its students, lets the user
 * select rows and mark them attended, on leave or missed, then submits every student's status in
 * one request. Selection lives in selectedStudents, while signedStudentCount tracks how many rows
 * are not NOT_SING; applySignStatus and confirmSignAllOther keep it in step. Hour and half-hour
 * charge units are submitted with a duration in minutes, and other units with a lesson count.
 * Submission goes through BatchSignCallback, which may resubmit via submitSignWithResult, and
 * success opens the result list, whose return finishes this screen. The search screen hands back a
 * student, and locateStudent scrolls to that student and highlights the row.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignFastCourseInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignFastCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignSuccessModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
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
import unnamed.DurationPickerDialog;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.PopupMenu;
import unnamed.ServiceDataRequester;
import unnamed.SignRequests;
import unnamed.SignStudentCell;
import unnamed.StuListTimeChange;
import unnamed.ToastUtil;

/**
 * 班课快速签到
 */

public class TXESignFastActivity extends BaseListActivity<TXESignStudentModel>
        implements View.OnClickListener, SignStudentCell.SelectionChecker, SignStudentCell.VisibilityChecker,
        SignStudentCell.HintProvider, SignStudentCell.FoundPolicy {

    public AppBarLayout appBarLayout;
    public TextView dateText;
    public TextView signedLessonCountText;
    public TextView classNameText;
    public TextView studentCountText;
    public RelativeLayout signCountLayout;
    public ImageView signCountHelpIcon;
    public View addLessonCountView;
    public View descLessonCountView;
    public EditText lessonCountEdit;
    public RelativeLayout signDurationLayout;
    public ImageView signDurationHelpIcon;
    public TextView signDurationText;
    public TextView selectAllText;
    public LinearLayout selectedCountLayout;
    public TextView selectedCountText;
    public TextView signAllOtherText;
    public TextView missText;
    public TextView leaveText;
    public TextView attendanceText;

    /**
     * Course id from the intent; it stays 0 when the intent has no extras, and it is sent with
     * every load and sign request.
     */
    public long courseId;
    /**
     * Starts as a placeholder built from intent extras in preInit and is replaced by the server
     * model in loadCourse.
     */
    public TXESignFastCourseModel courseModel;
    public int signLessonCount;            //签到课时数
    /**
     * Number of rows whose status is not NOT_SING. A non-zero value makes exit ask for
     * confirmation, and a value below the row count makes next step ask too.
     */
    public int signedStudentCount;
    /**
     * Sign duration in minutes for hour-based courses; 0 means none chosen, and only 5 to 720 (12
     * hours) passes the next-step check.
     */
    public int signDuration;
    /**
     * Upper bound for the lesson count, taken from the loaded course; it is 0 until loadCourse
     * succeeds.
     */
    public int maxBatchSignNum;

    /**
     * Shared student store. This screen fills it after loading, before opening search and after
     * signing, and clears it on entry and on destroy.
     */
    public SignRequests signRepository;
    /**
     * Rows currently ticked. Membership uses the models' equals, and the list is cleared after
     * every status change and on reload.
     */
    public List<TXESignStudentModel> selectedStudents = new ArrayList<>();
    /**
     * Student located from search whose row should play the found animation once;
     * shouldPlayFoundAnim consumes it.
     */
    public TXESignStudentModel currentStudent = null;

    /**
     * Packs the course id, name, student count and charge unit under the extra keys that preInit
     * reads back, and adds the campus context.
     */
    public static void start(CampusContext context, TXEClassDetailModel classModel) {
        Intent intent = new Intent(context.getAndroidContext(), TXESignFastActivity.class);
        intent.putExtra("intent.in.long.course.id", classModel.orgCourseId);
        intent.putExtra("intent.in.string.course.name", classModel.courseName);
        intent.putExtra("intent.in.int.student.count", classModel.studentCount);
        intent.putExtra("intent.in.enum.charge.unit", classModel.chargeUnit);

        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * Static bridge that BatchSignCallback uses to reach handleSignSuccess.
     */
    public static void onSignSuccess(TXESignFastActivity activity, TXESignSuccessModel result, int duration) {
        activity.handleSignSuccess(result, duration);
    }

    /**
     * Static bridge that ConfirmSubmitListener uses to resubmit with the parameters saved from the
     * first attempt.
     */
    public static void callSubmitSignWithResult(TXESignFastActivity activity, TXErpModelConst.ChargeUnit chargeUnit,
            int count, int duration, Hashtable statuses) {
        activity.submitSignWithResult(chargeUnit, count, duration, statuses);
    }

    /**
     * Sets the layout as a side effect and never rejects the launch parameters.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_sign_quick);
        return true;
    }

    /**
     * Resets the shared store and the sign defaults (one lesson, no duration, nothing signed). It
     * then builds a placeholder course from the intent, so the header has a name, count, charge
     * unit and today's date before the server replies.
     */
    @Override
    public void preInit() {
        super.preInit();

        signRepository = CampusComponents.getInstance(this).getTeacherService();
        signRepository.clearSignStudents();
        signLessonCount = 1;
        signedStudentCount = 0;
        signDuration = 0;

        courseModel = new TXESignFastCourseModel();
        courseModel.courseInfo = new TXESignFastCourseInfoModel();
        courseModel.today = new DateFormatter(System.currentTimeMillis());

        if (getIntent().getExtras() != null) {
            courseId = getIntent().getLongExtra("intent.in.long.course.id", 0);
            courseModel.courseInfo.orgCourseId = courseId;
            courseModel.courseInfo.courseName = getIntent().getStringExtra("intent.in.string.course.name");
            courseModel.courseInfo.studentCount = getIntent().getIntExtra("intent.in.int.student.count", 0);
            // The charge unit arrives as a Serializable enum. A missing extra leaves it null,
            // which hides both input rows and makes next step do nothing.
            courseModel.courseInfo.chargeUnit = (TXErpModelConst.ChargeUnit) getIntent().getSerializableExtra("intent.in.enum.charge.unit");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initHeaderAndActions();
        initViews();
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_sign_quick_lv_student;
    }

    /**
     * The activity itself is all four providers the cell asks: selection, visibility, hint and
     * found animation.
     */
    @Override
    public CellHolder<TXESignStudentModel> onCreateCell(int cellType) {
        return new SignStudentCell(this, this, this, this);
    }

    /**
     * True only for the first four rows, indices 0 to 3; a model not in the list has index -1 and
     * gives false.
     */
    @Override
    public boolean isVisible(TXESignStudentModel data) {
        int index = listView.getAllData().indexOf(data);
        return index >= 0 && index < 4;
    }

    /**
     * No row shows a hint on this screen.
     */
    @Override
    public String getHint(TXESignStudentModel data) {
        return null;
    }

    /**
     * Pull-to-refresh reloads the whole course. There is no paging, so onLoadMore does nothing.
     */
    @Override
    public void onRefresh() {
        loadCourse();
    }

    @Override
    public void onLoadMore(TXESignStudentModel nextPageNo) {
        // do nothing
    }

    /**
     * Clears the shared store so it does not keep this course's students after the screen is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        signRepository.clearSignStudents();
    }

    /**
     * Checks the rows' own statuses rather than signedStudentCount; an empty list counts as all
     * signed.
     */
    public boolean isAllStudentsSigned() {
        if (listView.isDataEmpty()) {
            return true;
        }
        for (TXESignStudentModel student : listView.getAllData()) {
            if (TXErpModelConst.StudentSignStatus.NOT_SING == student.signStatus) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true once for the student set by locateStudent and then clears that student, so
     * later redraws of the row do not replay the animation.
     */
    @Override
    public boolean shouldPlayFoundAnim(TXESignStudentModel data) {
        if (currentStudent != null && data != null) {
            if (data.equals(currentStudent)) {
                currentStudent = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Compared with equals on the model, the same rule onItemClick uses to toggle membership.
     */
    @Override
    public boolean isSelected(TXESignStudentModel data) {
        return selectedStudents.contains(data);
    }

    /**
     * Wires the toolbar: back goes through confirmExit, search opens the student search with
     * request code 10001, and the right button runs the next-step checks and submit.
     */
    public final void initHeaderAndActions() {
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
                // The store gets the current rows, including unsaved status changes, before the
                // search screen opens.
                signRepository.setSignStudents(listView.getAllData());
                TXESignStudentSearchActivity.launch(TXESignFastActivity.this, 10001, TXESignFastActivity.this);
            }
        });
        // Next-step checks run in order: a non-empty list, a known charge unit, then a duration of
        // 5 to 720 minutes for hour and half-hour units or a positive lesson count for the others.
        // With fewer signed rows than rows, for example 8 of 10, the user confirms first;
        // otherwise it submits at once.
        setRightTextButton(getString(R.string.txe_sign_next_step), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView.isDataEmpty()) {
                    ToastUtil.showShortText(TXESignFastActivity.this, getString(R.string.txe_sign_fast_no_student_hint));
                    return;
                }
                // With no charge unit the tap is ignored without any message.
                if (courseModel.courseInfo.chargeUnit == null) {
                    return;
                } else if (TXErpModelConst.ChargeUnit.HOUR == courseModel.courseInfo.chargeUnit
                        || TXErpModelConst.ChargeUnit.HALF_HOUR == courseModel.courseInfo.chargeUnit) {
                    //时课
                    if (signDuration < 5 || signDuration > 12 * 60) {
                        ToastUtil.showShortText(TXESignFastActivity.this, getString(R.string.txe_course_sign_select_sign_duration));
                        return;
                    }
                } else {
                    //班课
                    if (signLessonCount <= 0) {
                        ToastUtil.showShortText(TXESignFastActivity.this, getString(R.string.txe_course_sign_no_lesson_count));
                        return;
                    }
                }
                // Rows still NOT_SING are submitted with that status too, since submitSign
                // includes every row.
                if (signedStudentCount < listView.getAllData().size()) {
                    ConfirmDialog.show(TXESignFastActivity.this, null, getString(R.string.txe_course_sign_have_student_not_sign),
                            getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(ConfirmDialog dialog) {
                                    dialog.dismiss();
                                }
                            }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(ConfirmDialog dialog) {
                                    dialog.dismiss();

                                    submitSign(courseModel.courseInfo.chargeUnit, signLessonCount, signDuration);
                                }
                            });
                } else {
                    submitSign(courseModel.courseInfo.chargeUnit, signLessonCount, signDuration);
                }
            }
        });
    }

    /**
     * Binds views and listeners. The +/- buttons and the text watcher both write signLessonCount,
     * and the header is drawn from the placeholder model before any load.
     */
    public final void initViews() {
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);

        dateText = (TextView) findViewById(R.id.txe_activity_sign_quick_tv_date);
        signedLessonCountText = (TextView) findViewById(R.id.txe_activity_sign_quick_tv_signed_lesson_count);
        classNameText = (TextView) findViewById(R.id.txe_activity_sign_quick_tv_class_name);
        studentCountText = (TextView) findViewById(R.id.txe_activity_sign_quick_tv_student_count);

        signCountLayout = (RelativeLayout) findViewById(R.id.txe_activity_sign_quick_rl_sign_count);
        signCountHelpIcon = (ImageView) findViewById(R.id.txe_activity_sign_quick_iv_sign_count_help);
        addLessonCountView = findViewById(R.id.txe_activity_sign_quick_tv_add_lesson_count);
        descLessonCountView = findViewById(R.id.txe_activity_sign_quick_tv_desc_lesson_count);
        lessonCountEdit = (EditText) findViewById(R.id.txe_activity_sign_quick_et_lesson_count);

        signDurationLayout = (RelativeLayout) findViewById(R.id.txe_activity_sign_quick_rl_sign_duration);
        signDurationHelpIcon = (ImageView) findViewById(R.id.txe_activity_sign_quick_iv_sign_duration_help);
        signDurationText = (TextView) findViewById(R.id.txe_activity_sign_quick_tv_sign_duration);

        selectAllText = (TextView) findViewById(R.id.txe_activity_sign_quick_tv_select_all);
        selectedCountLayout = (LinearLayout) findViewById(R.id.txe_activity_sign_quick_ll_selected_count);
        selectedCountText = (TextView) findViewById(R.id.txe_activity_sign_quick_tv_selected_count);
        signAllOtherText = (TextView) findViewById(R.id.txe_activity_sign_quick_tv_sign_all_other);
        missText = (TextView) findViewById(R.id.txe_activity_sign_quick_tv_miss);
        leaveText = (TextView) findViewById(R.id.txe_activity_sign_quick_tv_leave);
        attendanceText = (TextView) findViewById(R.id.txe_activity_sign_quick_tv_attendance);

        signCountHelpIcon.setOnClickListener(this);
        signDurationHelpIcon.setOnClickListener(this);
        signDurationText.setOnClickListener(this);
        findViewById(R.id.txe_activity_sign_quick_iv_sign_duration_next).setOnClickListener(this);

        addLessonCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the count by one and caps it at maxBatchSignNum; with a cap of 3, for
                // example, 3 stays 3. Setting the text then runs the watcher, which stores the
                // same value.
                signLessonCount = signLessonCount + 1;
                if (signLessonCount > maxBatchSignNum) {
                    signLessonCount = maxBatchSignNum;
                }
                lessonCountEdit.setText(String.valueOf(signLessonCount));
            }
        });
        descLessonCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers the count but never below 1; the text watcher then stores the same value.
                signLessonCount = signLessonCount - 1;
                if (signLessonCount < 1) {
                    signLessonCount = 1;
                }
                lessonCountEdit.setText(String.valueOf(signLessonCount));
            }
        });
        selectAllText.setOnClickListener(this);
        signAllOtherText.setOnClickListener(this);
        missText.setOnClickListener(this);
        leaveText.setOnClickListener(this);
        attendanceText.setOnClickListener(this);
        lessonCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // An empty or non-positive entry stores 0 without rewriting the text, and next step
            // rejects it. Above the cap, for example typing 9 with a cap of 5, the count becomes 5
            // and the text is rewritten. That rewrite calls this watcher again with 5, which lands
            // in the plain branch and stops.
            @Override
            public void afterTextChanged(Editable s) {
                String countStr = s.toString();
                if (!TextUtils.isEmpty(countStr)) {
                    int count = Integer.parseInt(countStr);
                    if (count < 1) {
                        signLessonCount = 0;
                    } else if (count > maxBatchSignNum) {
                        signLessonCount = maxBatchSignNum;
                        lessonCountEdit.setText(String.valueOf(signLessonCount));
                    } else {
                        signLessonCount = count;
                    }
                    // Keeps the cursor at the end after any rewrite of the text.
                    lessonCountEdit.setSelection(lessonCountEdit.length());
                } else {
                    signLessonCount = 0;
                }
            }
        });

        // Draws the header from the intent placeholder so it is filled before loadCourse returns.
        refreshCourseInfoViews();
    }

    /**
     * Fetches the course with its students. On success the server model replaces the placeholder,
     * the cap comes from it, the selection and signed count are reset, and the list and shared
     * store get the new students. The header, selection bar and action buttons are then redrawn;
     * on failure the list shows the load error.
     */
    public final void loadCourse() {
        signRepository.fetchFastCourse(this, courseId, new ServiceDataRequester.ModelCallback<TXESignFastCourseModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXESignFastCourseModel result, Object extra) {
                // Replies after the screen is no longer active are ignored.
                if (!isActive()) {
                    return;
                }

                if (rt.errorCode == 0) {
                    courseModel = result;
                    maxBatchSignNum = courseModel.maxBatchSignInNum;
                    signedStudentCount = 0;
                    selectedStudents.clear();
                    listView.setAllData(courseModel.students);
                    signRepository.setSignStudents(result.students);
                    refreshCourseInfoViews();
                    updateSelectionBar(result.students);
                    updateActionButtons(result.students);
                } else {
                    listView.showLoadError(TXESignFastActivity.this, rt.errorCode, rt.errorMessage);
                }
            }
        }, null);
    }

    /**
     * Leaves at once when nothing is signed; otherwise it asks before discarding the unsaved
     * statuses.
     */
    public final void confirmExit() {
        if (signedStudentCount == 0) {
            finish();
        } else {
            ConfirmDialog.show(this, null, getString(R.string.txe_sign_status_not_save),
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
     * A tap toggles the row in or out of the selection and redraws only that row. Both bars are
     * then redrawn, because the action labels depend on the selected statuses.
     */
    @Override
    public void onItemClick(TXESignStudentModel data, View v) {
        if (!selectedStudents.contains(data)) {
            selectedStudents.add(data);
            listView.updateItem(data);
        } else {
            selectedStudents.remove(data);
            listView.updateItem(data);
        }
        refreshSelectionBar();
        refreshActionButtons();
    }

    /**
     * Finds the row by studentId rather than by equals, and scrolls to it when found. If no row
     * matches, nothing scrolls but the highlight is still scheduled.
     */
    public void locateStudent(final TXESignStudentModel student) {
        int posi = -1;
        for (int i = 0; i < listView.getAllData().size(); i++) {
            TXESignStudentModel s = listView.getAllData().get(i);
            if (student.studentId == s.studentId) {
                posi = i;
                break;
            }
        }
        if (posi > -1) {
            listView.scrollToPosition(posi);
        }
        //delay started
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 300 ms the student becomes current and its row is redrawn, so the cell's
                // shouldPlayFoundAnim call returns true for it once.
                currentStudent = student;
                listView.updateItem(student);
            }
        }, 300);
    }

    /**
     * Opens the picker at the current duration, or at 60 minutes when none in 5 to 720 is set (the
     * initial 0, for example). The change listener pushes the picker back into range with a short
     * message, and confirm clamps again before storing the value and redrawing the text.
     */
    public final void showDurationPicker() {
        int duration = signDuration;
        if (duration < 5 || duration > 60 * 12) {
            duration = 60;
        }
        DurationPickerDialog.newInstance(getString(R.string.txe_sign_select_sign_duration), duration)
                .show(getFragmentManager(), "duration_picker_dialog", new DurationPickerDialog.OnDurationChangedListener() {
                    @Override
                    public void onDurationChanged(DurationPickerDialog pickerDialog, int duration) {
                        if (duration > 60 * 12) {
                            pickerDialog.setDuration(60 * 12);
                            ToastUtil.showShortText(TXESignFastActivity.this, getString(R.string.txe_sign_over_max_sign_duration_hint));
                        } else if (duration < 5) {
                            pickerDialog.setDuration(5);
                            ToastUtil.showShortText(TXESignFastActivity.this, getString(R.string.txe_sign_below_min_sign_duration_hint));
                        }
                    }
                }, new DurationPickerDialog.OnDurationConfirmListener() {
                    @Override
                    public void onConfirm(int duration) {
                        // A second clamp on confirm keeps signDuration within 5 to 720 whatever
                        // the picker reports.
                        if (duration > 60 * 12) {
                            signDuration = 60 * 12;
                        } else if (duration < 5) {
                            signDuration = 5;
                        } else {
                            signDuration = duration;
                        }
                        updateSignDurationText();
                    }
                });
    }

    /**
     * Shows the duration or lesson-count help text according to the charge unit; the icon stays
     * selected until the popup is dismissed.
     */
    public final void showHelpTip(final View v) {
        v.setSelected(true);
        String message;
        if (TXErpModelConst.ChargeUnit.HOUR == courseModel.courseInfo.chargeUnit
                || TXErpModelConst.ChargeUnit.HALF_HOUR == courseModel.courseInfo.chargeUnit) {
            message = getString(R.string.txe_sign_fast_duration_help_message);
        } else {
            message = getString(R.string.txe_sign_fast_count_help_message);
        }
        PopupMenu popupMenu = new PopupMenu(v, message);
        popupMenu.setDismissListener(new PopupMenu.DismissListener() {
            @Override
            public void onDismiss() {
                v.setSelected(false);
            }
        });
        popupMenu.show();
    }

    /**
     * Marks every NOT_SING row as attended after confirmation. The prompt shows how many are left,
     * rows minus signedStudentCount, so 10 rows with 7 signed gives 3. Afterwards every row is
     * signed, so the counter is set to the row count; the selection is left as it was.
     */
    public final void confirmSignAllOther() {
        if (isAllStudentsSigned()) {
            Toast.makeText(this, getString(R.string.txe_sign_all_student_signed), Toast.LENGTH_SHORT).show();
            return;
        }
        ConfirmDialog.show(this, null, getString(R.string.txe_sign_sign_all_other_confirm, listView.getAllData().size() - signedStudentCount),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        for (TXESignStudentModel student : listView.getAllData()) {
                            if (student.signStatus == TXErpModelConst.StudentSignStatus.NOT_SING) {
                                student.signStatus = TXErpModelConst.StudentSignStatus.ATTENDANCE;
                                listView.updateItem(student);
                            }
                        }
                        signedStudentCount = listView.getAllData().size();
                        refreshActionButtons();
                    }
                });
    }

    /**
     * Fewer than six selected rows are changed at once, while six or more need a confirmation
     * naming the count and the status. With cancel set, the rows go back to NOT_SING, and the
     * given status is used only for the message.
     */
    public final void confirmSignStatus(boolean cancel, TXErpModelConst.StudentSignStatus signStatus) {
        if (selectedStudents.size() < 6) {
            applySignStatus(cancel ? TXErpModelConst.StudentSignStatus.NOT_SING : signStatus);
        } else {
            // signStr stays null for any status other than the three action statuses; onClick
            // passes only those three.
            String signStr = null;
            if (TXErpModelConst.StudentSignStatus.ATTENDANCE == signStatus) {
                signStr = getString(R.string.txe_sign_attendance);
            } else if (TXErpModelConst.StudentSignStatus.LEAVE == signStatus) {
                signStr = getString(R.string.txe_sign_leave);
            } else if (TXErpModelConst.StudentSignStatus.MISS == signStatus) {
                signStr = getString(R.string.txe_sign_miss);
            }
            String message;
            if (cancel) {
                message = getString(R.string.txe_sign_cancel_confirm, selectedStudents.size(), signStr);
            } else {
                message = getString(R.string.txe_sign_action_confirm, selectedStudents.size(), signStr);
            }
            ConfirmDialog.show(TXESignFastActivity.this, null, message, getString(R.string.tx_cancel),
                    new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();

                            applySignStatus(cancel ? TXErpModelConst.StudentSignStatus.NOT_SING : signStatus);
                        }
                    });
        }
    }

    /**
     * Submits the first attempt. Every row, including NOT_SING ones, goes into a
     * studentId-to-status-value map serialized as JSON, with 0 as the flag argument.
     * BatchSignCallback closes the loading dialog and keeps this map and the parameters for a
     * possible resubmission.
     */
    public final void submitSign(TXErpModelConst.ChargeUnit chargeUnit, int count, int duration) {
        final Hashtable<Long, Integer> statuses = new Hashtable<>();
        for (TXESignStudentModel student : listView.getAllData()) {
            statuses.put(student.studentId, student.signStatus.getValue());
        }
        LoadingDialogs.show(this, getString(R.string.txe_course_sign_save));
        signRepository.signWithChargeUnit(this, courseId, chargeUnit, count, duration,
                JsonUtils.toJson(statuses), 0,
                new BatchSignCallback(this, duration, chargeUnit, count, statuses),
                null);
    }

    /**
     * Resubmits with the saved map and flag 1. Unlike the first attempt, any error here only shows
     * the failure message, so the confirmation cannot repeat.
     */
    public final void submitSignWithResult(TXErpModelConst.ChargeUnit chargeUnit, final int count, final int duration, Hashtable<Long, Integer> statuses) {
        LoadingDialogs.show(this, getString(R.string.txe_course_sign_save));
        signRepository.signWithChargeUnit(this, courseId, chargeUnit, count, duration,
                JsonUtils.toJson(statuses), 1,
                new ServiceDataRequester.ModelCallback<TXESignSuccessModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXESignSuccessModel result, Object extra) {
                        if (!isActive()) {
                            return;
                        }

                        LoadingDialogs.dismiss();
                        if (rt.errorCode == 0) {
                            handleSignSuccess(result, duration);
                        } else {
                            rt.showError(getString(R.string.tx_operate_fail));
                        }
                    }
                }, null);
    }

    /**
     * Applies one status to every selected row and keeps signedStudentCount in step: moving to
     * NOT_SING subtracts one, leaving NOT_SING adds one, and a change between two signed statuses
     * leaves the count alone. For example, with 5 signed and attended A plus unsigned B set to
     * LEAVE, A leaves the count at 5 and B raises it to 6. Rows already in the target status are
     * skipped.
     */
    public final void applySignStatus(TXErpModelConst.StudentSignStatus signStatus) {
        for (TXESignStudentModel student : selectedStudents) {
            TXErpModelConst.StudentSignStatus oldStatus = student.signStatus;
            if (oldStatus != signStatus) {
                if (TXErpModelConst.StudentSignStatus.NOT_SING == signStatus) {
                    signedStudentCount -= 1;
                } else if (TXErpModelConst.StudentSignStatus.NOT_SING == oldStatus) {
                    signedStudentCount += 1;
                }
                student.signStatus = signStatus;
                listView.updateItem(student);
            }
        }
        // The selection is cleared afterwards, so both bars return to their unselected state.
        selectedStudents.clear();
        listView.notifyDataChanged();
        refreshSelectionBar();
        refreshActionButtons();
    }

    /**
     * Runs only when the reply lists at least one lesson; otherwise nothing happens. Failed
     * students' status, sign status, remark and send flag are copied onto matching rows by
     * studentId, the shared store gets the updated rows, and an event for this course is posted
     * when any failed. Lesson ids are collected in reply order, and the result list opens with
     * request code 10002, whose return finishes this screen.
     */
    public final void handleSignSuccess(TXESignSuccessModel result, int duration) {
        if (result != null && result.list != null && result.list.size() > 0) {
            Iterator<TXESignStudentModel> resultIterator = result.failedStudentList.iterator();
            while (resultIterator.hasNext()) {
                TXESignStudentModel failed = resultIterator.next();
                for (TXESignStudentModel student : listView.getAllData()) {
                    if (student.studentId == failed.studentId) {
                        student.status = failed.status;
                        student.signStatus = failed.signStatus;
                        student.signRemark = failed.signRemark;
                        student.sendToStu = failed.sendToStu;
                        break;
                    }
                }
            }
            signRepository.setSignStudents(listView.getAllData());

            if (result.failedStudentList.size() > 0) {
                StuListTimeChange stuListTimeChange = new StuListTimeChange(courseId);
                EventUtils.postEvent(stuListTimeChange);
            }

            long[] lessonIds = new long[result.list.size()];
            for (int i = 0; i < result.list.size(); ++i) {
                lessonIds[i] = result.list.get(i).lessonId;
            }
            //跳转签到结果
            TXESignStudentListActivity.launchWithChargeUnit(TXESignFastActivity.this, lessonIds, 3, courseId, courseModel.courseInfo.chargeUnit,
                    duration, result.list, 10002, this);
        }
    }

    /**
     * Redraws the selection bar against the current rows.
     */
    public final void refreshSelectionBar() {
        updateSelectionBar(listView.getAllData());
    }

    /**
     * Takes the list as a parameter because loadCourse passes the freshly loaded students. An
     * empty list shows select-all and the sign-all-other action. Otherwise the label flips to
     * unselect-all when every row is selected, and the count view replaces sign-all-other while
     * anything is selected.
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

    public final void refreshActionButtons() {
        updateActionButtons(listView.getAllData());
    }

    /**
     * Labels each action with how many rows in the whole list hold that status, resets the colors
     * and sets every state tag to 0. With nothing selected, all three actions are disabled.
     * Otherwise one bit per status is set for the selected rows; when exactly one action bit is
     * set, all selected rows share that status, and that action becomes a highlighted cancel with
     * tag 1, which onClick reads.
     */
    public final void updateActionButtons(List<TXESignStudentModel> students) {
        int missCount = 0;
        int leaveCount = 0;
        int attendanceCount = 0;
        for (TXESignStudentModel student : students) {
            if (TXErpModelConst.StudentSignStatus.ATTENDANCE == student.signStatus) {
                ++attendanceCount;
            } else if (TXErpModelConst.StudentSignStatus.LEAVE == student.signStatus) {
                ++leaveCount;
            } else if (TXErpModelConst.StudentSignStatus.MISS == student.signStatus) {
                ++missCount;
            }
        }
        missText.setText(missCount > 0 ? getString(R.string.txe_sign_action_with_count, getString(R.string.txe_sign_miss), missCount) : getString(R.string.txe_sign_miss));
        leaveText.setText(leaveCount > 0 ? getString(R.string.txe_sign_action_with_count, getString(R.string.txe_sign_leave), leaveCount) : getString(R.string.txe_sign_leave));
        attendanceText.setText(attendanceCount > 0 ? getString(R.string.txe_sign_action_with_count, getString(R.string.txe_sign_attendance), attendanceCount) : getString(R.string.txe_sign_attendance));
        missText.setTextColor(ContextCompat.getColorStateList(this, R.color.tx_selector_text_black_u2));
        leaveText.setTextColor(ContextCompat.getColorStateList(this, R.color.tx_selector_text_black_u2));
        attendanceText.setTextColor(ContextCompat.getColorStateList(this, R.color.tx_selector_text_black_u2));
        attendanceText.setTag(R.id.txe_sign_action_state_tag, 0);
        leaveText.setTag(R.id.txe_sign_action_state_tag, 0);
        missText.setTag(R.id.txe_sign_action_state_tag, 0);

        if (selectedStudents.size() <= 0) {
            missText.setEnabled(false);
            leaveText.setEnabled(false);
            attendanceText.setEnabled(false);
        } else {
            missText.setEnabled(true);
            leaveText.setEnabled(true);
            attendanceText.setEnabled(true);

            int status = 0;
            for (TXESignStudentModel student : selectedStudents) {
                if (TXErpModelConst.StudentSignStatus.ATTENDANCE == student.signStatus) {
                    status |= 1;            //出勤
                } else if (TXErpModelConst.StudentSignStatus.LEAVE == student.signStatus) {
                    status |= (1 << 4);     //请假
                } else if (TXErpModelConst.StudentSignStatus.MISS == student.signStatus) {
                    status |= (1 << 8);     //缺勤
                } else if (TXErpModelConst.StudentSignStatus.NOT_SING == student.signStatus) {
                    status |= (1 << 12);    //未签到
                }
            }
            // For example, two attended and one on leave give 1 | 16 = 17, which matches no single
            // flag, so no action switches to cancel. The NOT_SING bit alone (4096) also matches
            // none.
            status = status & (1 | (1 << 4) | (1 << 8) | (1 << 12));

            if (1 == status) {
                //全部出勤
                attendanceText.setText(getString(R.string.txe_sign_action_with_cancel, getString(R.string.txe_sign_attendance)));
                attendanceText.setTextColor(ContextCompat.getColor(this, R.color.TX_CO_BLUEMAJ));
                attendanceText.setTag(R.id.txe_sign_action_state_tag, 1);
            } else if (1 << 4 == status) {
                //全部请假
                leaveText.setText(getString(R.string.txe_sign_action_with_cancel, getString(R.string.txe_sign_leave)));
                leaveText.setTextColor(ContextCompat.getColor(this, R.color.TX_CO_BLUEMAJ));
                leaveText.setTag(R.id.txe_sign_action_state_tag, 1);
            } else if (1 << 8 == status) {
                //全部缺勤
                missText.setText(getString(R.string.txe_sign_action_with_cancel, getString(R.string.txe_sign_miss)));
                missText.setTextColor(ContextCompat.getColor(this, R.color.TX_CO_BLUEMAJ));
                missText.setTag(R.id.txe_sign_action_state_tag, 1);
            }
        }
    }

    /**
     * Shows the duration as hours and minutes, or nothing when it is outside 5 to 720. For
     * example, 95 gives 1 hour and 35 minutes, and 120 gives only the hour part because a zero
     * minute part is skipped.
     */
    public final void updateSignDurationText() {
        if (signDuration < 5 || signDuration > 12 * 60) {
            signDurationText.setText(null);
        } else {
            int hour = signDuration / 60;
            int minute = signDuration % 60;

            StringBuilder sb = new StringBuilder();
            if (hour > 0) {
                sb.append(getString(R.string.tx_duration_hour_format, hour));
            }
            if (minute > 0) {
                sb.append(getString(R.string.tx_duration_minute_format, minute));
            }
            if (TextUtils.isEmpty(sb.toString())) {
                signDurationText.setText(null);     // do not show '0 hour 0 minute'
            } else {
                signDurationText.setText(sb.toString());
            }
        }
    }

    /**
     * Fills the header from courseModel and picks which input row to show. A null charge unit
     * shows neither. Hour and half-hour units show the duration row with the signed minutes, and
     * other units show the count row with the signed lesson count.
     */
    public final void refreshCourseInfoViews() {
        if (courseModel == null) {
            return;
        }
        dateText.setText(courseModel.today.format());
        classNameText.setText(courseModel.courseInfo.courseName);
        studentCountText.setText(getString(R.string.txe_sign_student_count, courseModel.courseInfo.studentCount));
        if (courseModel.courseInfo.chargeUnit == null) {
            signedLessonCountText.setText("");
            signCountLayout.setVisibility(View.GONE);
            signDurationLayout.setVisibility(View.GONE);
        } else if (TXErpModelConst.ChargeUnit.HOUR == courseModel.courseInfo.chargeUnit
                || TXErpModelConst.ChargeUnit.HALF_HOUR == courseModel.courseInfo.chargeUnit) {
            //时课
            signedLessonCountText.setText(getString(R.string.txe_sign_sign_lesson_hour,
                    DurationFormatter.format(courseModel.courseInfo.signMinutes)));
            signCountLayout.setVisibility(View.GONE);
            signDurationLayout.setVisibility(View.VISIBLE);
        } else {
            //班课
            signedLessonCountText.setText(getString(R.string.txe_sign_sign_lesson_count, courseModel.courseInfo.signCount));
            signCountLayout.setVisibility(View.VISIBLE);
            signDurationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches clicks from every view registered with this activity as its listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txe_activity_sign_quick_tv_sign_all_other) {
            confirmSignAllOther();
        } else if (v.getId() == R.id.txe_activity_sign_quick_tv_select_all) {
            // When every row is already selected, including the empty case where 0 equals 0, the
            // selection is cleared; otherwise all rows are selected.
            if (selectedStudents.size() == listView.getAllData().size()) {
                //全选 -> 不全选
                selectedStudents.clear();
                refreshSelectionBar();
                refreshActionButtons();
            } else {
                selectedStudents.clear();
                selectedStudents.addAll(listView.getAllData());
                refreshSelectionBar();
                refreshActionButtons();
            }
            // Redraws all rows so their selection marks follow the new set.
            listView.notifyDataChanged();
        } else if (v.getId() == R.id.txe_activity_sign_quick_tv_miss) {
            // The three status actions ignore taps when nothing is selected. A state tag of 1, set
            // by updateActionButtons when all selected rows already hold that status, turns the
            // tap into a cancel back to NOT_SING.
            if (selectedStudents.size() <= 0) {
                return;
            }
            if (1 == (int) v.getTag(R.id.txe_sign_action_state_tag)) {
                confirmSignStatus(true, TXErpModelConst.StudentSignStatus.MISS);
            } else {
                confirmSignStatus(false, TXErpModelConst.StudentSignStatus.MISS);
            }
        } else if (v.getId() == R.id.txe_activity_sign_quick_tv_leave) {
            if (selectedStudents.size() <= 0) {
                return;
            }
            if (1 == (int) v.getTag(R.id.txe_sign_action_state_tag)) {
                confirmSignStatus(true, TXErpModelConst.StudentSignStatus.LEAVE);
            } else {
                confirmSignStatus(false, TXErpModelConst.StudentSignStatus.LEAVE);
            }
        } else if (v.getId() == R.id.txe_activity_sign_quick_tv_attendance) {
            if (selectedStudents.size() <= 0) {
                return;
            }
            if (1 == (int) v.getTag(R.id.txe_sign_action_state_tag)) {
                confirmSignStatus(true, TXErpModelConst.StudentSignStatus.ATTENDANCE);
            } else {
                confirmSignStatus(false, TXErpModelConst.StudentSignStatus.ATTENDANCE);
            }
        } else if (v.getId() == R.id.txe_activity_sign_quick_iv_sign_count_help) {
            showHelpTip(v);
        } else if (v.getId() == R.id.txe_activity_sign_quick_iv_sign_duration_help) {
            showHelpTip(v);
        } else if (v.getId() == R.id.txe_activity_sign_quick_tv_sign_duration
                || v.getId() == R.id.txe_activity_sign_quick_iv_sign_duration_next) {
            // Both the duration text and its arrow open the picker.
            showDurationPicker();
        }
    }

    /**
     * The back key goes through the same exit check as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Request 10001 is the search: with RESULT_OK and a student extra, the app bar collapses
     * without animation and the student is located. Request 10002 is the result list: any return
     * from it, whatever the result code, closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            if (data == null || data.getSerializableExtra("intent.out.student") == null) {
                return;
            }
            appBarLayout.setExpanded(false, false);
            TXESignStudentModel student = (TXESignStudentModel) data.getSerializableExtra("intent.out.student");
            locateStudent(student);
        } else if (requestCode == 10002) {
            finish();
        }
    }
}
