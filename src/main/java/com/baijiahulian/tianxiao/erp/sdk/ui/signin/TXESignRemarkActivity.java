/*
 * An Android screen where a teacher edits one student's sign-in status, remark and send-to-student
 * flag for a set of lessons, then submits them to the server. launch packs the student, lesson
 * ids, source, course id, lock flag and campus into an Intent, and onCreate reads them back,
 * closing the screen if a required one is missing. When source is 1, refreshUi shows the status
 * buttons and operation records; for other sources only the remark and switch apply.
 * getSignStatus, getRemarkText and getSendToStu read the form, hasUnsavedChanges compares them
 * with the student model, and the Complete and back buttons either submit or leave. SubmitCallback
 * handles the reply: it updates the student, posts events and sets the activity result, or
 * resubmits with confirmation through ConfirmRetryListener when the server asks for it.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentModel;
import com.baijiahulian.tianxiao.views.TXFakeSwitchButton;
import com.baijiahulian.tianxiao.views.TXSegmentedGroup;

import java.util.List;

import unnamed.Callbacks;
import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;
import unnamed.PopupMenu;
import unnamed.SignRequests;
import unnamed.StudentStatusChangedEvent;
import unnamed.TextScrollUtils;
import unnamed.StudentQuitClassEvent;
import unnamed.ToastUtil;

/**
 * 签课评语
 */
public class TXESignRemarkActivity extends BaseTitleActivity {

    /**
     * The extra keys written here must match the ones onCreate reads. The screen is started for a
     * result, so the caller receives the updated student under "intent.out.model.sign.student"
     * with RESULT_OK.
     */
    public static void launch(Activity activity, TXESignStudentModel student, long[] lessonIds, int source, long courseId, boolean lessonLocked, int requestCode, CampusContext campus) {
        Intent intent = new Intent(activity, TXESignRemarkActivity.class);
        intent.putExtra("intent.in.model.sign.student", student);
        intent.putExtra("intent.in.array.long.lesson.ids", lessonIds);
        intent.putExtra("intent.in.int.source", source);
        intent.putExtra("intent.in.long.course.id", courseId);
        intent.putExtra("intent.in.bool.is.lesson.locked", lessonLocked);
        CampusUtils.putCampusToIntent(intent, campus);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Set in onCreate before initViews, so it is ready before the first record load or submit.
     */
    private SignRequests signApi;
    private TXESignStudentModel student;
    private long[] lessonIds;
    /**
     * Zero is treated as invalid input in onCreate. Only the value 1 turns on the status buttons
     * and operation records.
     */
    private int source;
    private long courseId;
    /**
     * Only takes effect when source is 1 and the student has not left the class. It covers the
     * status buttons with the mask but shows no label.
     */
    private boolean lessonLocked;
    // UI
    private TextView statusText;
    private ScrollView scrollRoot;
    private RelativeLayout statusLayout;
    private TXSegmentedGroup signStatusGroup;
    private RadioButton attendanceRadio;
    private RadioButton leaveRadio;
    private RadioButton missRadio;
    private View statusMask;
    private EditText remarkEdit;
    private TextView remarkLengthView;
    private ImageButton helpButton;
    private TXFakeSwitchButton sendToStudentSwitch;
    private LinearLayout operationRecordLayout;
    private TextView operationRecordView;

    // 设置布局
    @Override
    public boolean isParamsValid() {
        // The layout is set here and true is returned unconditionally. The real checks on the
        // Intent extras happen in onCreate.
        setContentView(R.layout.txe_activity_sign_remark);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        signApi = CampusComponents.getInstance(this).getTeacherService();

        // The title-bar back button goes through confirmExit, just like the hardware back key, so
        // unsaved edits are guarded on both paths.
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        // These are reset before the Intent is read, so a null Intent leaves them in a state that
        // fails the check below.
        student = null;
        lessonIds = null;
        source = 0;

        if (getIntent() != null) {
            student = (TXESignStudentModel) getIntent().getSerializableExtra("intent.in.model.sign.student");
            lessonIds = getIntent().getLongArrayExtra("intent.in.array.long.lesson.ids");
            source = getIntent().getIntExtra("intent.in.int.source", 0);
            courseId = getIntent().getLongExtra("intent.in.long.course.id", 0);
            lessonLocked = getIntent().getBooleanExtra("intent.in.bool.is.lesson.locked", false);
        }
        // Precondition: a student, a non-empty lessonIds and a non-zero source. The screen
        // finishes before any view is bound, because initViews, refreshUi and loadOperationRecords
        // all dereference student and lessonIds[0].
        if (null == student || null == lessonIds || 0 == lessonIds.length || 0 == source) {
            finish();
            return;
        }
        // If nothing differs from the student model, Complete just closes the screen and makes no
        // network call.
        setRightTextButton(getString(R.string.tx_complete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasUnsavedChanges()) {
                    commitSign();
                } else {
                    finish();
                }
            }
        });

        setTitleText(student.name);

        initViews();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * 提交数据
     */
    private void commitSign() {
        // The first attempt is always sent with confirm NO. If the server needs the user to
        // confirm, SubmitCallback resubmits with YES.
        submitSignRemark(getSignStatus(), getRemarkText(), getSendToStu(), TXModelConst.CommitConfirm.NO);
    }

    /**
     * Asks before discarding only when hasUnsavedChanges reports a difference. Cancel dismisses
     * the dialog and leaves the edits in place.
     */
    private void confirmExit() {
        if (hasUnsavedChanges()) {
            ConfirmDialog.createDialog(TXESignRemarkActivity.this,
                    null,
                    getString(R.string.txe_sign_remark_not_save),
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
        } else {
            finish();
        }
    }

    /**
     * Resubmits the exact status, remark and flag held by the callback, not values read again from
     * the form, this time with confirm YES.
     */
    private static class ConfirmRetryListener implements ConfirmDialog.ButtonClickListener {
        private final SubmitCallback callback;

        public ConfirmRetryListener(SubmitCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onButtonClick(ConfirmDialog dialog) {
            dialog.dismiss();
            callback.owner.submitSignRemark(callback.status, callback.remark, callback.sendToStu, TXModelConst.CommitConfirm.YES);
        }
    }

    /**
     * A static class that holds its activity in owner. It captures the submitted values so that,
     * on success, the student model gets exactly what was sent, even if the form changed
     * meanwhile.
     */
    private static class SubmitCallback implements Callbacks.ModelCallback<TXESignResultModel> {
        private final TXESignRemarkActivity owner;
        private final TXErpModelConst.StudentSignStatus status;
        private final int sendToStu;
        private final String remark;

        public SubmitCallback(TXESignRemarkActivity owner, TXErpModelConst.StudentSignStatus status, String remark, int sendToStu) {
            this.owner = owner;
            this.status = status;
            this.remark = remark;
            this.sendToStu = sendToStu;
        }

        @Override
        public void onModelResult(RequestResult rt, TXESignResultModel result, Object extra) {
            // If the activity is no longer active, the reply is ignored, including the loading
            // dialog dismissal below.
            if (!owner.isActive())
                return;

            LoadingDialogs.dismiss();
            if (0 == rt.code) {
                // A non-empty failedStudentList means the save was rejected for this student. Only
                // the first entry is used, since a single student is submitted. The server's
                // status, sign status, remark and flag overwrite the local model, both events are
                // posted, and the result is set. The screen stays open and refreshUi redraws it,
                // so a quit or transferred status now shows the label and mask.
                if (result.failedStudentList.size() > 0) {
                    ToastUtil.showShortText(owner, owner.getString(R.string.txe_sign_remark_save_fail_cause_quit_class, owner.student.name));
                    final TXESignStudentModel failedStudentModel = result.failedStudentList.get(0);
                    owner.student.status = failedStudentModel.status;
                    owner.student.signStatus = failedStudentModel.signStatus;
                    owner.student.signRemark = failedStudentModel.signRemark;
                    owner.student.sendToStu = failedStudentModel.sendToStu;
                    EventUtils.postEvent(new StudentStatusChangedEvent(owner.lessonIds, owner.student));
                    EventUtils.postEvent(new StudentQuitClassEvent(owner.courseId));

                    Intent intent = new Intent();
                    intent.putExtra("intent.out.model.sign.student", owner.student);
                    owner.setResult(RESULT_OK, intent);

                    owner.refreshUi();
                } else {
                    ToastUtil.showShortText(owner, owner.getString(R.string.txe_sign_remark_save_success));
                    // On success, the captured submitted values become the student's saved state,
                    // the result is returned to the caller, and the screen closes.
                    owner.student.signStatus = status;
                    owner.student.signRemark = remark;
                    owner.student.sendToStu = sendToStu;
                    EventUtils.postEvent(new StudentStatusChangedEvent(owner.lessonIds, owner.student));

                    Intent intent = new Intent();
                    intent.putExtra("intent.out.model.sign.student", owner.student);
                    owner.setResult(RESULT_OK, intent);
                    owner.finish();
                }
            } else {
                // 需要用户再次确认后提交
                if (2022031002L == rt.code) {
                    // The dialog shows the server's message. Cancel only dismisses it. Confirm
                    // hands this same callback to ConfirmRetryListener, so the retry reuses the
                    // captured values and gets the same reply handling.
                    ConfirmDialog.createDialog(owner,
                            null,
                            rt.message,
                            owner.getString(R.string.tx_cancel),
                            new ConfirmDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(ConfirmDialog dialog) {
                                    dialog.dismiss();
                                }
                            },
                            owner.getString(R.string.tx_confirm),
                            new ConfirmRetryListener(this));
                } else {
                    // Any other non-zero code is shown with the generic save-failure text.
                    rt.showError(owner.getString(R.string.txe_sign_remark_save_fail));
                }
            }
        }
    }

    /**
     * 提交对学生的签到状态和评语
     */
    private void submitSignRemark(final TXErpModelConst.StudentSignStatus status, final String remark, final int sendToStu, final TXModelConst.CommitConfirm confirm) {
        // The loading dialog opened here is closed in SubmitCallback, but only if the activity is
        // still active when the reply arrives.
        LoadingDialogs.show(this);
        // Every lesson id is sent in one request, with the status converted through getValue.
        signApi.fetchSignResultsByIds(this, lessonIds, courseId, student.studentId, status.getValue(), remark, sendToStu, source, confirm.getValue(), new SubmitCallback(this, status, remark, sendToStu), null);
    }

    /**
     * Gives 1 only when the switch is both enabled and open. While it is disabled, this is 0
     * whatever the switch shows.
     */
    private int getSendToStu() {
        int sendToStu = 0;
        if (sendToStudentSwitch.isEnabled() && sendToStudentSwitch.isOpen()) {
            sendToStu = 1;
        }
        return sendToStu;
    }

    private String getRemarkText() {
        // Trimming means the submitted remark, and the comparison in hasUnsavedChanges, ignore
        // leading and trailing whitespace.
        return remarkEdit.getText().toString().trim();
    }

    private TXErpModelConst.StudentSignStatus getSignStatus() {
        // For sources other than 1 the status controls are hidden, so the stored status is
        // returned and can never count as a change.
        if (1 != source) {
            return student.signStatus;
        }

        // 已经退课或转班，不会有状态操作
        if (TXErpModelConst.CourseStudentStatus.DEL == student.status || TXErpModelConst.CourseStudentStatus.CHANGE == student.status) {
            return student.signStatus;
        }

        // 读取选中的签到状态
        final int selectButton = signStatusGroup.getCheckedRadioButtonId();
        // If no button is checked, for example after tapping the selected one again, NOT_SING is
        // returned. Example: a student saved as ATTENDANCE, with the attendance button tapped
        // again, gives NOT_SING, which differs and counts as an unsaved change.
        if (R.id.txe_activity_sign_remark_rb_attendance == selectButton) {
            return TXErpModelConst.StudentSignStatus.ATTENDANCE;
        } else if (R.id.txe_activity_sign_remark_rb_leave == selectButton) {
            return TXErpModelConst.StudentSignStatus.LEAVE;
        } else if (R.id.txe_activity_sign_remark_rb_miss == selectButton) {
            return TXErpModelConst.StudentSignStatus.MISS;
        }
        return TXErpModelConst.StudentSignStatus.NOT_SING;
    }

    private void initViews() {
        statusText = (TextView) findViewById(R.id.tv_student_status);
        scrollRoot = (ScrollView) findViewById(R.id.txe_activity_sign_remark_sv_root);
        statusLayout = (RelativeLayout) findViewById(R.id.txe_activity_sign_remark_rl_sign_status);
        signStatusGroup = (TXSegmentedGroup) findViewById(R.id.txe_activity_sign_remark_sg_sign_status);
        attendanceRadio = (RadioButton) findViewById(R.id.txe_activity_sign_remark_rb_attendance);
        leaveRadio = (RadioButton) findViewById(R.id.txe_activity_sign_remark_rb_leave);
        missRadio = (RadioButton) findViewById(R.id.txe_activity_sign_remark_rb_miss);
        statusMask = findViewById(R.id.txe_activity_sign_remark_vw_status_mask);
        remarkEdit = (EditText) findViewById(R.id.txe_activity_sign_remark_et_remark);
        remarkLengthView = (TextView) findViewById(R.id.txe_activity_sign_remark_tv_remark_length);
        helpButton = (ImageButton) findViewById(R.id.txe_activity_sign_remark_ib_help);
        sendToStudentSwitch = (TXFakeSwitchButton) findViewById(R.id.txe_activity_sign_remark_sb_send_to_student);
        operationRecordLayout = (LinearLayout) findViewById(R.id.txe_activity_sign_remark_ll_operation_record);
        operationRecordView = (TextView) findViewById(R.id.txe_activity_sign_remark_tv_operation_record);

        // 再次点击已选中的状态时取消选中
        signStatusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every check change first removes all three click listeners, then re-arms only
                // the button that is now checked. A clearCheck, which reports no checked id,
                // leaves all three without a listener.
                attendanceRadio.setOnClickListener(null);
                leaveRadio.setOnClickListener(null);
                missRadio.setOnClickListener(null);
                if (R.id.txe_activity_sign_remark_rb_attendance == checkedId && attendanceRadio.isChecked()) {
                    // Posted so the listener is attached after the current click completes.
                    // RadioButton toggles its checked state before running its click listener, so
                    // attaching it immediately would let the same tap that checked the button also
                    // clear it.
                    signStatusGroup.post(new Runnable() {
                        @Override
                        public void run() {
                            attendanceRadio.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    signStatusGroup.clearCheck();
                                }
                            });
                        }
                    });
                } else if (R.id.txe_activity_sign_remark_rb_leave == checkedId && leaveRadio.isChecked()) {
                    signStatusGroup.post(new Runnable() {
                        @Override
                        public void run() {
                            leaveRadio.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    signStatusGroup.clearCheck();
                                }
                            });
                        }
                    });
                } else if (R.id.txe_activity_sign_remark_rb_miss == checkedId && missRadio.isChecked()) {
                    signStatusGroup.post(new Runnable() {
                        @Override
                        public void run() {
                            missRadio.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    signStatusGroup.clearCheck();
                                }
                            });
                        }
                    });
                }

            }
        });
        // Runs after the listener is installed, so the initial check from refreshUi arms the
        // tap-again-to-clear listener for the stored status.
        refreshUi();

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Shows the character count of the untrimmed text.
                remarkLengthView.setText(getString(R.string.txe_sign_remark_length, s.length()));
            }
        });
        // The switch must be enabled, or getSendToStu returns 0 and hasUnsavedChanges ignores the
        // switch.
        sendToStudentSwitch.setEnabled(true);
        // Set after the watcher is added, so the length label shows the stored remark's length
        // from the start.
        remarkEdit.setText(student.signRemark);
        if (!TextUtils.isEmpty(student.signRemark)) {
            // Puts the cursor at the end of the existing remark.
            remarkEdit.setSelection(student.signRemark.length());
        }
        remarkEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the remark box can scroll, the parent ScrollView is told not to intercept,
                // so drags scroll the text. The parent regains control on ACTION_UP. Returning
                // false keeps the EditText's own touch handling.
                if (TextScrollUtils.canScrollVertically(remarkEdit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        scrollRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching or dragging the page background hides the keyboard. Returning false
                // lets the ScrollView still scroll.
                if (event.getAction() == MotionEvent.ACTION_DOWN || (MotionEvent.ACTION_MOVE == event.getAction())) {
                    InputMethodUtils.hideSoftInput(TXESignRemarkActivity.this);
                }
                return false;
            }
        });


        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help button stays in its selected state while the hint popup is showing, and
                // the dismiss listener clears it.
                helpButton.setSelected(true);
                //设置PopupWindow提示
                PopupMenu menu = new PopupMenu(helpButton, getString(R.string.txe_sign_remark_send_to_student_help_hint));
                menu.setDismissListener(new PopupMenu.DismissListener() {
                    @Override
                    public void onDismiss() {
                        helpButton.setSelected(false);
                    }
                });
                menu.show();
            }
        });
        // The switch is only ever turned on here. Any stored value other than 1 leaves it in its
        // layout default.
        if (1 == student.sendToStu) {
            sendToStudentSwitch.setOpen(true);
        }

        refreshUi();
    }

    private boolean hasUnsavedChanges() {
        // Checks run in order: status, then the switch (only if enabled), then the remark. The
        // first difference found returns true.
        if (getSignStatus() != student.signStatus) {
            return true;
        }

        if (sendToStudentSwitch.isEnabled() && getSendToStu() != student.sendToStu) {
            return true;
        }

        // A null stored remark is compared as empty. Example: null stored with "  " typed gives ""
        // against "", so there is no change.
        final String oldRemark = (student.signRemark == null) ? "" : student.signRemark.trim();
        final String newRemark = getRemarkText();
        return !newRemark.equals(oldRemark);
    }

    private void loadOperationRecords() {
        // Records are fetched only for the first lesson id, even when several lessons are being
        // signed.
        signApi.fetchSignRecords(this, lessonIds[0], student.studentId, new Callbacks.ListCallback<TXESignRecordModel>() {
            @Override
            public void onListResult(RequestResult rt, List<TXESignRecordModel> list, Object extra) {
                if (!isActive()) {
                    return;
                }

                if (0 == rt.code) {
                    final StringBuilder builder = new StringBuilder();
                    // Blank records are skipped, and each kept record ends with a newline. If
                    // nothing is kept, the section stays hidden.
                    if (null != list && !list.isEmpty()) {
                        for (TXESignRecordModel record : list) {
                            if (!TextUtils.isEmpty(record.record)) {
                                builder.append(record.record);
                                builder.append("\n");
                            }
                        }
                    }
                    if (builder.length() == 0) {
                        operationRecordLayout.setVisibility(View.GONE);
                    } else {
                        operationRecordLayout.setVisibility(View.VISIBLE);
                        operationRecordView.setText(builder.toString());
                    }
                } else {
                    // On failure the message is shown as a toast, and the section stays hidden as
                    // refreshUi left it.
                    ToastUtil.showShortText(TXESignRemarkActivity.this, rt.message);
                }
            }
        }, null);
    }

    private void refreshUi() {
        if (1 == source) {
            // For a student who quit or transferred, a label names the reason. The mask gets an
            // empty click listener, which makes it clickable, so it takes taps before they reach
            // the status buttons beneath it.
            if (TXErpModelConst.CourseStudentStatus.DEL == student.status || TXErpModelConst.CourseStudentStatus.CHANGE == student.status) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(TXErpModelConst.CourseStudentStatus.DEL == student.status ? R.string.txe_course_retire : R.string.txe_course_transfer);
                statusMask.setVisibility(View.VISIBLE);
                statusMask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if (lessonLocked) {
                // A locked lesson blocks the status buttons the same way, but without a label.
                statusText.setVisibility(View.GONE);
                statusMask.setVisibility(View.VISIBLE);
                statusMask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                statusText.setVisibility(View.GONE);
                statusMask.setVisibility(View.GONE);
            }

            // A stored status of NOT_SING, or any other value not listed, leaves the group's
            // current check as it is.
            if (TXErpModelConst.StudentSignStatus.ATTENDANCE == student.signStatus) {
                signStatusGroup.check(R.id.txe_activity_sign_remark_rb_attendance);
            } else if (TXErpModelConst.StudentSignStatus.MISS == student.signStatus) {
                signStatusGroup.check(R.id.txe_activity_sign_remark_rb_miss);
            } else if (TXErpModelConst.StudentSignStatus.LEAVE == student.signStatus) {
                signStatusGroup.check(R.id.txe_activity_sign_remark_rb_leave);
            }
            statusLayout.setVisibility(View.VISIBLE);

            // The section is hidden until loadOperationRecords returns and finds at least one
            // non-blank record.
            operationRecordLayout.setVisibility(View.GONE);
            loadOperationRecords();
        } else {
            // For other sources, all status and record UI is hidden, leaving only the remark and
            // the send-to-student switch.
            statusText.setVisibility(View.GONE);
            statusMask.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            operationRecordLayout.setVisibility(View.GONE);
        }
    }
}
