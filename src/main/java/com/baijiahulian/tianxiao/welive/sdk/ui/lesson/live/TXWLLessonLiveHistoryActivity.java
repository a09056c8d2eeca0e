/*
 * Shows a lesson's message stream in a list of text, image, audio and invite-card cells, with a
 * collapsible discussion panel and a text input for sending messages. The activity is the view
 * half of a presenter pair. preInit builds a LessonLivePresenter, which registers itself through
 * setPresenter. From then on refresh, paging, resume, clicks and sends are forwarded to the
 * presenter, and the presenter answers through view callbacks such as onDataLoaded,
 * onMessageAdded, showDiscussMessages, showStudentCount and showShareDialog. The lesson travels in
 * the launching intent under the "intent.item" key.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;
import com.baijiahulian.tianxiao.ui.video.player.TXVideoPlayerActivity;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLInviteCardModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.TXWLLessonIntroduceActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.discuss.TXWLLessonDiscussActivity;
import com.baijiahulian.tianxiao.welive.sdk.uikit.TXWLEditText;

import java.util.List;

import unnamed.AlertDialogHelper;
import unnamed.AudioMessageCell;
import unnamed.BaseListActivity;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ChatRoomBinding;
import android.databinding.DataBindingUtil;
import unnamed.DiscussAdapter;
import unnamed.ErrorInfo;
import unnamed.ImageMessageCell;
import unnamed.InviteCardCell;
import unnamed.LessonLiveBinding;
import unnamed.LessonLivePresenter;
import unnamed.LessonLiveContract;
import unnamed.ShareContent;
import unnamed.LessonLiveView;
import unnamed.LoadingDialogs;
import unnamed.MediaPlayerManager;
import unnamed.OnMediaClickListener;
import unnamed.PopupMenu;
import unnamed.PopupMenuOptions;
import unnamed.ShareDialogFragment;
import unnamed.ShareView;
import unnamed.TextMessageCell;
import unnamed.ToastUtil;
import unnamed.UnknownMessageCell;
import unnamed.WeLiveMessageCell;

/**
 * Message rows go through the inherited listView, while discussion messages use a separate
 * DiscussAdapter on binding.discussList.
 */
public class TXWLLessonLiveHistoryActivity extends BaseListActivity<TXWLMessageModel> implements
        LessonLiveView, ShareView, View.OnClickListener,
        WeLiveMessageCell.ItemClickListener,
        OnMediaClickListener, InviteCardCell.InviteCardListener {

    /**
     * Stays null until the presenter constructor in preInit calls setPresenter; onResume,
     * onDestroy, onRefresh and the click handlers use it without a check, so they rely on preInit
     * having run.
     */
    public LessonLiveContract presenter;
    public ChatRoomBinding binding;
    public LessonLiveBinding headerBinding;
    public DiscussAdapter adapter;


    /**
     * A null lesson starts nothing; otherwise the lesson is put in the intent as a serializable
     * extra and the campus is attached through CampusUtils.
     */
    public static void launch(CampusContext context, TXWLLessonModel lesson) {
        if (lesson == null) {
            return;
        }
        Intent intent = new Intent(context.getAndroidContext(), TXWLLessonLiveHistoryActivity.class);
        intent.putExtra("intent.item", lesson);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }


    @Override
    public boolean isParamsValid() {
        // The content view is bound here rather than in preInit, and this always returns true;
        // preInit and every click handler read binding, so they depend on this assignment.
        binding = (ChatRoomBinding) DataBindingUtil.setContentView(this, R.layout.txwl_activity_lesson_history_live);
        return true;
    }

    @Override
    public void preInit() {
        // The lesson may be absent from the intent; then no title is set, but the presenter is
        // still created with a null lesson.
        TXWLLessonModel lesson = (TXWLLessonModel) getIntent().getSerializableExtra("intent.item");
        if (lesson != null) {
            setCenterTitle(lesson.name);
        }
        setDefaultBackButton();
        setRightIcon(R.drawable.txwl_ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.share();
            }
        });
        binding.discussList.setLayoutManager(new LinearLayoutManager(this));
        binding.container.setOnClickListener(this);
        binding.tvDiscuss.setOnClickListener(this);
        binding.tvSendText.setOnClickListener(this);
        // On the first touch of an unfocused input it is made focusable; returning false lets the
        // EditText still handle the touch itself.
        binding.searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!binding.searchInput.isFocused()) {
                    binding.searchInput.setFocusable(true);
                    binding.searchInput.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
        // Losing focus makes the input unfocusable again, so it only takes focus after being
        // touched; gaining focus also requests focus through setInputFocusable.
        binding.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setInputFocusable(true);
                } else {
                    setInputFocusable(false);
                }
            }
        });
        // The send button is enabled only for text that is non-empty after trimming, so input of
        // only spaces keeps it disabled.
        binding.searchInput.setOnTextChangedInterface(new TXWLEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged2(CharSequence text) {
                if (TextUtils.isEmpty(text.toString().trim())) {
                    binding.tvSendText.setEnabled(false);
                } else {
                    binding.tvSendText.setEnabled(true);
                }
            }
        });
        adapter = new DiscussAdapter();
        binding.discussList.setAdapter(adapter);
        // the presenter registers itself through setPresenter
        new LessonLivePresenter(this, lesson);
    }

    /**
     * Requests focus only when enabling; disabling just clears both focusable flags.
     */
    public final void setInputFocusable(boolean focusable) {
        if (focusable) {
            binding.searchInput.setFocusable(true);
            binding.searchInput.setFocusableInTouchMode(true);
            binding.searchInput.requestFocus();
        } else {
            binding.searchInput.setFocusable(false);
            binding.searchInput.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onCreateHeaderView(View header) {
        // bindHeaderData fills the header from the presenter's lesson; it is also called again
        // from onDataChanged, so later lesson updates reach the header.
        headerBinding = (LessonLiveBinding) DataBindingUtil.bind(header);
        headerBinding.getRoot().setVisibility(View.VISIBLE);
        headerBinding.tvIntroduce.setVisibility(View.VISIBLE);
        headerBinding.tvInvite.setVisibility(View.VISIBLE);
        headerBinding.tvIntroduce.setOnClickListener(this);
        headerBinding.tvInviteCard.setOnClickListener(this);
        bindHeaderData();
    }

    public boolean shouldShowHeader() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The shared media player is reset before the presenter is destroyed, so audio started
        // from a message cell stops when the screen closes.
        MediaPlayerManager.getInstance().reset();
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A null cursor asks the presenter for the first page; onLoadMore passes the model handed
        // in by the list as the paging cursor.
        presenter.loadMessages(null);
    }

    @Override
    public void onLoadFailed(long errorCode, String error, int action) {
        ToastUtil.showShortText(this, error);
    }

    @Override
    public void onActionFailed(long errorCode, String error) {
        ToastUtil.showShortText(this, error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including right after creation, to pick up messages sent while the
        // screen was hidden.
        presenter.loadRecentMessages();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_introduce) {
            BaseTitleActivity.hideInputMethod(this);
            TXWLLessonIntroduceActivity.start(this, presenter.getLesson());
        } else if (id == R.id.tv_discuss) {
            BaseTitleActivity.hideInputMethod(this);
            TXWLLessonDiscussActivity.launch(this, presenter.getLesson().id, 1);
        } else if (id == R.id.ll_arrow) {
            // The panel toggles on tvDiscussCount's visibility; isShown is also false when a
            // parent is hidden, which makes this branch show the panel.
            if (binding.tvDiscussCount.isShown()) {
                binding.tvDiscussCount.setVisibility(View.GONE);
                binding.discussList.setVisibility(View.GONE);
                binding.iconView.setImageResource(R.drawable.txwl_ic_arrow_double_left);
            } else {
                binding.tvDiscussCount.setVisibility(View.VISIBLE);
                binding.discussList.setVisibility(View.VISIBLE);
                binding.iconView.setImageResource(R.drawable.txwl_ic_arrow_double_right);
            }
        } else if (id == R.id.tv_send_text) {
            // The text is trimmed before sending and the input is cleared right after, which
            // disables the send button again through the text listener.
            String content = binding.searchInput.getText().toString().trim();
            presenter.sendText(content);
            binding.searchInput.setText("");
        } else if (id == R.id.tv_invite_card) {
            // With no invite card nothing happens; status 2 asks the presenter to load the card
            // instead of opening it; any other status opens the card's URL.
            TXWLInviteCardModel card = presenter.getLesson().inviteCardInfo;
            if (card == null) {
                return;
            }
            if (card.getStatus() == 2) {
                presenter.loadInviteCard(true);
                return;
            }
            openWebUrl(card.url);
        }
    }

    @Override
    public CellHolder<TXWLMessageModel> onCreateCell(int type) {
        // When chat is disabled every cell gets a null context instead of this activity.
        TXWLLessonLiveHistoryActivity chatRoomContext = presenter.isChatEnabled() ? this : null;
        // Types 0, 1, 2 and 5 get dedicated cells; any other type, such as 3 or 4, falls to
        // UnknownMessageCell.
        switch (type) {
            case 0:
                return new TextMessageCell(chatRoomContext);
            case 1:
                return new ImageMessageCell(chatRoomContext, this);
            case 2:
                return new AudioMessageCell(chatRoomContext);
            case 5:
                return new InviteCardCell(chatRoomContext, this);
            default:
                return new UnknownMessageCell(null);
        }
    }

    @Override
    public int getItemViewType(@Nullable TXWLMessageModel messageModel) {
        // A null model is treated as type 0 and so gets a text cell.
        return messageModel != null ? messageModel.getType() : 0;
    }

    @Override
    public void onShareResult(TXSharePlatform platform, ErrorInfo info) {
        ToastUtil.showShortText(info.message);
    }

    @Override
    public void onMessageAdded(TXWLMessageModel message) {
        listView.appendData(message);
    }

    @Override
    public void hideProgress() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showProgress() {
        LoadingDialogs.show(this);
    }

    public void showToast(String text) {
        ToastUtil.showShortText(this, text);
    }

    @Override
    public void setPresenter(LessonLiveContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStudentCount(int count) {
        // The count is formatted into the string resource, so the resource must contain a matching
        // integer placeholder.
        binding.tvDiscussCount.setText(String.format(getString(R.string.txwl_live_x_student_count), count));
    }

    @Override
    public void showDiscussMessages(List<TXWLMessageModel> messages) {
        adapter.setMessages(messages);
    }

    @Override
    public void playVideo(String url, String videoName, long fileId) {
        TXVideoPlayerActivity.startLocalVideoPlayer(this, url, videoName, fileId);
    }

    @Override
    public void onMediaClick(View view, TXMediaModel media) {
        TXMediaBrowserActivity.launchFromView(this, this, view, media);
    }

    @Override
    public void onItemLongClick(View view, final TXWLMessageModel message) {
        // The long-press menu has one recall entry, and choosing it only opens the confirmation
        // dialog; the recall itself waits for confirm.
        PopupMenu menu = new PopupMenu(view, getString(R.string.txwl_recall));
        menu.setOffsetX(getResources().getDimensionPixelSize(R.dimen.tx_cell_space_10));
        menu.setOffsetY(getResources().getDimensionPixelSize(R.dimen.tx_cell_space_10));
        menu.setPosition(6);
        menu.setCallback(new PopupMenuOptions.OnItemClickListener() {
            @Override
            public void onItemClick() {
                showRecallDialog(message);
            }
        });
        menu.show();
    }

    @Override
    public void showInviteCardLoading() {
        ToastUtil.showShortText(this, getString(R.string.txwl_invite_card_generation));
    }

    /**
     * Actions 1 and 2 both open the URL in the web view; any other action is ignored.
     */
    public void onCellAction(long messageId, String url, int cellAction) {
        if (cellAction == 1) {
            openWebUrl(url);
        } else if (cellAction == 2) {
            openWebUrl(url);
        }
    }

    @Override
    public void onDataChanged() {
        bindHeaderData();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showShortText(this, message);
    }

    @Override
    public void onLoadMore(TXWLMessageModel messageModel) {
        presenter.loadMessages(messageModel);
    }

    @Override
    public void onDataLoaded(List<TXWLMessageModel> data, int action) {
        // Action 1 replaces the whole list and action 2 appends a page; any other action value
        // leaves the list unchanged.
        if (action == 1) {
            listView.setAllData(data);
        } else if (action == 2) {
            listView.appendAllData(data);
        }
    }

    /**
     * Cancel only dismisses the dialog; confirm dismisses it and then asks the presenter to recall
     * the captured message.
     */
    public final void showRecallDialog(final TXWLMessageModel message) {
        AlertDialogHelper.showDialog(this, null,
                getString(R.string.txwl_recall_message_tip),
                getString(R.string.tx_cancel), new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(AlertDialogHelper helper) {
                        helper.dismiss();
                    }
                }, getString(R.string.tx_confirm), new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(AlertDialogHelper helper) {
                        helper.dismiss();
                        presenter.recallMessage(message);
                    }
                });
    }

    /**
     * Does nothing until the header has been bound, and keeps the previous header data while the
     * presenter or its lesson is null.
     */
    public final void bindHeaderData() {
        if (headerBinding == null) {
            return;
        }
        if (presenter != null && presenter.getLesson() != null) {
            headerBinding.setLesson(presenter.getLesson());
        }
    }

    @Override
    public void openWebUrl(String url) {
        TXWebViewFragment.launch(this, url);
    }

    @Override
    public void showRecallingMessage() {
        LoadingDialogs.show(this, getString(R.string.txwl_recalling_message));
    }

    @Override
    public void showShareDialog(ShareContent params) {
        // This activity is passed to the dialog as a callback.
        ShareDialogFragment.newInstance(this, getSupportFragmentManager(), params, this);
    }
}
