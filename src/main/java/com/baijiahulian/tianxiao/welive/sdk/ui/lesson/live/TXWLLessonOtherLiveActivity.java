/*
 * Runs the screen for a live lesson: a message list with a lesson header, a side panel of
 * discussion messages that can be collapsed, a share action, and a title that reflects the
 * connection state. onCreate reads the lesson from the intent, wires the views and creates the
 * presenter, and LessonChatView callbacks from the presenter then drive the list, the panel, the
 * dialogs and the toasts. User actions, such as pull-to-refresh, resend, recall, sending text from
 * the discussion screen and network changes, go back to the presenter. Message state is saved in
 * onSaveInstanceState and rebuilt in onCreate under matching bundle keys.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;
import com.baijiahulian.tianxiao.ui.video.player.TXVideoPlayerActivity;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLInviteCardModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.TXWLLessonIntroduceActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.discuss.TXWLLessonDiscussActivity;
import com.baijiahulian.tianxiao.welive.sdk.uikit.TXWLDiscussRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import unnamed.LoadingDialogs;
import unnamed.OnRefreshListener;
import unnamed.ToastUtil;
import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.PopupMenuOptions;
import unnamed.LogUtils;
import unnamed.DiscussAdapter;
import unnamed.AudioMessageCell;
import unnamed.WeLiveMessageCell;
import unnamed.MediaPlayerManager;
import unnamed.ImageMessageCell;
import unnamed.TextMessageCell;
import unnamed.ShareDialogFragment;
import unnamed.UnknownMessageCell;
import unnamed.CellHolder;
import unnamed.InviteCardCell;
import unnamed.ShareView;
import unnamed.ShareContent;
import unnamed.CellFactory;
import unnamed.LessonChatContract;
import unnamed.LiveState;
import unnamed.DataLoader;
import unnamed.LessonChatView;
import unnamed.LessonChatPresenter;
import unnamed.ItemViewTypeListener;
import unnamed.MessageListState;
import unnamed.ErrorInfo;
import unnamed.ConfirmDialog;
import unnamed.OnMediaClickListener;
import android.databinding.DataBindingUtil;
import unnamed.PopupMenu;
import unnamed.LoadMoreCallback;
import unnamed.LessonLiveBinding;

/**
 * Acts as the presenter's view and as the list's cell factory, view-type source, header builder
 * and refresh listener. It also listens for clicks, message cells, network changes and share
 * results, so most of its methods are callbacks rather than steps it calls itself.
 */
public class TXWLLessonOtherLiveActivity extends BaseTitleActivity implements LessonChatView, ShareView,
        OnRefreshListener, LoadMoreCallback<TXWLMessageModel>, CellFactory<TXWLMessageModel>, ItemViewTypeListener<TXWLMessageModel>, DataLoader, View.OnClickListener, View.OnTouchListener,
        WeLiveMessageCell.ResendListener, TXNetworkChangeManager.NetworkStatusListener, AudioMessageCell.PlayingChecker,
        WeLiveMessageCell.ItemClickListener, InviteCardCell.InviteCardListener, OnMediaClickListener {
    /**
     * Kept so that showLoading can put the lesson name back in the title after showEmpty or
     * hideLoading replaced it.
     */
    public String lessonName;
    public TXListView<TXWLMessageModel> listView;
    public DiscussAdapter discussAdapter;
    public TXWLDiscussRecyclerView discussRecyclerView;
    public TextView discussCountView;
    public ImageView arrowView;
    /**
     * Stays null until onCreateHeaderView runs, and updateHeader does nothing until then.
     */
    public LessonLiveBinding binding;
    public View noNetworkView;
    /**
     * Set by onHistoryLoaded; updateHeader shows the header only while it is true.
     */
    public boolean hasHistory;
    public Subscription lessonSubscription;
    public LessonChatContract presenter;

    /**
     * A null lesson only logs and opens nothing. The lesson goes under "intent.item", the key
     * onCreate reads back, and the campus is written into the same intent.
     */
    public static void start(CampusContext campus, TXWLLessonModel lesson) {
        if (lesson == null) {
            LogUtils.logDebug("TXWLLessonOtherLiveActivity", "lesson == null");
            return;
        }

        Intent intent = new Intent(campus.getAndroidContext(), TXWLLessonOtherLiveActivity.class);
        intent.putExtra("intent.item", lesson);

        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    /**
     * The toolbar back button and onBackPressed both come here, so either one just finishes the
     * screen.
     */
    public final void finishActivity() {
        finish();
    }

    /**
     * A message that was sent without error is dropped from the discussion panel.
     */
    @Override
    public void showSendSuccess(TXWLMessageModel message) {
        discussAdapter.removeMessage(message);
    }

    public final void openIntroduce() {
        startIntroduce();
    }

    public final void startIntroduce() {
        TXWLLessonIntroduceActivity.start(this, presenter.getLesson());
    }

    /**
     * Setting the content view here as a side effect is what lets initViews find its views, since
     * no other method in this class sets the layout. It always reports the params as valid.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txwl_layout_lesson_live);
        return true;
    }

    /**
     * Registers this activity as the list's refresh, load-more, cell, view-type and header
     * listener, so every later list callback lands in this class.
     */
    public final void initViews() {
        listView = (TXListView<TXWLMessageModel>) findViewById(R.id.listView);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setOnCreateCellListener(this);
        listView.setOnGetItemViewTypeListener(this);
        listView.setOnCreateHeaderViewListener(this);

        TextView recordTitleView = (TextView) findViewById(R.id.tv_record_title);
        discussCountView = (TextView) findViewById(R.id.tv_discuss_count);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);

        discussRecyclerView = (TXWLDiscussRecyclerView) findViewById(R.id.rv_discuss);
        discussRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        noNetworkView = findViewById(R.id.tv_no_network);

        findViewById(R.id.ll_arrow).setOnClickListener(this);
        findViewById(R.id.tv_discuss).setOnClickListener(this);
        recordTitleView.setOnClickListener(this);

        listView.setOnTouchListener(this);
    }

    /**
     * The share icon in the title bar calls this; it passes the request on to the presenter.
     */
    public final void showChat() {
        presenter.share();
    }

    /**
     * Closing only re-applies the header from the current lesson.
     */
    @Override
    public void close() {
        updateHeader();
    }

    /**
     * The title doubles as a connection indicator: it shows a connecting text here, an offline
     * text in hideLoading, and the lesson name again in showLoading.
     */
    @Override
    public void showEmpty() {
        setCenterTitle(getString(R.string.txwl_socket_connecting));
    }

    /**
     * Each new message is appended and the list then scrolls to the bottom so that it is in view.
     */
    @Override
    public void insertMessage(TXWLMessageModel messageModel) {
        listView.appendItem(messageModel);
        scrollToLast();
    }

    @Override
    public void removeMessage(TXWLMessageModel messageModel) {
        listView.removeItem(messageModel);
    }

    @Override
    public void removeRecalledMessage(TXWLMessageModel messageModel) {
        listView.removeItem(messageModel);
    }

    @Override
    public void updateMessage(TXWLMessageModel messageModel) {
        listView.updateItem(messageModel);
    }

    /**
     * The new name is only shown as a toast and the uid is not used.
     */
    @Override
    public void updateSenderName(long uid, String name) {
        ToastUtil.showShortText(this, name);
    }

    @Override
    public void updateReceiver(long senderId, String newName) {
        listView.showError(this, senderId, newName);
    }

    /**
     * The hint string is passed to the web view fragment as given; invite card URLs reach the user
     * through this path.
     */
    @Override
    public void showHint(String hint) {
        TXWebViewFragment.launch(this, hint);
    }

    @Override
    public void hideProgress() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showRecallingProgress() {
        LoadingDialogs.showWithMessage(this, getString(R.string.txwl_recalling_message));
    }

    @Override
    public List<TXWLMessageModel> getDiscussMessages() {
        return discussAdapter.getMessages();
    }

    /**
     * Replaces the panel's messages and then scrolls the panel to its newest entry.
     */
    @Override
    public void setMessages(List<TXWLMessageModel> messages) {
        discussAdapter.setMessages(messages);
        scrollDiscussToBottom();
    }

    /**
     * The only setter of presenter; onCreate reads the field right after constructing
     * LessonChatPresenter, so it must already be set by then.
     */
    @Override
    public void setPresenter(LessonChatContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        LoadingDialogs.show(this);
    }

    @Override
    public void refresh() {
        ToastUtil.showShortText(this, getString(R.string.txwl_invite_card_generation));
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    /**
     * The status text is always shown as a toast. A code above 1 reloads the whole list; any other
     * code, such as 0, 1 or a negative value, removes only that message.
     */
    @Override
    public void showMessageStatus(TXWLMessageModel message, String status, int code) {
        ToastUtil.showShortText(this, status);
        if (code > 1) {
            listView.autoRefresh();
        } else {
            listView.removeItem(message);
        }
    }

    @Override
    public void updateAvatar(long uid, String msg) {
        ToastUtil.showShortText(this, msg);
    }

    /**
     * The cancel button only closes the dialog. Confirm asks the presenter to send every pending
     * message, not just the one whose resend was tapped.
     */
    @Override
    public void onResend(final TXWLMessageModel message) {
        ConfirmDialog.showConfirm(this, "", getString(R.string.txwl_retry_message),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog pDialog) {
                        pDialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog pDialog) {
                        pDialog.dismiss();
                        presenter.sendPending();
                    }
                });
    }

    @Override
    public void onMediaClick(View v, TXMediaModel mediaModel) {
        TXMediaBrowserActivity.launchFromView(this, this, v, mediaModel);
    }

    @Override
    public void playVideo(String url, String suffix, long startPos) {
        TXVideoPlayerActivity.startLocalVideoPlayer(this, url, suffix, startPos);
    }

    /**
     * The count is formatted into the localized template, for example 12 gives that string with 12
     * in its placeholder.
     */
    @Override
    public void setUnreadCount(int count) {
        discussCountView.setText(String.format(getString(R.string.txwl_live_x_student_count), count));
    }

    /**
     * Pull-to-refresh on the list hands the reload to the presenter.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(TXWLMessageModel anchor) {
    }

    /**
     * Mode 0 replaces the whole list and may jump to a saved position, so an offsetPosition of 5
     * scrolls to 4. Mode 2 fills an empty list or appends to one that has items, then scrolls to
     * the end. Any other mode changes nothing.
     */
    @Override
    public void showMessagePage(List<TXWLMessageModel> data, int mode, boolean hasMore, int offsetPosition) {
        switch (mode) {
            case 0:
                listView.setAllData(data);
                onHistoryLoaded(hasMore);
                if (offsetPosition > 0) {
                    // the list has a header view, so the position is shifted by one
                    listView.scrollToPosition(offsetPosition - 1);
                }
                break;
            case 2:
                if (listView.isEmpty()) {
                    listView.setAllData(data);
                    onHistoryLoaded(hasMore);
                } else {
                    listView.appendData(data);
                }
                scrollToLast();
                break;
        }
    }

    /**
     * Posted so it runs after the list has applied its new data. With no data the target position
     * is -1.
     */
    public final void scrollToLast() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                List<TXWLMessageModel> data = listView.getAllData();
                listView.scrollToPosition((data != null ? data.size() : 0) - 1);
            }
        });
    }


    @Override
    public void showLoading() {
        setCenterTitle(lessonName);
    }

    @Override
    public void hideLoading() {
        setCenterTitle(getString(R.string.txwl_socket_offline));
    }

    /**
     * The order matters. The lesson must be read before the title is set, the views must exist
     * before the adapter is attached, and the presenter must exist before its state is set and
     * network events can reach it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TXWLLessonModel lesson = (TXWLLessonModel) getIntent().getSerializableExtra("intent.item");
        // Without a lesson the screen cannot work, so it closes at once.
        if (lesson == null) {
            finish();
            return;
        }

        lessonName = lesson.name;
        setCenterTitle(lessonName);
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        setRightIcon(R.drawable.txwl_ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChat();
            }
        });

        initViews();

        discussAdapter = new DiscussAdapter();
        discussRecyclerView.setAdapter(discussAdapter);

        // The returned object is not kept; the presenter field is filled through setPresenter.
        new LessonChatPresenter(this, lesson);

        // A saved state is only present when the activity is being recreated; on a first launch
        // the presenter gets null.
        LiveState state = savedInstanceState != null ? restoreState(savedInstanceState) : null;
        presenter.setState(state);
        // Registers the network listener, which onDestroy removes again.
        TXNetworkChangeManager.getInstanceWithContext(this).addListener(this);
    }

    /**
     * Reads the same three keys that restoreSavedState writes; any key that was never written
     * comes back as null inside the MessageListState.
     */
    public final LiveState restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) return null;
        ArrayList<TXWLMessageModel> messageList = savedInstanceState.getParcelableArrayList("intent.message.list");
        TXWLLessonModel lesson = (TXWLLessonModel) savedInstanceState.getSerializable("intent.lesson");
        ShareContent share = (ShareContent) savedInstanceState.getSerializable("intent.share.message");
        return new MessageListState(messageList, lesson, share);
    }


    /**
     * Releases everything that outlives the screen: the subscription if it is still active, the
     * shared media player, the presenter and the network listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lessonSubscription != null && !lessonSubscription.isUnsubscribed()) {
            lessonSubscription.unsubscribe();
        }
        MediaPlayerManager.getInstance().reset();
        if (presenter != null) {
            presenter.destroy();
        }
        TXNetworkChangeManager.getInstanceWithContext(this).removeListener(this);
    }

    /**
     * The lesson is bound only once the header exists and the presenter holds a lesson. The header
     * parts are only made visible here, never hidden.
     */
    public final void updateHeader() {
        if (binding == null) return;
        if (presenter != null && presenter.getLesson() != null) {
            if (hasHistory) {
                binding.getRoot().setVisibility(View.VISIBLE);
                binding.tvIntroduce.setVisibility(View.VISIBLE);
                binding.tvInvite.setVisibility(View.VISIBLE);
            }
            binding.setLesson(presenter.getLesson());
        }
    }

    /**
     * When hasHistory is true, pull-to-refresh is turned off and the header is refreshed so it can
     * appear.
     */
    public final void onHistoryLoaded(boolean hasHistory) {
        this.hasHistory = hasHistory;
        if (hasHistory) {
            listView.setPullToRefreshEnabled(false);
            updateHeader();
        }
    }

    /**
     * The checker passed to each cell is null when the presenter reports that chat is disabled.
     * Types map as 0 text, 1 image, 2 audio and 5 invite card; any other type, for example 3, gets
     * an unknown-message cell.
     */
    @Override
    public CellHolder<TXWLMessageModel> onCreateCell(int type) {
        TXWLLessonOtherLiveActivity checker = presenter.isChatEnabled() ? this : null;
        switch (type) {
            default:
                return new UnknownMessageCell(null);
            case 0:
                return new TextMessageCell(this, checker);
            case 1:
                return new ImageMessageCell(this, checker, this);
            case 2:
                return new AudioMessageCell(this, this, checker);
            case 5:
                return new InviteCardCell(this, this, checker);
        }
    }

    /**
     * A null item counts as type 0 and so gets a text cell.
     */
    @Override
    public int getItemViewType(@Nullable TXWLMessageModel item) {
        return item != null ? item.getType() : 0;
    }

    /**
     * The header can be created after lesson data has arrived, so updateHeader is called here to
     * apply it at once.
     */
    @Override
    public void onCreateHeaderView(View view) {
        binding = (LessonLiveBinding) DataBindingUtil.bind(view);
        binding.tvIntroduce.setOnClickListener(this);
        binding.tvInviteCard.setOnClickListener(this);

        updateHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showShortText(this, msg);
    }

    /**
     * tv_record_title gets a listener in initViews but has no branch action. The invite card
     * branch returns when the lesson has no card; a status of 2 asks the presenter to load the
     * card, and any other status opens the card's URL.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_introduce) {
            openIntroduce();
        } else if (viewId == R.id.tv_discuss) {
            openDiscuss(presenter.getLesson().id);
        } else if (viewId == R.id.ll_arrow) {
            // Whether discussCountView is visible decides the toggle: the panel and count are
            // hidden or shown together and the arrow icon flips to match.
            if (discussCountView.isShown()) {
                discussCountView.setVisibility(View.GONE);
                discussRecyclerView.setVisibility(View.GONE);
                arrowView.setImageResource(R.drawable.txwl_ic_arrow_double_left);
            } else {
                discussCountView.setVisibility(View.VISIBLE);
                discussRecyclerView.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.txwl_ic_arrow_double_right);
            }
        } else if (viewId == R.id.tv_record_title) {

        } else if (viewId == R.id.tv_invite_card) {
            TXWLInviteCardModel card = presenter.getLesson().inviteCardInfo;
            if (card == null) return;
            if (card.getStatus() == 2) {
                presenter.loadInviteCard(true);
            } else {
                showHint(card.url);
            }
        }
    }

    /**
     * Returning false leaves the touch event to the list's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Request code 1003 is the one onActivityResult checks for.
     */
    public void openDiscuss(long lessonId) {
        TXWLLessonDiscussActivity.launchForResultAsOwner(this, lessonId, 1003, this);
    }

    /**
     * Only a RESULT_OK for request 1003 is handled; the text under "intent.content" is sent as a
     * new message through the presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    // A RESULT_OK with no data carries no text, so nothing is sent.
                    if (data == null) return;
                    final String content = data.getStringExtra("intent.content");
                    presenter.sendText(content);
                    break;
            }
        }
    }

    /**
     * Posted so that it runs after the adapter update; with an empty adapter the position is -1.
     */
    public final void scrollDiscussToBottom() {
        discussRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int count = discussAdapter.getItemCount();
                discussRecyclerView.scrollToPosition(count - 1);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Writes the presenter's current state into the bundle that onCreate later passes to
     * restoreState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        restoreSavedState(outState, presenter.getState());
    }

    /**
     * Writes state into the bundle despite its name. Only the newest 100 messages are kept, so 250
     * messages become subList(150, 250). Lists of 100 or fewer are cast as they are, so the state
     * has to hold an ArrayList.
     */
    public final void restoreSavedState(Bundle outState, LiveState state) {
        if (outState == null || state == null) return;

        List<TXWLMessageModel> messages = state.getMessages();
        if (messages != null) {
            int count = messages.size();
            if (count > 100) {
                messages = new ArrayList<>(messages.subList(count - 100, count));
            }
            outState.putParcelableArrayList("intent.message.list",
                    (ArrayList<TXWLMessageModel>) messages);
        }
        if (state.getLesson() != null) {
            outState.putSerializable("intent.lesson", state.getLesson());
        }
        if (state.getShareContent() != null) {
            outState.putSerializable("intent.share.message", state.getShareContent());
        }
    }

    /**
     * Opens a one-item recall menu next to the long-pressed message, offset by the 10-unit cell
     * spacing on both axes; choosing the item asks for confirmation before anything is recalled.
     */
    @Override
    public void onItemLongClick(View anchorView, final TXWLMessageModel model) {
        PopupMenu menu = new PopupMenu(anchorView, getString(R.string.txwl_recall));
        menu.setOffsetX(getResources().getDimensionPixelSize(R.dimen.tx_cell_space_10));
        menu.setOffsetY(getResources().getDimensionPixelSize(R.dimen.tx_cell_space_10));
        menu.setPosition(6);
        menu.setCallback(new PopupMenuOptions.OnItemClickListener() {
            @Override
            public void onItemClick() {
                confirmRecall(model);
            }
        });
        menu.show();
    }

    /**
     * Cancel only closes the dialog without recalling anything.
     */
    public final void confirmRecall(final TXWLMessageModel model) {
        ConfirmDialog.showConfirm(this, null, getString(R.string.txwl_recall_message_tip),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog pDialog) {
                        pDialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog pDialog) {
                        pDialog.dismiss();
                        // Confirming the recall passes the message to presenter.recallMessage.
                        presenter.recallMessage(model);
                    }
                });
    }

    /**
     * Skips the default back handling and finishes through finishActivity.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * The keyboard is hidden first so it does not cover the share dialog. This activity is passed
     * as the share listener, so results come back to onShareResult.
     */
    @Override
    public void showEvent(ShareContent shareContent) {
        hideInputMethod(this);
        ShareDialogFragment.newInstance(this, getSupportFragmentManager(), shareContent, this);
    }

    /**
     * Always reports that nothing is playing.
     */
    @Override
    public boolean isPlaying() {
        return false;
    }

    /**
     * Any status other than DISCONNECTED counts as online: pending messages are sent again and the
     * no-network banner is hidden.
     */
    @Override
    public void onNetworkStatusChanged(TXNetworkChangeManager.NetworkStatus status) {
        if (status != TXNetworkChangeManager.NetworkStatus.DISCONNECTED) {
            presenter.sendPending();
            noNetworkView.setVisibility(View.GONE);
        } else {
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the error message is shown, so error must not be null.
     */
    @Override
    public void onShareResult(TXSharePlatform platform, ErrorInfo error) {
        ToastUtil.showText(error.message);
    }
}
