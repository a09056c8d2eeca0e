/*
 * Shows one to-do item. onCreate and onNewIntent read the backlog id from the intent and call
 * loadDetail. Its callback stores the model in detailModel and passes it to renderDetail, which
 * fills the views, builds the edit/delete title menu and wires the click handlers. The edit and
 * student screens report back through onActivityResult with request codes 100 and 101, which
 * either reload the detail or patch the related student in place. needsRefresh and deleted record
 * what changed, and finish turns them into the result intent. The static currentBacklogId, set in
 * onResume, lets start and startForResult ask for single-top delivery when the same id is opened
 * again.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.todo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCParticipantModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoDetailModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.comment.TXCAddEditCommentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.detail.TXCLeadDetailActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXStudentInfoActivity;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

import java.util.ArrayList;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.RequestResult;
import unnamed.ImageHelper;
import unnamed.LoadingDialogs;
import unnamed.PopupMenu;
import unnamed.PresenterFactory;
import unnamed.ServiceDataRequester;
import unnamed.ToDoRequester;
import unnamed.ToastUtil;

public class TXCToDoDetailActivity extends BaseTitleActivity {
    /**
     * Id of the detail screen that was last resumed. It is shared by all instances and compared in
     * both start methods: reopening the same id sets FLAG_ACTIVITY_SINGLE_TOP, so an instance
     * already on top receives the intent in onNewIntent instead of a new one being stacked.
     */
    public static long currentBacklogId = 0;

    public long backlogId;
    public TXRoundImageView studentAvatarView;
    public ImageView studentArrowView;
    public TextView studentNameView;
    public TextView creatorTextView;
    public TextView typeTextView;
    public TextView endTimeTextView;
    public TextView endTimeTagTextView;
    public TextView remindTimeTextView;
    public TextView participantTextView;
    public TextView contentTextView;
    public TextView addFollowLogTextView;
    public View studentLayout;
    public TextView logTextView;
    public View logLayout;

    public TXCToDoDetailModel detailModel;

    /**
     * Comma-joined cascade ids and names of the participants, rebuilt from empty on each render;
     * for example participants A(3) and B(7) give "3,7" and "A,B".
     */
    public String participantIds = "";
    public String participantNames = "";
    public String operationsText = "";
    public ToDoRequester presenter;
    public ImageButton typeHelpButton;

    /**
     * needsRefresh is set after an edit or after a changed student name; deleted is set after a
     * successful delete. finish checks needsRefresh first, so it wins when both are set.
     */
    public boolean needsRefresh = false;
    public boolean deleted = false;

    public static void start(CampusContext context, long backlogId) {
        Intent intent = new Intent(context.getAndroidContext(), TXCToDoDetailActivity.class);
        intent.putExtra("backlogId", backlogId);
        // Single-top is requested only when this id is the one last resumed; with a different id
        // the launch stacks a new instance.
        if (currentBacklogId == backlogId) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * Same as start, but the caller receives the intent built in finish through onActivityResult
     * with requestCode.
     */
    public static void startForResult(Activity activity, CampusContext context, long backlogId, int requestCode) {
        Intent intent = new Intent(activity, TXCToDoDetailActivity.class);
        intent.putExtra("backlogId", backlogId);
        if (currentBacklogId == backlogId) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the layout and caches the view references that renderDetail and
        // onActivityResult use later; it returns true unconditionally, so no intent parameter is
        // checked here.
        setContentView(R.layout.txc_activity_to_do_detail);

        studentLayout = findViewById(R.id.txc_to_do_detail_student_ll);
        studentAvatarView = (TXRoundImageView) findViewById(R.id.txc_to_do_detail_student_iv);
        studentNameView = (TextView) findViewById(R.id.txc_to_do_detail_student_tv);
        studentArrowView = (ImageView) findViewById(R.id.txc_to_do_detail_student_arrow_iv);
        creatorTextView = (TextView) findViewById(R.id.txc_to_do_detail_creator_tv);
        typeTextView = (TextView) findViewById(R.id.txc_to_do_detail_type_tv);
        typeHelpButton = (ImageButton) findViewById(R.id.txc_to_do_detail_type_help_cb);
        endTimeTextView = (TextView) findViewById(R.id.txc_to_do_detail_end_time_tv);
        endTimeTagTextView = (TextView) findViewById(R.id.txc_to_do_detail_end_time_tag_tv);
        remindTimeTextView = (TextView) findViewById(R.id.txc_to_do_detail_remind_time_tv);
        participantTextView = (TextView) findViewById(R.id.txc_to_do_detail_participant_tv);
        contentTextView = (TextView) findViewById(R.id.txc_to_do_detail_content_tv);
        logTextView = (TextView) findViewById(R.id.txc_to_do_detail_log_tv);
        logLayout = findViewById(R.id.txc_to_do_detail_log_ll);
        addFollowLogTextView = (TextView) findViewById(R.id.txc_to_do_detail_add_follow_log_tv);

        return true;
    }

    @Override
    public void finish() {
        // The result is RESULT_OK in every case. backlog.action is 1 after a change and 2 after a
        // delete, and the deleted case also carries the last loaded model when one exists; with
        // neither flag set the intent has no extras.
        Intent i = new Intent();
        if (needsRefresh) {
            i.putExtra("backlog.action", 1);
        } else if (deleted) {
            if (detailModel != null) {
                i.putExtra("backlog.detail", detailModel);
            }
            i.putExtra("backlog.action", 2);
        }
        setResult(Activity.RESULT_OK, i);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results from either child screen are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 编辑待办
        if (requestCode == 100) {
            // Request 100 comes back from the edit screen. The whole detail is fetched again
            // rather than merged, and the caller is flagged to refresh.
            needsRefresh = true;
            loadDetail(backlogId);
        }
        else if (requestCode == 101) {
            // Request 101 comes back from the lead or roster student screen. Nothing is updated
            // unless the data, the loaded model and its related student all exist.
            if (data == null) {
                return;
            }
            String studentName = data.getStringExtra("result.todo.student.name");
            String studentAvatar = data.getStringExtra("result.todo.student.avatar");
            if (detailModel == null || detailModel.relatedStudent == null) {
                return;
            }
            // Only a non-empty name that differs from the current one is applied. A name change
            // sets needsRefresh, while the avatar change below is shown locally and does not set
            // it.
            if (!TextUtils.isEmpty(studentName) && !studentName.equals(detailModel.relatedStudent.name)) {
                detailModel.relatedStudent.name = studentName;
                needsRefresh = true;
                studentNameView.setText(studentName);
            }
            if (!TextUtils.isEmpty(studentAvatar) && !studentAvatar.equals(detailModel.relatedStudent.avatar)) {
                detailModel.relatedStudent.avatar = studentAvatar;
                ImageLoader.displayImage(studentAvatar, studentAvatarView, ImageHelper.createStudentHeadOptions());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must be read before loadDetail below. A missing extra gives 0, which is still
        // requested.
        readBacklogIdFromIntent();
        setDefaultBackButton();
        setCenterTitle(getString(R.string.txc_to_do_look));
        // presenter must be assigned before loadDetail, which uses it immediately.
        presenter = PresenterFactory.getInstance(this).getCourseManager();

        loadDetail(backlogId);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so readBacklogIdFromIntent picks up the
        // new id; without it the previous id would be reloaded.
        setIntent(intent);

        readBacklogIdFromIntent();
        loadDetail(backlogId);
    }

    public final void readBacklogIdFromIntent() {
        backlogId = getIntent().getLongExtra("backlogId", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recording the id on resume lets the static start methods tell whether this id is already
        // showing.
        currentBacklogId = backlogId;
    }

    /**
     * Deletes through presenter.requestToDoByStudent while a loading dialog is shown. On code 0 it
     * sets deleted and finishes, so the result carries action 2; on failure it shows the server
     * message and stays open.
     */
    public final void deleteBacklog(long todoId) {
        LoadingDialogs.show(this);
        presenter.requestToDoByStudent(this, todoId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object obj) {
                // Returns early once the activity is no longer active, so no dialog, toast or
                // finish call is made for a screen that is gone.
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    ToastUtil.showShortText(TXCToDoDetailActivity.this, getString(R.string.txc_to_do_delete_item_success));
                    deleted = true;
                    TXCToDoDetailActivity.this.finish();
                } else {
                    ToastUtil.showShortText(TXCToDoDetailActivity.this, response.message);
                }
            }
        });
    }

    public final void loadDetail(long todoId) {
        LoadingDialogs.show(this);
        presenter.requestToDoDetail(this, todoId, new ServiceDataRequester.ModelCallback<TXCToDoDetailModel>() {
            @Override
            public void onModelResult(RequestResult response, TXCToDoDetailModel model, Object obj) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    detailModel = model;
                    renderDetail(detailModel);
                } else {
                    ToastUtil.showShortText(TXCToDoDetailActivity.this, response.message);
                }
            }
        });
    }

    /**
     * Called again after every reload. Text fields, the menu and the click listeners are set again
     * each time, and each new listener replaces the earlier one.
     */
    public final void renderDetail(TXCToDoDetailModel model) {
        if (model == null) {
            return;
        }
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        // Edit is offered only when isCreator is positive and status is 0; delete is added in
        // every case.
        if (model.isCreator > 0 && model.status == 0) {
            MenuItem editItem = new MenuItem();
            editItem.type = 0;
            editItem.title = getString(R.string.txc_to_do_menu_edit);
            editItem.id = 0;
            editItem.iconRes = R.drawable.txc_ic_todo_edit;
            menuItems.add(editItem);
        }
        MenuItem deleteItem = new MenuItem();
        deleteItem.type = 0;
        deleteItem.title = getString(R.string.txc_to_do_menu_delete);
        deleteItem.id = 1;
        deleteItem.iconRes = R.drawable.txc_ic_todo_delete;
        menuItems.add(deleteItem);

        setCustomMenu(menuItems, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int index, Object menuItem) {
                // Dispatches on the click index. Edit returns through request code 100, and delete
                // runs deleteBacklog with the current backlogId.
                if (index == 0) {
                    // 编辑
                    TXCAddToDoActivity.startForEdit(TXCToDoDetailActivity.this, TXCToDoDetailActivity.this, detailModel, 100);
                }
                else if (index == 1) {
                    // 删除
                    deleteBacklog(backlogId);
                }
            }
        });
        setRightImage(R.drawable.tx_ic_title_more_blue);

        // 设置related student
        if (model.relatedStudent != null && model.relatedStudent.studentId > 0) {
            ImageLoader.displayImage(model.relatedStudent.avatar, studentAvatarView, ImageHelper.createStudentHeadOptions());
            studentNameView.setText(model.relatedStudent.name);
        } else {
            // With no related student, or a student id of 0 or below, the arrow and the
            // add-follow-log entry are hidden.
            studentArrowView.setVisibility(View.GONE);
            addFollowLogTextView.setVisibility(View.GONE);
        }
        if (model.creator != null && !TextUtils.isEmpty(model.creator.name)) {
            creatorTextView.setText(model.creator.name);
        }

        String[] typeStrings = getResources().getStringArray(R.array.txc_to_do_type_array);
        // Types 1 and 2 map to array entries 0 and 1 (type 2 reads typeStrings[1]); any other type
        // leaves the text unchanged.
        if (model.type > 0 && model.type <= 2) {
            typeTextView.setText(typeStrings[model.type-1]);
        }

        // For follow-up to-dos the end-time label is replaced with the follow-time label.
        if (model.type == TXCrmModelConst.ToDoType.FOLLOW_TODO.getValue()){
            endTimeTagTextView.setText(getString(R.string.txc_to_do_follow_time));
        }

        if (model.endTime != null) {
            endTimeTextView.setText(model.endTime.toDateTimeString());
        }

        String[] remindTimeArray = getResources().getStringArray(R.array.txc_to_do_remind_time_types);
        // remindType indexes the remind array directly; values outside its range leave the text
        // unchanged.
        if (model.remindType >= 0 && model.remindType < remindTimeArray.length) {
            remindTimeTextView.setText(remindTimeArray[model.remindType]);
        }

        participantNames = "";
        participantIds = "";
        if (model.participants != null && model.participants.size() > 0) {
            // The loop stops before the last participant so that the last one is appended without
            // a trailing comma; with one participant the loop is skipped. For [A(3), B(7)] the
            // result is "3,7" and "A,B". Null entries are skipped.
            int i = 0;
            for (i = 0; i < model.participants.size()-1; i++) {
                TXCParticipantModel participant = model.participants.get(i);
                if (participant != null) {
                    participantIds += String.valueOf(participant.cascadeId) + ",";
                    participantNames += participant.name + ",";
                }
            }
            final TXCParticipantModel participant = model.participants.get(i);
            if (participant != null) {
                participantIds += String.valueOf(participant.cascadeId);
                participantNames += participant.name;
            }
            participantTextView.setText(participantNames);
        }
        contentTextView.setText(model.content);

        // Non-empty operations are joined, each followed by a newline. The log section is shown
        // when the list has any entry, hidden when it is empty and left as it was when the list is
        // null.
        operationsText = "";
        if (model.operations != null) {
            for (int i = 0; i < model.operations.size(); i++) {
                String operation = model.operations.get(i);
                if (!TextUtils.isEmpty(operation)) {
                    operationsText += operation + "\n";
                }
            }
            if (model.operations.size() == 0) {
                logLayout.setVisibility(View.GONE);
            } else {
                logLayout.setVisibility(View.VISIBLE);
                logTextView.setText(operationsText);
            }
        }

        studentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consult students open the lead screen and roster students open the roster
                // screen, both with request 101 so name and avatar edits come back to
                // onActivityResult; other types do nothing.
                if (detailModel.relatedStudent == null || detailModel.relatedStudent.studentId <= 0) {
                    return;
                }
                if (detailModel.relatedStudent.type == TXCrmModelConst.StudentType.CONSULT.getValue()) {
                    TXCLeadDetailActivity.startForResult(TXCToDoDetailActivity.this, TXCToDoDetailActivity.this, detailModel.relatedStudent.studentId, 101);
                } else if (detailModel.relatedStudent.type == TXCrmModelConst.StudentType.ROSTER.getValue()) {
                    TXStudentInfoActivity.startFromTodoForResult(TXCToDoDetailActivity.this, TXCToDoDetailActivity.this, detailModel.relatedStudent.studentId, 101);
                }
            }
        });

        addFollowLogTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a usable related student only a tip is shown. Otherwise the comment
                // editor opens with the student's id, avatar, name and type.
                if (detailModel == null || detailModel.relatedStudent == null ||
                        detailModel.relatedStudent.studentId <= 0) {
                    ToastUtil.showShortText(TXCToDoDetailActivity.this, getString(R.string.txc_to_do_cannot_add_follow_log_tips));
                    return;
                }
                TXCAddEditCommentActivity.start(TXCToDoDetailActivity.this, detailModel.relatedStudent.studentId, detailModel.relatedStudent.avatar, detailModel.relatedStudent.name, null, null, TXCrmModelConst.StudentType.valueOf(detailModel.relatedStudent.type), false);
            }
        });

        typeHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help button stays selected while the tip popup is open; the popup's dismiss
                // listener clears it.
                typeHelpButton.setSelected(true);
                PopupMenu menu = new PopupMenu(view, TXCToDoDetailActivity.this.getString(R.string.txc_to_to_type_tips));
                menu.setDismissListener(new PopupMenu.DismissListener() {
                    @Override
                    public void onDismiss() {
                        typeHelpButton.setSelected(false);
                    }
                });
                menu.show();
            }
        });
    }
}
