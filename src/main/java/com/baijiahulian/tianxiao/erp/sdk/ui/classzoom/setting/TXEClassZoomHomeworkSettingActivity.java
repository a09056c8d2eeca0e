/*
 * Settings screen for one homework or notice, which arrives serialized in the Intent. onCreate
 * finishes at once when none is given; otherwise it adapts the labels to the type and shows the
 * two rule switches. Toggling either switch saves both rules together through saveRules, and the
 * delete button asks for confirmation before calling deleteHomework. Both requests pass the lock
 * object and keep their handle, so a repeat cancels the one in flight and onDestroy cancels both.
 * Bus events from the edit screens keep the local title, content and answer current, so
 * relaunching an editor shows the latest text.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.setting;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomHomeworkDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.homework.TXEClassZoomAddEditAnswerActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.homework.TXEClassZoomUpdateHomeworkActivity;
import com.baijiahulian.tianxiao.views.TXFakeSwitchButton;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.MediaService;
import unnamed.LoadingDialogs;
import unnamed.LongStringPair;
import unnamed.ParticipateRuleChangedEvent;
import unnamed.ServiceDataRequester;
import unnamed.SwitchSettingsBinding;
import unnamed.TimedEntry;
import unnamed.HomeworkDeletedEvent;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

/**
 * 班级圈作业/通知设置页
 */
public class TXEClassZoomHomeworkSettingActivity extends BaseTitleActivity implements View.OnClickListener, TXFakeSwitchButton.OnChangeListener {

    public SwitchSettingsBinding binding;
    /**
     * Fetched in onCreate from the campus components; every request on this screen goes through
     * it.
     */
    public MediaService api;
    /**
     * Handle of the pending rule save, kept so that a newer save or onDestroy can cancel it.
     */
    public RequestHandle saveCall;
    /**
     * Handle of the pending delete, cancelled the same way as the save.
     */
    public RequestHandle deleteCall;
    /**
     * Passed as the first argument of each request and set to null in onDestroy after both calls
     * are cancelled.
     */
    public Object lock = new Object();

    /**
     * Local copy of the item being edited; the event handlers update it so the editors get current
     * text.
     */
    public TXEClassZoomHomeworkDetailModel homework;

    public static void launch(CampusContext context, TXEClassZoomHomeworkDetailModel homework) {
        Intent intent = new Intent(context.getAndroidContext(), TXEClassZoomHomeworkSettingActivity.class);
        intent.putExtra("intent.data", homework);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Binds the layout here and always accepts the params; the Intent is read in onCreate.
        binding = (SwitchSettingsBinding) DataBindingUtil.setContentView(this, R.layout.txe_activity_class_zoom_homework_setting);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = CampusComponents.getInstance(this).getFeedbackService();
        setDefaultBackButton();
        homework = (TXEClassZoomHomeworkDetailModel) getIntent().getSerializableExtra("intent.data");
        // Without a homework there is nothing to show, so the screen closes before any view is set
        // up.
        if (homework == null) {
            finish();
            return;
        }
        // type 1 is a notice, which has no answer and uses notice texts
        if (homework.type == 1) {
            setCenterTitle(getString(R.string.txe_class_zoom_notice_setting));
            binding.rlEditAnswer.setVisibility(View.GONE);
            binding.rlVisibleRule.setVisibility(View.GONE);
            binding.tvEditHomework.setText(R.string.txe_class_zoom_edit_notice);
            binding.tvParticipateRule.setText(R.string.txe_class_zoom_other_class_student_commit_notice);
        } else {
            setCenterTitle(getString(R.string.txe_class_zoom_homework_setting));
        }
        // Each switch starts open only when the stored rule is TRUE.
        binding.sbParticipateRule.setOpen(homework.participateRule == TXModelConst.BoolType.TRUE);
        binding.sbVisibleRule.setOpen(homework.visibleRule == TXModelConst.BoolType.TRUE);
        binding.rlEditHomework.setOnClickListener(this);
        binding.rlEditAnswer.setOnClickListener(this);
        binding.sbParticipateRule.setOnChangeListener(this);
        binding.sbVisibleRule.setOnChangeListener(this);
        binding.tvDelete.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (saveCall != null) {
            saveCall.cancel();
            saveCall = null;
        }
        if (deleteCall != null) {
            deleteCall.cancel();
            deleteCall = null;
        }
        lock = null;
    }

    @Override
    public void onChange(TXFakeSwitchButton view, boolean open) {
        // Both switches are read, not just the one that changed, so each save sends the full pair.
        // The changed button is passed along so that a failure can flip it back.
        saveRules(view, binding.sbParticipateRule.isOpen() ? TXModelConst.BoolType.TRUE : TXModelConst.BoolType.FALSE,
                binding.sbVisibleRule.isOpen() ? TXModelConst.BoolType.TRUE : TXModelConst.BoolType.FALSE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_edit_homework) {
            // The edit screens get the local values, which the event handlers refresh after each
            // edit.
            TXEClassZoomUpdateHomeworkActivity.launch(this, homework.homeworkId, homework.type, homework.title, homework.content);
        } else if (v.getId() == R.id.rl_edit_answer) {
            TXEClassZoomAddEditAnswerActivity.launch(this, homework.homeworkId, homework.answer);
        } else if (v.getId() == R.id.tv_delete) {
            // Deletion happens only after the confirm button is pressed; cancel just dismisses the
            // dialog.
            ConfirmDialog.show(this, null, getString(R.string.txe_class_zoom_delete_homework_tips),
                    getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                    performDelete(TXEClassZoomHomeworkSettingActivity.this);
                }
            });
        }
    }

    public static void performDelete(TXEClassZoomHomeworkSettingActivity context) {
        context.deleteHomework();
    }

    public static TXEClassZoomHomeworkDetailModel getHomework(TXEClassZoomHomeworkSettingActivity context) {
        return context.homework;
    }

    public void onEventMainThread(TimedEntry homeworkTitle) {
        // Matches on the homework id carried in timestamp; key holds the new title and value the
        // new content.
        if (homeworkTitle != null && homeworkTitle.timestamp == homework.homeworkId) {
            homework.title = homeworkTitle.key;
            homework.content = homeworkTitle.value;
        }
    }

    public void onEventMainThread(LongStringPair answer) {
        // Matches by id in timestamp and takes text as the new answer.
        if (answer != null && answer.timestamp == homework.homeworkId) {
            homework.answer = answer.text;
        }
    }

    public final void deleteHomework() {
        // A second delete replaces the first: the old request is cancelled before the new one
        // starts.
        if (deleteCall != null) {
            deleteCall.cancel();
        }
        LoadingDialogs.show(this);
        deleteCall = api.requestNoticeRead(lock, homework.homeworkId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult apiResponse, Object o) {
                // A reply that arrives after the screen is no longer active is dropped, including
                // dismissing the loading dialog.
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                // Code 0 means success. The deletion is posted as HomeworkDeletedEvent, which the
                // list screen handles by removing the row, and this screen closes.
                if (apiResponse.code == 0) {
                    ToastUtil.showShortText(getString(R.string.tx_delete_success));
                    EventUtils.postEvent(new HomeworkDeletedEvent(homework.homeworkId));
                    finish();
                } else {
                    apiResponse.handleError();
                }
            }
        }, null);
    }

    public final void saveRules(final TXFakeSwitchButton button, final TXModelConst.BoolType participateRule,
                           final TXModelConst.BoolType visibleRule) {
        // Rapid toggles cancel the older save's request before the new one starts.
        if (saveCall != null) {
            saveCall.cancel();
        }
        LoadingDialogs.show(this);
        saveCall = api.updateBoolSettings(lock, homework.homeworkId, participateRule, visibleRule,
                new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult apiResponse, Object o) {
                        if (!isActive()) {
                            return;
                        }
                        LoadingDialogs.dismiss();
                        if (apiResponse.code == 0) {
                            ToastUtil.showShortText(getString(R.string.tx_save_success));
                            // Broadcasts the homework id and both rules that were saved.
                            ParticipateRuleChangedEvent event = new ParticipateRuleChangedEvent();
                            event.homeworkId = getHomework(TXEClassZoomHomeworkSettingActivity.this).homeworkId;
                            event.participateRule = participateRule;
                            event.visibleRule = visibleRule;
                            EventUtils.postEvent(event);
                        } else {
                            // The revert below flips only the switch that triggered this save. For
                            // example, a failed attempt to open the participate switch closes it
                            // again, and the visible switch stays as it was.
                            apiResponse.handleError();
                            // revert the switch after a failed save
                            button.setOpen(!button.isOpen());
                        }
                    }
                }, null);
    }
}
