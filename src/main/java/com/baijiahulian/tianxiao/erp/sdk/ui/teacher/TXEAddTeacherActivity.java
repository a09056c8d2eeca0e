/*
 * Screen for creating a teacher record, or for viewing, editing, deactivating and reactivating an
 * existing one. A teacher id above zero in the launching intent selects the existing-teacher path,
 * which loads the record and starts read-only. Any other id opens an empty form in edit mode. Form
 * widgets and pickers write into a working model, teacherInfo, which is compared with the snapshot
 * originalInfo to decide whether leaving needs confirmation. Network calls go through the campus
 * order and upload services; saving, status changes and leaving post events through EventUtils.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.teacher;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.pickerview.TimePickerView;
import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEAddTeacherInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.TXCourseTableActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.teacher.classhour.TXTeacherClassHourActivity;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

import java.util.ArrayList;
import java.util.Date;

import rx.Subscription;
import rx.functions.Action1;

import unnamed.TXAccountManager;
import unnamed.RequestResult;
import unnamed.AddTeacherForm;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.DateFormatter;
import unnamed.ImageCompressor;
import unnamed.ImageHelper;
import unnamed.ImagePickerHelper;
import unnamed.LoadingDialogs;
import unnamed.MediaUploader;
import unnamed.OrderService;
import unnamed.RefreshEvent;
import unnamed.ServiceDataRequester;
import unnamed.TeacherStatusChangedEvent;
import unnamed.TextScrollUtils;
import unnamed.ToastUtil;

/**
 * Extends the title-bar base activity and receives clicks for the avatar, gender, birthday, course
 * table and course hour rows in its own onClick.
 */
public class TXEAddTeacherActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Long extra holding the teacher id; initData reads it with a default of -1, so a missing
     * extra means a new teacher.
     */
    private static final String INTENT_IN_LONG_TEACHER_ID = "intent.in.long.teacher.id";
    /**
     * Result extra carrying the saved teacher model back to the caller after a successful save.
     */
    public static final String INTENT_OUT_MODEL_TEACHER = "intent.out.model.teacher";

    /**
     * Request code passed to the image picker and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_FOR_PICK_AVATAR = 1001;

    /**
     * Service used for avatar uploads, assigned in onCreate from CampusComponents.
     */
    public MediaUploader uploadService;
    /**
     * Service that loads, saves, deactivates and reactivates the teacher record.
     */
    public OrderService teacherService;

    /**
     * Handles for in-flight requests. The load, save, deactivate and reuse handles are each
     * cancelled before being replaced, and onDestroy cancels every handle.
     */
    public RequestHandle loadRequest;
    public RequestHandle saveRequest;
    public RequestHandle pendingRequest;
    public RequestHandle deactivateRequest;
    public RequestHandle reuseRequest;

    /**
     * Subscription for the compress-then-upload chain started in onActivityResult; onDestroy
     * unsubscribes it if it is still live.
     */
    public Subscription pickSubscription;

    public ScrollView scrollView;
    public RelativeLayout avatarLayout;
    public CommonImageView avatarView;
    public ImageView avatarArrow;
    public EditText nameEdit;
    public TextView nameText;
    public RelativeLayout genderLayout;
    public TextView genderText;
    public ImageView genderArrow;
    public EditText phoneEdit;
    public TextView phoneText;
    public RelativeLayout birthdayLayout;
    public TextView birthdayText;
    public ImageView birthdayArrow;
    public EditText remarkEdit;
    public TextView remarkLabel;
    public TextView remarkLengthText;
    public LinearLayout bottomLayout;
    public TextView courseHourText;
    public TextView courseTableText;
    public View bottomDivider;

    /**
     * True while the form is editable; onClick, the back handler and bindTeacherInfo read it.
     */
    public boolean editMode = false;
    /**
     * Teacher id from the intent; above zero means an existing teacher, otherwise (default -1) the
     * form adds a new one.
     */
    public long teacherId;
    /**
     * Working copy written by collectInput, the pickers and the avatar upload, and sent by
     * saveTeacher; bindTeacherInfo replaces it with the loaded model.
     */
    public TXEAddTeacherInfoModel teacherInfo;
    /**
     * Snapshot cloned from teacherInfo in initData and on every bind; isModified compares against
     * it.
     */
    public TXEAddTeacherInfoModel originalInfo;
    /**
     * Status recorded when the load succeeds; finish compares it with the current status to decide
     * whether to post a status-change event.
     */
    public TXErpModelConst.TeacherStatus teacherStatus;

    /**
     * Puts the teacher id and the campus into the intent and starts the screen; an id above zero
     * opens that teacher, anything else opens the add form.
     */
    public static void start(CampusContext context, long teacherId) {
        Intent intent = new Intent(context.getAndroidContext(), TXEAddTeacherActivity.class);
        intent.putExtra(INTENT_IN_LONG_TEACHER_ID, teacherId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * Inflates the layout that findViews later queries, and never rejects the launch parameters.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_all_teacher_add_teacher);
        return true;
    }

    /**
     * Cancel only closes the dialog; confirm closes it and finishes the screen, dropping unsaved
     * edits.
     */
    public final void showExitDialog() {
        ConfirmDialog.show(this, null, getString(R.string.txe_add_teacher_alert_dialog_message), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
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

    /**
     * Swaps each field between its editable widget and its read-only label, and sets the title-bar
     * action to match the mode.
     */
    public final void setEditMode(boolean editMode) {
        if (editMode) {
            avatarArrow.setVisibility(View.VISIBLE);
            nameEdit.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.GONE);
            genderArrow.setVisibility(View.VISIBLE);
            phoneEdit.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.GONE);
            birthdayArrow.setVisibility(View.VISIBLE);
            remarkEdit.setVisibility(View.VISIBLE);
            remarkLabel.setVisibility(View.GONE);
            remarkLengthText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);

            // The title only changes for an existing teacher; the add form keeps the title set in
            // onCreate.
            if(teacherId > 0) {
                setTitleText(getString(R.string.txe_add_teacher_edit_teacher));
            }
            // In edit mode the right button validates, copies the text fields into teacherInfo,
            // then saves; a failed check stops before anything is sent.
            setRightTextButton(getString(R.string.txe_add_teacher_finish), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (validateInput()) {
                        collectInput();
                        saveTeacher();
                    }
                }
            });
        } else {
            avatarArrow.setVisibility(View.GONE);
            nameEdit.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            genderArrow.setVisibility(View.GONE);
            phoneEdit.setVisibility(View.GONE);
            phoneText.setVisibility(View.VISIBLE);
            birthdayArrow.setVisibility(View.GONE);
            remarkEdit.setVisibility(View.GONE);
            remarkLabel.setVisibility(View.VISIBLE);
            remarkLengthText.setVisibility(View.GONE);
            // The bottom course links appear only for a teacher whose status is NORMAL. Before the
            // load returns the status is NULL, so they stay hidden.
            bottomLayout.setVisibility(TXErpModelConst.TeacherStatus.NORMAL == teacherInfo.status ? View.VISIBLE : View.GONE);

            if(teacherId > 0) {
                setTitleText(getString(R.string.txe_add_teacher_teacher_info));
            }
            // View mode shows the overflow menu, offering deactivate or reactivate depending on
            // status.
            updateMenu(teacherInfo.status);
        }

        this.editMode = editMode;
    }

    /**
     * Shows a loading dialog and asks the service to deactivate teacherInfo.id, replacing any
     * earlier deactivate request.
     */
    public final void deactivateTeacher() {
        LoadingDialogs.show(this);
        if (deactivateRequest != null) {
            deactivateRequest.cancel();
            deactivateRequest = null;
        }
        deactivateRequest = teacherService.deactivate(this, teacherInfo.id, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object o) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                // Only code 0 counts as success. The local status, bottom bar and menu then switch
                // to the deleted state without reloading.
                if (0L == response.code) {
                    ToastUtil.showShortText(TXEAddTeacherActivity.this, getString(R.string.txe_add_teacher_deactivate_success));
                    teacherInfo.status = TXErpModelConst.TeacherStatus.DELETED;
                    bottomLayout.setVisibility(View.GONE);
                    updateMenu(TXErpModelConst.TeacherStatus.DELETED);
                } else {
                    response.showError(getString(R.string.txe_add_teacher_deactivate_failed));
                }
            }
        });
    }

    /**
     * Asks for confirmation; only the confirm button calls deactivateTeacher.
     */
    public final void confirmDeactivate() {
        ConfirmDialog.show(this, null, getString(R.string.txe_deactivate_teacher_tips), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                deactivateTeacher();
            }
        });
    }

    /**
     * Copies the three text fields into teacherInfo. Gender, birthday and avatar are written
     * directly by their pickers, so this is the only copy needed before saving or comparing.
     */
    public final void collectInput() {
        teacherInfo.name = nameEdit.getText().toString();
        teacherInfo.mobile = phoneEdit.getText().toString();
        teacherInfo.remark = remarkEdit.getText().toString();
    }

    /**
     * Builds an empty working model: id -1, unknown gender, empty texts, NULL status and a
     * birthday of 0 millis, which the birthday code treats as unset.
     */
    public final void initData() {
        teacherId = getIntent().getLongExtra(INTENT_IN_LONG_TEACHER_ID, -1L);
        teacherInfo = new TXEAddTeacherInfoModel();
        teacherInfo.id = -1;
        teacherInfo.gender = TXModelConst.Gender.UNKNOWN;
        teacherInfo.name = "";
        teacherInfo.mobile = "";
        teacherInfo.remark = "";
        teacherInfo.status = TXErpModelConst.TeacherStatus.NULL;
        teacherInfo.birthday = new DateFormatter(0L);
        // Cloning the empty model means an untouched add form reports no modification on back.
        originalInfo = teacherInfo.clone();
        teacherStatus = TXErpModelConst.TeacherStatus.NULL;
    }

    /**
     * Wires all listeners, then picks the starting mode. For an existing teacher it also starts
     * the load, so findViews and initData must have run first.
     */
    public final void bindListeners() {
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an edit with changes asks for confirmation; view mode or an unchanged form
                // closes at once.
                if (editMode && isModified()) {
                    showExitDialog();
                } else {
                    finish();
                }
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each over-long edit removes the final character. That removal changes the text
                // and re-runs this callback, so a 20-character paste is cut to 15 one character at
                // a time. The character removed is the last one, even when the typing happened
                // mid-text.
                if (s.length() > 15) {
                    s.delete(s.length() - 1, s.length());
                    ToastUtil.showShortText(TXEAddTeacherActivity.this, getString(R.string.txe_add_teacher_max_length_hint, 15));
                }
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same trimming for the phone, capped at 11 characters to match the format
                // check in validateInput.
                if (s.length() > 11) {
                    s.delete(s.length() - 1, s.length());
                    ToastUtil.showShortText(TXEAddTeacherActivity.this, getString(R.string.txe_add_teacher_max_length_hint, 11));
                }
            }
        });

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 999; this watcher only reports the length and
                // does not trim.
                remarkLengthText.setText(getString(R.string.txe_add_teacher_remark_length, s.length(), 999));
            }
        });
        remarkEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // While the remark box can scroll, its ancestors are asked not to intercept, so a
                // drag scrolls the text instead of the page. Lifting the finger restores normal
                // interception, and returning false leaves the event to the EditText.
                if (TextScrollUtils.canScrollVertically(remarkEdit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any press or drag on the page hides the keyboard; returning false lets the
                // ScrollView still scroll.
                if (event.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_MOVE == event.getAction()) {
                    InputMethodUtils.hideSoftInput(TXEAddTeacherActivity.this);
                }
                return false;
            }
        });

        avatarLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);

        courseTableText.setOnClickListener(this);
        courseHourText.setOnClickListener(this);

        // Without permission 128, the course table link and its divider are hidden, leaving only
        // the course hour link.
        if (!TXAccountManager.getInstance().hasPermission(128L)) {
            courseTableText.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        }

        // Existing teacher: show the read-only layout first, then load the record behind a loading
        // dialog.
        if (teacherId > 0) {
            setEditMode(false);
            LoadingDialogs.show(this, getString(R.string.tx_loading_hard));
            if (loadRequest != null) {
                loadRequest.cancel();
                loadRequest = null;
            }
            loadRequest = teacherService.load(this, teacherId, new ServiceDataRequester.ModelCallback<TXEAddTeacherInfoModel>() {
                @Override
                public void onModelResult(RequestResult response, TXEAddTeacherInfoModel model, Object o) {
                    if (!isActive()) {
                        return;
                    }
                    // Code 1012020018 and code 0 take the same path: bind the model and remember
                    // its status for finish.
                    if ((long) 1012020018 == response.code) {
                        // this code still carries the teacher data
                        bindTeacherInfo(model);
                        teacherStatus = model.status;
                        LoadingDialogs.dismiss();
                    } else if (0L == response.code) {
                        bindTeacherInfo(model);
                        teacherStatus = model.status;
                        LoadingDialogs.dismiss();
                    } else {
                        // Any other code shows the server message and closes the screen.
                        LoadingDialogs.dismiss();
                        ToastUtil.showShortText(TXEAddTeacherActivity.this, response.message);
                        finish();
                    }
                }
            });
        } else {
            // New teacher: start directly in edit mode with the empty model.
            setEditMode(true);
        }
    }

    /**
     * Looks up every widget by id; this must run after the layout is set and before bindListeners
     * uses the widgets.
     */
    public final void findViews() {
        scrollView = (ScrollView) findViewById(R.id.txe_activity_add_teacher_sv_root);
        avatarLayout = (RelativeLayout) findViewById(R.id.txe_activity_add_teacher_avatar_rl);
        avatarView = (TXRoundImageView) findViewById(R.id.txe_activity_add_teacher_avatar);
        avatarArrow = (ImageView) findViewById(R.id.txe_activity_add_teacher_avatar_iv_next);
        nameEdit = (EditText) findViewById(R.id.txe_activity_add_teacher_name_et);
        nameText = (TextView) findViewById(R.id.txe_activity_add_teacher_name_tv_content);
        genderLayout = (RelativeLayout) findViewById(R.id.txe_activity_add_teacher_gender_rl);
        genderText = (TextView) findViewById(R.id.txe_activity_add_teacher_gender_tv_content);
        genderArrow = (ImageView) findViewById(R.id.txe_activity_add_teacher_gender_iv_next);
        phoneEdit = (EditText) findViewById(R.id.txe_activity_add_teacher_phone_et);
        phoneText = (TextView) findViewById(R.id.txe_activity_add_teacher_phone_tv_content);
        birthdayLayout = (RelativeLayout) findViewById(R.id.txe_activity_add_teacher_birthday_rl);
        birthdayText = (TextView) findViewById(R.id.txe_activity_add_teacher_birthday_tv_content);
        birthdayArrow = (ImageView) findViewById(R.id.txe_activity_add_teacher_birthday_iv_next);
        remarkEdit = (EditText) findViewById(R.id.txe_activity_add_teacher_et_remark);
        remarkLabel = (TextView) findViewById(R.id.txe_activity_add_teacher_tv_remark);
        remarkLengthText = (TextView) findViewById(R.id.txe_activity_add_teacher_tv_remark_length);
        bottomLayout = (LinearLayout) findViewById(R.id.txe_activity_add_teacher_ll_bottom);

        courseHourText = (TextView) findViewById(R.id.txe_activity_add_teacher_tv_course_hour);
        courseTableText = (TextView) findViewById(R.id.txe_activity_add_teacher_tv_course_table);
        bottomDivider = findViewById(R.id.txe_activity_add_teacher_vw_bottom_btn_divider);
    }

    /**
     * Checks in order and stops at the first failure, each with its own toast: name not blank,
     * gender chosen, phone not blank, phone format.
     */
    public final boolean validateInput() {
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtil.showShortText(TXEAddTeacherActivity.this, getString(R.string.txe_add_teacher_name_empty_hint));
            return false;
        }
        // Gender must have been set by the picker; the UNKNOWN value from initData fails here.
        if (TXModelConst.Gender.FEMALE != teacherInfo.gender && TXModelConst.Gender.MALE != teacherInfo.gender) {
            ToastUtil.showShortText(TXEAddTeacherActivity.this, getString(R.string.txe_add_teacher_gender_empty_hint));
            return false;
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            ToastUtil.showShortText(TXEAddTeacherActivity.this, getString(R.string.txe_add_teacher_phone_empty_hint));
            return false;
        }
        // The pattern requires exactly 11 digits starting with 1. For example, 13800000000 passes,
        // while 23800000000 or a 10-digit number fails. The phone is not trimmed here, so
        // surrounding spaces fail the format.
        if (!(phoneEdit.getText().toString().matches("[1][0-9]{10}") && phoneEdit.getText().toString().length() >= 11)) {
            ToastUtil.showShortText(TXEAddTeacherActivity.this, getString(R.string.txe_add_teacher_phone_format_error_hint));
            return false;
        }
        return true;
    }

    /**
     * Writes the text fields into teacherInfo as a side effect, then relies on the model's equals
     * to compare it with the snapshot.
     */
    public final boolean isModified() {
        collectInput();
        return !teacherInfo.equals(originalInfo);
    }

    /**
     * Opens the picker with a 1:1 crop; the result comes back to onActivityResult under
     * REQUEST_CODE_FOR_PICK_AVATAR.
     */
    public final void pickAvatar() {
        ImagePickerHelper.pickCroppedImage(this, 1.0F, 1.0F, REQUEST_CODE_FOR_PICK_AVATAR);
    }

    public final void showBirthdayPicker() {
        TimePickerView dialog = new TimePickerView(TXEAddTeacherActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
        // Starts at the saved birthday, or at today when none is set (null or 0 millis).
        dialog.setTime(teacherInfo.birthday != null && teacherInfo.birthday.getTimeMillis() != 0 ? teacherInfo.birthday.toDate() : new Date());
        dialog.setCyclic(true);
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.txe_activity_add_teacher_birthday));
        // The clean button resets the birthday to the 0-millis unset value and blanks the label.
        dialog.setCancelAction(getString(R.string.tx_clean), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePickerView dialog, Date date) {
                dialog.dismiss();
                teacherInfo.birthday = new DateFormatter(0L);
                birthdayText.setText("");
            }
        });
        dialog.setSubmitAction(getString(R.string.tx_complete), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePickerView dialog, Date date) {
                dialog.dismiss();
                // Only dates before now are accepted; a future date shows a toast and keeps the
                // old value.
                if (date.before(new Date())) {
                    // A chosen date at exactly 0 millis is moved to 1, so it is not mistaken for
                    // the cleared value.
                    if (date.getTime() == 0) date.setTime(1);
                    teacherInfo.birthday = new DateFormatter(date);
                    birthdayText.setText(teacherInfo.birthday.format());
                } else {
                    ToastUtil.showShortText(TXEAddTeacherActivity.this, getString(R.string.txe_add_teacher_invalid_birthday));
                }
            }
        });
        dialog.show();
    }

    /**
     * Position 0 maps to male and any other position to female; the label and teacherInfo are
     * updated together.
     */
    public final void showGenderPicker() {
        ConfirmDialog.showItems(this, null, new String[]{getString(R.string.txe_activity_add_teacher_male), getString(R.string.txe_activity_add_teacher_female)}, new ConfirmDialog.OnItemChooseListener() {
            @Override
            public void onItemChoose(ConfirmDialog dialog, int pos) {
                if (pos == 0) {
                    teacherInfo.gender = TXModelConst.Gender.MALE;
                    genderText.setText(getString(R.string.txe_activity_add_teacher_male));
                } else {
                    teacherInfo.gender = TXModelConst.Gender.FEMALE;
                    genderText.setText(getString(R.string.txe_activity_add_teacher_female));
                }
            }
        });
    }

    /**
     * Fills both the editable and the read-only widget of each field from the model, so a later
     * mode switch shows the same values.
     */
    public final void bindTeacherInfo(TXEAddTeacherInfoModel info) {
        ImageLoader.displayImage(info.avatarUrl, avatarView, ImageHelper.createAvatarOptions());
        nameEdit.setText(info.name);
        nameText.setText(info.name);
        if (TXModelConst.Gender.MALE == info.gender) {
            genderText.setText(R.string.txe_activity_add_teacher_male);
        } else if (TXModelConst.Gender.FEMALE == info.gender) {
            genderText.setText(R.string.txe_activity_add_teacher_female);
        } else {
            // Unknown gender leaves the label empty in edit mode and shows a single space in view
            // mode.
            genderText.setText(editMode ? "" : " ");
        }

        phoneEdit.setText(info.mobile);
        phoneText.setText(info.mobile);
        // A missing or 0-millis birthday leaves the label as it was.
        if (info.birthday != null && info.birthday.getTimeMillis() != 0) {
            birthdayText.setText(info.birthday.format());
        }
        remarkEdit.setText(info.remark);
        remarkLabel.setText(info.remark);

        // In edit mode the bottom bar stays as setEditMode left it.
        if (!editMode) {
            bottomLayout.setVisibility(TXErpModelConst.TeacherStatus.NORMAL == info.status ? View.VISIBLE : View.GONE);
        }
        updateMenu(info.status);
        // The bound model becomes the working copy and a fresh snapshot is taken, so later edits
        // are compared against what was just shown.
        teacherInfo = info;
        originalInfo = info.clone();
    }

    /**
     * Mirror of deactivateTeacher: shows a loading dialog and asks the service to reactivate
     * teacherInfo.id, replacing any earlier reuse request.
     */
    public final void reuseTeacher() {
        LoadingDialogs.show(TXEAddTeacherActivity.this);
        if (reuseRequest != null) {
            reuseRequest.cancel();
            reuseRequest = null;
        }
        reuseRequest = teacherService.reuse(this, teacherInfo.id, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object o) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                // On success the status flips back to NORMAL, the course links return and the menu
                // switches to deactivate.
                if (0L == response.code) {
                    ToastUtil.showShortText(TXEAddTeacherActivity.this, getString(R.string.txe_cell_teacher_main_reuse_success));
                    teacherInfo.status = TXErpModelConst.TeacherStatus.NORMAL;
                    bottomLayout.setVisibility(View.VISIBLE);
                    updateMenu(TXErpModelConst.TeacherStatus.NORMAL);
                } else {
                    response.showError(getString(R.string.txe_cell_teacher_main_reuse_fail));
                }
            }
        });
    }

    /**
     * Replaces the overflow menu with a single item: reactivate (id 2) for a DELETED teacher, or
     * deactivate (id 1) for any other status, including NULL. Each listener acts only on its own
     * id.
     */
    public final void updateMenu(TXErpModelConst.TeacherStatus status) {
        if (TXErpModelConst.TeacherStatus.DELETED == status) {
            MenuItem reuse = new MenuItem();
            reuse.type = 0;
            reuse.id = 2;
            reuse.iconRes = R.drawable.txe_ic_reuse_teacher;
            reuse.title = getString(R.string.txe_add_teacher_reuse_teacher);
            setCustomMenuItems(new MenuItem[]{reuse}, new OnMenuClickListener() {
                @Override
                public void onMenuClick(int id, Object tag) {
                    if (id == 2) {
                        reuseTeacher();
                    }
                }
            });
        } else {
            MenuItem deactivate = new MenuItem();
            deactivate.type = 0;
            deactivate.id = 1;
            deactivate.iconRes = R.drawable.txe_ic_teacher_deactivate;
            deactivate.title = getString(R.string.txe_add_teacher_deactivate_teacher);
            setCustomMenuItems(new MenuItem[]{deactivate}, new OnMenuClickListener() {
                @Override
                public void onMenuClick(int id, Object tag) {
                    if(id == 1){
                        confirmDeactivate();
                    }
                }
            });
        }
        setRightImage(R.drawable.tx_ic_title_more_blue);
    }

    /**
     * Sends teacherInfo to the service behind a loading dialog, replacing any earlier save
     * request; the caller must run collectInput first.
     */
    public final void saveTeacher() {
        LoadingDialogs.show(this, getString(R.string.tx_data_loading));
        if (saveRequest != null) {
            saveRequest.cancel();
            saveRequest = null;
        }
        saveRequest = teacherService.save(this, teacherInfo, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult apiResponse, Object o) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                long code = apiResponse.code;
                // On code 0, report success and hand the saved model back as the activity result
                // before branching.
                if (code == 0) {
                    ToastUtil.showShortText(TXEAddTeacherActivity.this, getString(teacherId > 0 ? R.string.txe_add_teacher_edit_success : R.string.txe_add_teacher_add_success));
                    setResult(RESULT_OK, new Intent().putExtra(INTENT_OUT_MODEL_TEACHER, teacherInfo));
                    // Editing an existing teacher rebinds the saved values, which resets the
                    // snapshot, returns to view mode and posts AddTeacherForm with the model. A
                    // new teacher instead posts RefreshEvent and closes.
                    if (teacherId > 0) {
                        // bindTeacherInfo runs while editMode is still true, so the setEditMode
                        // call after it decides the bottom bar.
                        bindTeacherInfo(teacherInfo);
                        setEditMode(false);
                        AddTeacherForm event = new AddTeacherForm();
                        event.teacherInfo = teacherInfo;
                        EventUtils.postEvent(event);
                    } else {
                        EventUtils.postEvent(new RefreshEvent());
                        finish();
                    }
                } else if (code == 2012001000) {
                    ToastUtil.showShortText(TXEAddTeacherActivity.this, getString(R.string.txe_add_teacher_add_failed_phone_exist));
                } else {
                    ToastUtil.showShortText(TXEAddTeacherActivity.this, getString(teacherId > 0 ? R.string.txe_add_teacher_edit_failed : R.string.txe_add_teacher_add_failed));
                }
            }
        }, null);
    }

    /**
     * Calls the base finish first. Then, for an existing teacher whose status differs from the
     * loaded one, it posts TeacherStatusChangedEvent with the current status. For example, a
     * teacher loaded as NORMAL and then deactivated gives DELETED and an event; deactivating and
     * then reactivating returns to NORMAL and posts nothing.
     */
    @Override
    public void finish() {
        super.finish();
        if (teacherId > 0 && teacherStatus != teacherInfo.status) {
            TeacherStatusChangedEvent event = new TeacherStatusChangedEvent();
            event.teacherId = teacherInfo.id;
            event.status = teacherInfo.status;
            EventUtils.postEvent(event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and other non-OK results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_FOR_PICK_AVATAR) {
            ArrayList<TXImageModel> images = ImagePickerHelper.getPickedImages(data);
            // Only the first picked image is used; a missing or empty list does nothing.
            if (images == null || images.isEmpty()) {
                return;
            }
            LoadingDialogs.show(this);
            // The image is compressed first and the compressed file is then uploaded; the loading
            // dialog stays up across both steps.
            pickSubscription = ImageCompressor.compress(this, images.get(0)).subscribe(new Action1<TXImageModel>() {
                @Override
                public void call(TXImageModel compressedImage) {
                    uploadService.uploadImage(this, 3,
                            compressedImage.getPath(), compressedImage.getWidth(), compressedImage.getHeight(),
                            new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
                                @Override
                                public void onModelResult(RequestResult apiResponse, TXFileResultModel fileResultModel, Object o) {
                                    if (!isActive()) {
                                        return;
                                    }
                                    LoadingDialogs.dismiss();
                                    if (apiResponse.code == 0L) {
                                        if (fileResultModel == null) {
                                            return;
                                        }
                                        // On success the new avatar URL and id go into
                                        // teacherInfo, so isModified sees the change and
                                        // saveTeacher sends it.
                                        teacherInfo.avatarUrl = fileResultModel.url;
                                        teacherInfo.avatarId = fileResultModel.id;
                                        ImageLoader.displayImage(teacherInfo.avatarUrl, avatarView, ImageHelper.createAvatarOptions());
                                    } else {
                                        // On failure the server message is shown and the previous
                                        // avatar URL is drawn again.
                                        ToastUtil.showShortText(TXEAddTeacherActivity.this, apiResponse.message);
                                        ImageLoader.displayImage(teacherInfo.avatarUrl, avatarView, ImageHelper.createAvatarOptions());
                                    }
                                }

                                @Override
                                public void onProgress(long max, long progress, Object o) {
                                }
                            }, null);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Avatar, gender and birthday rows respond only in edit mode. Course links need a teacher
        // id above zero, which a new teacher (id -1) never has.
        if (v.getId() == R.id.txe_activity_add_teacher_avatar_rl && editMode) {
            pickAvatar();
        } else if (v.getId() == R.id.txe_activity_add_teacher_gender_rl && editMode) {
            showGenderPicker();
        } else if (v.getId() == R.id.txe_activity_add_teacher_birthday_rl && editMode) {
            showBirthdayPicker();
        } else if (v.getId() == R.id.txe_activity_add_teacher_tv_course_table && teacherInfo != null && teacherInfo.id > 0) {
            TXCourseTableActivity.launchForTeacher(this, teacherInfo.userId, teacherInfo.name, teacherInfo.avatarUrl);
        } else if (v.getId() == R.id.txe_activity_add_teacher_tv_course_hour && teacherInfo != null && teacherInfo.id > 0) {
            // The class-hour screen receives the current time along with the teacher's user id,
            // name and avatar.
            TXTeacherClassHourActivity.launch(this, teacherInfo.userId, teacherInfo.name, teacherInfo.avatarUrl, System.currentTimeMillis());
        }
    }

    /**
     * Order matters: initData sets teacherId and the empty model, which the title choice,
     * setEditMode and the load in bindListeners all read, and findViews must come before
     * bindListeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadService = CampusComponents.getInstance(this).getCacheHelper();
        teacherService = CampusComponents.getInstance(this).getOrderService();

        showTitleBar();
        initData();
        if(teacherId > 0) {
            setTitleText(getString(R.string.txe_add_teacher_teacher_info));
        } else {
            setTitleText(getString(R.string.txe_add_teacher_add_teacher));
        }
        findViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        // After the base teardown, cancels every request handle and unsubscribes a live avatar
        // subscription.
        super.onDestroy();
        if (loadRequest != null) {
            loadRequest.cancel();
            loadRequest = null;
        }
        if (saveRequest != null) {
            saveRequest.cancel();
            saveRequest = null;
        }
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        if (deactivateRequest != null) {
            deactivateRequest.cancel();
            deactivateRequest = null;
        }
        if (reuseRequest != null) {
            reuseRequest.cancel();
            reuseRequest = null;
        }
        if (pickSubscription != null && !pickSubscription.isUnsubscribed()) {
            pickSubscription.unsubscribe();
        }
    }
}
