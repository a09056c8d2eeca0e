/*
 * Discussion screen for one lesson: a paged message list with a text box for sending and
 * per-message moderation actions. Message cells report stop-speak, release, put-on-wall and delete
 * requests back to this activity, which forwards them to the presenter. The presenter answers
 * through the view callbacks, which change the list, show toasts or loading, or close the screen.
 * Status and owner type come from the launching intent and are passed to every cell. Any
 * onMessageUpdate ends the screen with a RESULT_OK intent carrying the formatted wall text.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.lesson.discuss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;
import com.baijiahulian.tianxiao.welive.sdk.uikit.TXWLEditText;

import java.util.List;

import unnamed.BaseListActivity;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.DiscussMessageItem;
import unnamed.TxwlActivityLiveDiscussBinding;
import unnamed.LoadingDialogs;
import unnamed.ToastUtil;
import unnamed.WeLiveMessagePresenter;
import unnamed.WeLiveMessageContract;
import unnamed.LessonDiscussView;
import android.databinding.DataBindingUtil;

public class TXWLLessonDiscussActivity extends BaseListActivity<TXWLMessageModel>
        implements LessonDiscussView, View.OnClickListener, DiscussMessageItem.MessageActionListener {

    public WeLiveMessageContract presenter;
    /**
     * Read from "intent.status" and passed to the presenter and every cell; both for-result
     * launchers send 0.
     */
    public int status;
    /**
     * 1 only when opened through launchForResultAsOwner; otherwise the extra is absent and preInit
     * reads 0.
     */
    public int ownerType;
    public TxwlActivityLiveDiscussBinding binding;

    public static void launch(CampusContext campusContext, long lessonId, int status) {
        // A lesson id of zero or below starts nothing and gives the caller no signal.
        if (lessonId <= 0) return;
        Intent intent = new Intent(campusContext.getAndroidContext(), TXWLLessonDiscussActivity.class);
        intent.putExtra("intent.id", lessonId);
        intent.putExtra("intent.status", status);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    public static void launchForResult(BaseTitleActivity activity, long lessonId, int requestCode, CampusContext campusContext) {
        if (lessonId <= 0) return;
        Intent intent = new Intent(activity, TXWLLessonDiscussActivity.class);
        intent.putExtra("intent.id", lessonId);
        intent.putExtra("intent.status", 0);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchForResultAsOwner(BaseTitleActivity activity, long lessonId, int requestCode, CampusContext campusContext) {
        if (lessonId <= 0) return;
        Intent intent = new Intent(activity, TXWLLessonDiscussActivity.class);
        intent.putExtra("intent.id", lessonId);
        intent.putExtra("intent.status", 0);
        // The only difference from launchForResult; the cells receive this as ownerType.
        intent.putExtra("intent.owner.type", 1);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            // The keyboard is hidden before finishing so it does not stay over the previous
            // screen.
            BaseTitleActivity.hideInputMethod(this);
            finish();
        } else if (id == R.id.tv_send_text) {
            String text = binding.editText.getText().toString().trim();
            // The trimmed text goes to the presenter; clearing the box is left to onSendSuccess.
            presenter.sendMessage(text);
        }
    }

    //结束时使用淡入淡出转场

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the fade replaces the default exit animation on every path
        // that finishes this screen.
        overridePendingTransition(R.anim.tx_fade_in, R.anim.tx_fade_out);
    }


    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txwl_activity_live_discuss);
        return true;
    }

    @Override
    public void preInit() {
        // Missing extras default to 0, so a start without these extras gives lesson id 0, which
        // the launchers reject.
        long lessonId = getIntent().getLongExtra("intent.id", 0);
        status = getIntent().getIntExtra("intent.status", 0);
        ownerType = getIntent().getIntExtra("intent.owner.type", 0);
        new WeLiveMessagePresenter(this, lessonId, status);
        // The presenter was not stored on the line above; this call works only if setPresenter has
        // already been called.
        presenter.init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.tvBack.setOnClickListener(this);
        binding.secondaryText.setOnClickListener(this);
        //未获得焦点时点击输入框，使其可获得焦点

        binding.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!binding.editText.isFocused()) {
                    binding.editText.setFocusable(true);
                    binding.editText.setFocusableInTouchMode(true);
                }
                // Returning false leaves the touch to the field's normal handling, so the same tap
                // that made it focusable can also focus it.
                return false;
            }
        });

        binding.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    setInputFocus(true);
                } else {
                    // Losing focus also turns focusability off, so the field cannot take focus
                    // again until it is touched.
                    setInputFocus(false);
                }
            }
        });

        binding.editText.setOnTextChangedInterface(new TXWLEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged2(CharSequence s) {
                // The button is enabled only while the trimmed input is non-empty: "  " keeps it
                // disabled, " hi " enables it.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    binding.secondaryText.setEnabled(false);
                } else {
                    binding.secondaryText.setEnabled(true);
                }
            }
        });
    }

    @Override
    public CellHolder<TXWLMessageModel> onCreateCell(int type) {
        // Every cell gets the same status, owner type and this activity as its action listener,
        // whatever the view type.
        return new DiscussMessageItem(status, ownerType, this);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A null anchor requests the first page; onLoadMore passes the message it is given as the
        // anchor instead.
        presenter.loadMessages(null);
    }


    @Override
    public void onLoadMore(TXWLMessageModel message) {
        presenter.loadMessages(message);
    }

    @Override
    public void showStopSpeakLoading() {
        LoadingDialogs.showWithMessage(this, getString(R.string.txwl_stop_speak_loading_tip));
    }

    @Override
    public void showReleaseStopSpeakLoading() {
        LoadingDialogs.showWithMessage(this, getString(R.string.txwl_release_stop_speak_loading_tip));
    }

    @Override
    public void onReleaseStopSpeakSuccess() {
        ToastUtil.showShortText(this, getString(R.string.txwl_release_stop_speak_success_tip));
        listView.notifyDataChanged();
    }

    @Override
    public void onStopSpeakSuccess(String name) {
        ToastUtil.showShortText(this, getString(R.string.txwl_stop_speak_success_tip, name));
        listView.notifyDataChanged();
    }

    @Override
    public void onStopSpeak(TXWLMessageModel message) {
        presenter.stopSpeak(message);
    }

    @Override
    public void onPutOnWall(TXWLMessageModel message) {
        presenter.putOnWall(message);
    }

    @Override
    public void onDeleteMessage(TXWLMessageModel message) {
        presenter.deleteMessage(message);
    }

    @Override
    public void onReleaseStopSpeak(TXWLMessageModel message) {
        presenter.releaseStopSpeak(message);
    }

    @Override
    public void setPresenter(WeLiveMessageContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessagesLoaded(List<TXWLMessageModel> list, int type) {
        // Type 1 replaces the whole list; any other value appends a further page, and the failure
        // callback splits errors the same way.
        if (type == 1) {
            listView.setAllData(list);
        } else {
            listView.appendAllData(list);
        }
    }

    //type 为 1 时是刷新，否则是加载更多
    @Override
    public void onMessagesLoadFailed(long errorCode, String message, int type) {
        if (type == 1) {
            listView.showRefreshError(this, errorCode, message);
        } else {
            listView.showLoadMoreError(this, errorCode, message);
        }
    }


    @Override
    public void onMessageRemove(TXWLMessageModel message) {
        listView.removeData(message);
    }

    //删除实际输入框的内容，并且将列表的某一位置插入该新消息
    @Override
    public void onSendSuccess(TXWLMessageModel message) {
        // The new message goes to position 0, the top; the scroll is posted so it runs after the
        // list has taken the insert.
        binding.editText.setText("");
        listView.insertData(message, 0);
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.scrollToItem(0);
            }
        });
    }

    //上墙成功后返回消息内容
    @Override
    public void onMessageUpdate(TXWLMessageModel message) {
        // Any message update, not only a wall post, writes the result and closes the screen; the
        // text joins sender name and content through the string resource.
        listView.updateData(message);
        String content = getString(R.string.txwl_on_wall_message_format, message.senderName, message.getTextContent());
        Intent intent = new Intent();
        intent.putExtra("intent.content", content);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onMessageSent(long messageId, String message) {
        ToastUtil.showShortText(this, message);
    }

    @Override
    public List<TXWLMessageModel> getMessages() {
        // Lets the presenter read the messages currently held by the list.
        return listView.getAllData();
    }


    @Override
    public void onMessageRead(long messageId, String message) {
        ToastUtil.showShortText(this, message);
    }


    @Override
    public void onMessageRevoke(long messageId, String message) {
        ToastUtil.showShortText(this, message);
    }

    @Override
    public void onError(String message) {
        ToastUtil.showShortText(this, message);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    public final void setInputFocus(boolean focus) {
        if (focus) {
            binding.editText.setFocusable(true);
            binding.editText.setFocusableInTouchMode(true);
            binding.editText.requestFocus();
        } else {
            // Only the focusable case requests focus; making the field unfocusable also drops the
            // focus it held.
            binding.editText.setFocusable(false);
            binding.editText.setFocusableInTouchMode(false);
        }
    }
}
