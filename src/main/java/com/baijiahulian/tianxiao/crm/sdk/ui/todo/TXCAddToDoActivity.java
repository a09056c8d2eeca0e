/*
 * Screen that creates a new to-do or edits an existing one, then saves it through the course
 * requester. Each static launcher writes a "from" mode (0 add, 1 edit) and optional ids, student
 * data or a detail model into the Intent. onCreate reads these into fields, seeds the participant
 * list with the current account's cascade id, and then calls populateViews, which applies add or
 * edit mode, fills the views and binds click handlers. Remind time and participants come back
 * through onActivityResult under request codes 1001 and 1002, and picked students arrive through
 * the onEventMainThread methods. saveToDo checks the fields, sends them all, and on code 0 posts
 * SaveToDoEvent and finishes with RESULT_OK.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.todo;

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
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCParticipantModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCSaveToDoModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoDetailModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoStudentModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXConsultListNewModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWorkmateListDataModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.TXWorkmateActivity;
import com.baijiahulian.tianxiao.views.TXRoundImageView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.RequestResult;
import unnamed.ConfirmDialog;
import unnamed.DateFormatter;
import unnamed.DatePickerFragment;
import unnamed.ImageHelper;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.PopupMenu;
import unnamed.PresenterFactory;
import unnamed.SaveToDoEvent;
import unnamed.ServiceDataRequester;
import unnamed.TXAccountManager;
import unnamed.ToastUtil;
import unnamed.ToDoRequester;

/**
 * 创建待办
 */
public class TXCAddToDoActivity extends BaseTitleActivity {

    /**
     * Starts for a result in the given mode with a backlog id. No student extras are set, so
     * studentId stays 0 and studentType reads as -1.
     */
    public static void startForBacklog(Activity fromActivity, CampusContext campusContext, int from, long followBacklogId, int requestCode) {
        Intent intent = new Intent(fromActivity, TXCAddToDoActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("backlogId", followBacklogId);
        CampusUtils.putCampusToIntent(intent, campusContext);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts in add mode (from 0) without waiting for a result. backlogId is not set, so it reads
     * as 0.
     */
    public static void startNew(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXCAddToDoActivity.class);
        intent.putExtra("from", 0);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    /**
     * Starts in add mode with a preselected student. Because studentId is above 0, initAddMode
     * switches the type to FOLLOW_TODO. The student type is stored as its int value under
     * "intent.type".
     */
    public static void startForStudent(CampusContext campusContext, long studentId, String studentName, String logo, TXCrmModelConst.StudentType type) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXCAddToDoActivity.class);
        intent.putExtra("from", 0);
        intent.putExtra("backlogId", 0);
        intent.putExtra("intent.type", type.getValue());
        intent.putExtra("logo", logo);
        intent.putExtra("studentId", studentId);
        intent.putExtra("studentName", studentName);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    /**
     * Starts in edit mode (from 1) with the serialized detail model. The value passed as
     * resultCode is used as the request code for startActivityForResult.
     */
    public static void startForEdit(Activity fromActivity, CampusContext campusContext, TXCToDoDetailModel model, int resultCode) {
        Intent intent = new Intent(fromActivity, TXCAddToDoActivity.class);
        intent.putExtra("intent.model.detail", model);
        intent.putExtra("from", 1);
        CampusUtils.putCampusToIntent(intent, campusContext);
        fromActivity.startActivityForResult(intent, resultCode);
    }

    private TXRoundImageView studentAvatarView;
    private TextView studentNameView;
    private TextView creatorView;
    private TextView typeView, endTimeTagView, endTimeView, remindTimeView, participantView;
    private EditText contentEdit;
    private TextView contentNumView;
    private ScrollView scrollView;
    private ImageView studentArrowView, typeArrowView;
    private View studentLayout;
    private ImageButton typeHelpButton;

    //data share
    private String studentLogo, studentName, creatorName = TXAccountManager.getInstance().getAccountName();
    /**
     * backlogId is 0 unless it comes from the Intent or, in edit mode, from the detail id. It is
     * sent unchanged with the save request.
     */
    private long backlogId;
    /**
     * from 0 runs initAddMode and from 1 runs initEditMode; any other value runs neither.
     * studentType is -1 when "intent.type" is absent.
     */
    private int from, studentType;
    /**
     * creatorCascadeId is always the first id in participantIds. Later participant ids are
     * appended after it with commas.
     */
    private long studentId, creatorCascadeId = 0;

    /**
     * Inflates the layout and looks up every view that onCreate and populateViews use after
     * super.onCreate returns. It always returns true.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txc_activity_add_to_do);

        scrollView = (ScrollView) findViewById(R.id.txc_add_to_do_sv);
        studentLayout = findViewById(R.id.txc_add_to_do_student_ll);
        studentAvatarView = (TXRoundImageView) findViewById(R.id.txc_add_to_do_student_iv);
        studentNameView = (TextView) findViewById(R.id.txc_add_to_do_student_tv);
        studentArrowView = (ImageView) findViewById(R.id.txc_add_to_do_student_arrow_iv);
        creatorView = (TextView) findViewById(R.id.txc_add_to_do_creator_tv);
        typeView = (TextView) findViewById(R.id.txc_add_to_do_type_tv);
        typeHelpButton = (ImageButton) findViewById(R.id.txc_add_to_do_type_help_cb);
        typeArrowView = (ImageView) findViewById(R.id.txc_add_to_do_type_arrow_iv);
        endTimeView = (TextView) findViewById(R.id.txc_add_to_do_end_time_tv);
        endTimeTagView = (TextView) findViewById(R.id.txc_add_to_do_end_time_tag_tv);
        remindTimeView = (TextView) findViewById(R.id.txc_add_to_do_remind_time_tv);
        participantView = (TextView) findViewById(R.id.txc_add_to_do_participant_tv);
        contentEdit = (EditText) findViewById(R.id.txc_add_to_do_content_et);
        contentNumView = (TextView) findViewById(R.id.txc_add_to_do_content_num_tv);

        return true;
    }

    /**
     * Holds the participants other than the creator. The list is handed to the workmate chooser as
     * the current selection and is replaced on result 1002.
     */
    private List<TXWorkmateListDataModel.Data> workmates = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        // Missing extras fall back to defaults: 0 for the ids and mode, -1 for the type, and null
        // for the strings and the detail model.
        Intent intent = getIntent();
        this.studentLogo = intent.getStringExtra("logo");
        this.backlogId = intent.getLongExtra("backlogId", 0L);
        this.from = intent.getIntExtra("from", 0);
        this.studentId = intent.getLongExtra("studentId", 0L);
        this.studentName = intent.getStringExtra("studentName");
        this.studentType = intent.getIntExtra("intent.type", -1);
        this.detailModel = (TXCToDoDetailModel) intent.getSerializableExtra("intent.model.detail");
        setRightTextButton(getString(R.string.txc_to_do_finish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToDo();
            }
        });
        // Hides the keyboard while the form is dragged. Returning false lets the ScrollView still
        // handle the scroll itself.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    InputMethodUtils.hideSoftInput(TXCAddToDoActivity.this);
                }
                return false;
            }
        });
        this.creatorCascadeId = TXAccountManager.getInstance().getCascadeId();
        // Participants start as the creator alone, for example "42" when the account cascade id is
        // 42.
        this.participantIds = String.valueOf(this.creatorCascadeId);
        this.presenter = PresenterFactory.getInstance(this).getCourseManager();
        // Must run last, because it reads the mode, student, creator and participant fields set
        // above.
        populateViews();
    }

    /**
     * With a preselected student the type becomes FOLLOW_TODO; otherwise it keeps the NORMAL_TODO
     * default.
     */
    private void initAddMode() {
        setCenterTitle(getString(R.string.txc_to_do_add));
        if (studentId > 0) todoType = TXCrmModelConst.ToDoType.FOLLOW_TODO.getValue();
    }

    private void initEditMode() {
        setCenterTitle(getString(R.string.txc_to_do_edit));
        // With no detail model, only the title changes, and every field keeps its add-mode
        // default.
        if (detailModel == null) return;
        this.backlogId = detailModel.id;
        if (detailModel.relatedStudent != null) {
            studentLogo = detailModel.relatedStudent.avatar;
            studentId = detailModel.relatedStudent.studentId;
            studentName = detailModel.relatedStudent.name;
            studentType = detailModel.relatedStudent.type;
        }
        // A creator in the detail model resets participantIds to that creator's id before the
        // other participants are appended.
        if (detailModel.creator != null) {
            creatorName = detailModel.creator.name;
            creatorCascadeId = detailModel.creator.cascadeId;
            participantIds = String.valueOf(creatorCascadeId);
        }
        // The creator is skipped so its id is not listed twice. For example, with creator 5 and
        // participants 5 and 8, participantIds becomes "5,8", and participant 8 is added to
        // workmates. Names are appended to participantNames' starting value, which is the
        // signed-in account's name.
        if (detailModel.participants != null && detailModel.participants.size() > 0) {
            for (int i = 0; i < detailModel.participants.size(); i++) {
                TXCParticipantModel old = detailModel.participants.get(i);
                if (old != null && old.cascadeId != creatorCascadeId) {
                    TXWorkmateListDataModel.Data model = new TXWorkmateListDataModel.Data();
                    model.cascadeId = old.cascadeId;
                    model.name = old.name;
                    participantIds = participantIds + "," + String.valueOf(old.cascadeId);
                    participantNames = participantNames + "," + old.name;
                    workmates.add(model);
                }
            }
        }
        this.todoType = detailModel.type;
        // A null end time leaves endTime at 0, so the time view stays empty and saveToDo rejects
        // the form until a time is picked.
        if (detailModel.endTime != null) {
            endTime = detailModel.endTime.getMilliseconds();
        }
        remindType = detailModel.remindType;
        content = detailModel.content;
    }

    /**
     * Title and fields come from the mode method first, so the views below show either the detail
     * values or the add-mode defaults.
     */
    private void populateViews() {
        if (from == 0) {
            initAddMode();
        } else if (from == 1) {
            initEditMode();
        }
        // The student row is filled only for a positive studentId, and only with a logo or name
        // that is non-empty.
        if (studentId > 0) {
            if (!TextUtils.isEmpty(studentLogo)) ImageLoader.displayImage(studentLogo, studentAvatarView, ImageHelper.createStudentHeadOptions());
            if (!TextUtils.isEmpty(studentName)) studentNameView.setText(studentName);
        }
        creatorView.setText(creatorName);
        // A follow-student to-do relabels the end time as a follow time and hides both arrows,
        // because its student and type are fixed.
        if (todoType == TXCrmModelConst.ToDoType.NORMAL_TODO.getValue()) {//普通待办
            typeView.setText(getString(R.string.txc_to_do_type_normal));
        } else if (todoType == TXCrmModelConst.ToDoType.FOLLOW_TODO.getValue()) {//跟进学员待办
            typeView.setText(getString(R.string.txc_to_do_type_follow_student));
            endTimeTagView.setText(getString(R.string.txc_to_do_follow_time));
            studentArrowView.setVisibility(View.GONE);
            typeArrowView.setVisibility(View.GONE);
        }
        // In edit mode the type cannot change, so its arrow is hidden whatever the type is.
        if (from == 1) {//编辑
            typeArrowView.setVisibility(View.GONE);
        }
        if (endTime > 0) {
            endTimeView.setText(new DateFormatter(endTime).format());
        }
        String[] remindOptions = getResources().getStringArray(R.array.txc_to_do_remind_time_types);
        // remindType is used as an index into the same string array the remind picker lists. An
        // index out of range leaves the view unchanged.
        if (remindOptions != null && remindType >= 0 && remindType < remindOptions.length) {
            remindTimeView.setText(remindOptions[remindType]);
        }
        participantView.setText(participantNames);
        // contentLength is set only from the initial content. After that the TextWatcher updates
        // the counter from the live text.
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
            contentLength = content.length();
        }
        contentNumView.setText(getString(R.string.txc_to_do_content_num, contentLength));

        //item click event bind
        if (todoType == TXCrmModelConst.ToDoType.NORMAL_TODO.getValue()) {//普通待办
            studentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the student picker. The choice comes back through one of the
                    // onEventMainThread methods, not through onActivityResult.
                    TXCToDoSelectStudentActivity.startDefault(TXCAddToDoActivity.this, TXModelConst.BoolType.TRUE);
                }
            });
            if (from == 0) {//创建新待办时可选择
                typeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodUtils.hideSoftInput(TXCAddToDoActivity.this);
                        final String[] items = getResources().getStringArray(R.array.txc_to_do_type_array);
                        ConfirmDialog.showItems(TXCAddToDoActivity.this, "", items, new ConfirmDialog.OnItemChooseListener() {
                            @Override
                            public void onItemChoose(ConfirmDialog confirmDialog, int which) {
                                todoType = which + 1;
                                confirmDialog.dismiss();
                                typeView.setText(items[which]);
                            }
                        });
                    }
                });
            }
        }
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(TXCAddToDoActivity.this);
                DateFormatter dateFormatter;
                Calendar calendar = Calendar.getInstance();
                // The picker is given today's day. A preset endTime opens the picker at that time;
                // otherwise it opens at now.
                int currentDay = new DateFormatter(calendar.getTime()).getDay();
                if (endTime > 0) {
                    dateFormatter = new DateFormatter(endTime);
                } else {
                    dateFormatter = new DateFormatter(calendar.getTime());
                }
                DatePickerFragment picker = DatePickerFragment.fromDateTime(null, dateFormatter, currentDay);
                // A final copy is kept so the listener below can reset the picker to its opening
                // time.
                final DateFormatter initDateFormatter = dateFormatter;
                picker.showWithDateTimeListener(getSupportFragmentManager(), "DATETIME", new DatePickerFragment.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(DatePickerFragment dateTimePicker, Date date) {
                        // A time earlier than now shows a toast and resets the picker to its
                        // opening time instead of accepting the choice.
                        if (Calendar.getInstance().getTime().after(date)) {
                            ToastUtil.showShortText(TXCAddToDoActivity.this, TXCAddToDoActivity.this.getString(R.string.txc_to_do_cannot_select_past_time));
                            dateTimePicker.setDateTime(initDateFormatter);
                        }
                    }
                }, new DatePickerFragment.OnDateListener() {
                    @Override
                    public void onDate(Date date) {
                        // endTime is only stored through this callback, in milliseconds.
                        endTimeView.setText(new DateFormatter(date.getTime()).format());
                        endTime = date.getTime();
                    }
                });
                // Clearing sets endTime back to 0, which saveToDo treats as missing.
                picker.setLeftDateAction(getString(R.string.txc_to_do_clear), new DatePickerFragment.OnDateListener() {
                    @Override
                    public void onDate(Date date) {
                        endTimeView.setText("");
                        endTime = 0L;
                    }
                });
            }
        });
        remindTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 must match the branch in onActivityResult that reads the
                // remind type.
                TXCSelectRemindTimeActivity.startForResult(TXCAddToDoActivity.this, TXCAddToDoActivity.this, 1001, remindType);
            }
        });

        participantView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1002 must match the participant branch in onActivityResult. The
                // current workmates are passed as the existing selection.
                TXWorkmateActivity.startChooser(TXCAddToDoActivity.this, TXCAddToDoActivity.this, TXCrmModelConst.AccountSource.TODO, -1L, workmates, true, 1002);
            }
        });
        typeHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help button stays selected while the tips popup is shown and is deselected
                // by the dismiss listener.
                typeHelpButton.setSelected(true);
                PopupMenu menu = new PopupMenu(v, getString(R.string.txc_to_to_type_tips));
                menu.setDismissListener(new PopupMenu.DismissListener() {
                    @Override
                    public void onDismiss() {
                        typeHelpButton.setSelected(false);
                    }
                });
                menu.show();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the character counter and the content field in step with every edit, so
                // saveToDo sees the latest text.
                contentNumView.setText(getString(R.string.txc_to_do_content_num, s.length()));
                content = s.toString();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, and a null Intent or missing extra returns without
        // changing anything.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                TXCSelectRemindTimeActivity.TimeModel model = data == null ? null : (TXCSelectRemindTimeActivity.TimeModel) data.getSerializableExtra("to.do.remind.time");
                if (model == null) return;
                // Stores the enum's int value, which populateViews and the save request use as an
                // array index and a request field.
                remindType = model.type.getValue();
                remindTimeView.setText(model.title);
            } else if (requestCode == 1002) {
                String s = data == null ? null : data.getStringExtra("intent.item");
                if (TextUtils.isEmpty(s)) return;
                // The chooser's JSON list replaces the whole selection rather than adding to it.
                workmates.clear();
                workmates.addAll(JsonUtils.listFromJsonString(s, new TypeToken<List<TXWorkmateListDataModel.Data>>() {
                }));
                // Ids and names are rebuilt from scratch, with creatorCascadeId and the account
                // name first and each non-null workmate appended in order. For example, creator 5
                // with workmates 8 and 9 gives "5,8,9".
                participantIds = String.valueOf(creatorCascadeId);
                participantNames = TXAccountManager.getInstance().getAccountName();
                for (int i = 0; i < workmates.size(); i++) {
                    if (workmates.get(i) != null) {
                        participantIds = participantIds + "," + String.valueOf(workmates.get(i).cascadeId);
                        participantNames = participantNames + "," + workmates.get(i).name;
                    }
                }
                participantView.setText(participantNames);
            }
        }
    }

    /**
     * 选择花名册学员回调
     */
    public void onEventMainThread(TXCStudentItemModel model) {
        // A null model is ignored. The avatar is always loaded, the name is set only when it is
        // non-empty, and the type is fixed to ROSTER.
        if (model != null) {
            ImageLoader.displayImage(model.avatar, studentAvatarView, ImageHelper.createStudentHeadOptions());
            if (!TextUtils.isEmpty(model.name)) {
                studentNameView.setText(model.name);
            }
            studentId = model.id;
            studentType = TXCrmModelConst.StudentType.ROSTER.getValue();
        }
    }

    /**
     * 选择咨询用户回调
     */
    public void onEventMainThread(TXConsultListNewModel.ConsultNewModel model) {
        // Same as the roster case, but with the consult user's portrait and the CONSULT type.
        if (model != null) {
            ImageLoader.displayImage(model.portrait, studentAvatarView, ImageHelper.createStudentHeadOptions());
            if (!TextUtils.isEmpty(model.name)) {
                studentNameView.setText(model.name);
            }
            studentId = model.id;
            studentType = TXCrmModelConst.StudentType.CONSULT.getValue();
        }
    }

    /**
     * 选择待办学员回调
     */
    public void onEventMainThread(TXCToDoStudentModel model) {
        // Takes both the id and the type from the to-do student model itself.
        if (model != null) {
            ImageLoader.displayImage(model.avatar, studentAvatarView, ImageHelper.createStudentHeadOptions());
            if (!TextUtils.isEmpty(model.name)) {
                studentNameView.setText(model.name);
            }
            studentId = model.studentId;
            studentType = model.type;
        }
    }

    //logic
    private ToDoRequester presenter;

    /**
     * content stays null until it is loaded in edit mode or typed. participantIds is set in
     * onCreate before any use.
     */
    private String content, participantIds, participantNames = TXAccountManager.getInstance().getAccountName();
    /**
     * remindType defaults to the On_Time value and indexes the remind options array. contentLength
     * only seeds the first counter text.
     */
    private int contentLength, remindType = TXCrmModelConst.ToDoRemindTimeType.On_Time.getValue();
    private int todoType = TXCrmModelConst.ToDoType.NORMAL_TODO.getValue();
    /**
     * endTime is in milliseconds, and 0 means no end time is chosen.
     */
    private long endTime;
    private TXCToDoDetailModel detailModel;

    /**
     * Checks run in order and stop at the first failure with a toast: a follow to-do needs a
     * student, then an end time is required, then content is required.
     */
    private void saveToDo() {
        if (todoType == TXCrmModelConst.ToDoType.FOLLOW_TODO.getValue() && studentId <= 0) {
            //跟进学员待办 学员必填
            ToastUtil.showShortText(this, getString(R.string.txc_to_do_tips_require_select_student));
            return;
        }
        //截止时间必填
        if (endTime <= 0) {
            // The message depends on the type. Any type other than normal or follow gets an empty
            // toast text.
            ToastUtil.showShortText(this, todoType == TXCrmModelConst.ToDoType.NORMAL_TODO.getValue() ? getString(R.string.txc_to_do_tips_require_end_time) :
                    todoType == TXCrmModelConst.ToDoType.FOLLOW_TODO.getValue() ? getString(R.string.txc_to_do_tips_require_follow_time) : "");
            return;
        }
        //内容必填
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortText(this, getString(R.string.txc_to_do_tips_require_content));
            return;
        }
        // The loading dialog opened here is closed in the callback.
        LoadingDialogs.show(this);
        presenter.requestSaveToDo(this, backlogId, studentType, studentId, content, endTime, remindType, participantIds, todoType, new ServiceDataRequester.ModelCallback<TXCSaveToDoModel>() {
            @Override
            public void onModelResult(RequestResult apiResponse, TXCSaveToDoModel data, Object extraData) {
                // If the activity is no longer active, the callback returns before dismissing the
                // dialog or handling the response.
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                // Code 0 counts as success. Any other code shows the server message and keeps the
                // form open for another try.
                if (apiResponse.code == 0L) {
                    EventUtils.postEvent(new SaveToDoEvent());
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showShortText(TXCAddToDoActivity.this, apiResponse.message);
                }
            }
        });
    }
}
