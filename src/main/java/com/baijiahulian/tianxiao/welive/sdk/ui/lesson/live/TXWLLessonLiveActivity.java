/*
 * Runs the live lesson room screen: a scrolling message list, a side discussion panel, a keyboard
 * bar for text, audio, image and blackboard input, and share and invite-card actions. start3 puts
 * the lesson into the intent. onCreate reads it back, builds the views and creates the presenter,
 * then hands it any state restored from a saved bundle. From then on the presenter drives the
 * screen through the ChatMessageView callbacks (showMessages, addOutgoingMessage, updateMessage
 * and the rest), and user actions and returned activity results go back to it. The keyboard bar's
 * record status decides whether exit, share, the introduce page and key events may go ahead.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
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
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.blackboard.TXWLBlackboardActivity;
import com.baijiahulian.tianxiao.welive.sdk.uikit.TXWLDiscussRecyclerView;
import com.baijiahulian.tianxiao.welive.sdk.uikit.TXWLMessageChatKeyBoardBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import unnamed.AudioMessageCell;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellFactory;
import unnamed.CellHolder;
import unnamed.ChatMessageView;
import unnamed.ConfirmDialog;
import unnamed.DataLoader;
import unnamed.DiscussAdapter;
import unnamed.ErrorInfo;
import unnamed.LoadMoreListener;
import unnamed.ImageCompressor;
import unnamed.ImageMessageCell;
import unnamed.ImagePickerHelper;
import unnamed.InviteCardCell;
import unnamed.ItemViewTypeListener;
import unnamed.LessonLiveBinding;
import unnamed.LiveClassPresenter;
import unnamed.LiveClassContract;
import unnamed.LiveRoomData;
import unnamed.LoadingDialogs;
import unnamed.LogUtils;
import unnamed.MediaPlayerManager;
import unnamed.OnMediaClickListener;
import unnamed.OnRefreshListener;
import unnamed.PopupMenu;
import unnamed.PopupMenuOptions;
import unnamed.ShareContent;
import unnamed.ShareDialogFragment;
import unnamed.ShareView;
import unnamed.TextMessageCell;
import unnamed.ToastUtil;
import unnamed.UnknownMessageCell;
import android.databinding.DataBindingUtil;
import unnamed.WeLiveClassroomData;
import unnamed.WeLiveMessageCell;

/**
 * 表示微直播互动课堂界面
 */
public class TXWLLessonLiveActivity extends BaseTitleActivity implements
        ChatMessageView,
        TXWLMessageChatKeyBoardBar.KeyBoardBarListener,
        ShareView,
        OnRefreshListener,
        CellFactory<TXWLMessageModel>,
        ItemViewTypeListener<TXWLMessageModel>,
        LoadMoreListener<TXWLMessageModel>,
        DataLoader,
        View.OnClickListener,
        View.OnTouchListener, WeLiveMessageCell.ResendListener,
        TXNetworkChangeManager.NetworkStatusListener, AudioMessageCell.PlayingChecker,
        WeLiveMessageCell.ItemClickListener,
        InviteCardCell.InviteCardListener,
        OnMediaClickListener {
    private static final String TAG = "TXWLLessonLiveActivity";

    /**
     * Assigned through setPresenter while onCreate runs. It stays null when onCreate finishes
     * early on a missing lesson, which is why onDestroy checks it.
     */
    public LiveClassContract presenter;
    public String lessonName;
    public TXListView<TXWLMessageModel> listView;
    /**
     * Holds the noMore flag from the most recent applyHasMore call. Once it is true, refreshHeader
     * shows the header rows and pull-to-refresh is turned off.
     */
    public boolean hasMore;

    /**
     * Its record status is read by handleExit, handleIntroduceClick, handleShare,
     * dispatchKeyEvent, onBlackboardClick and isPlaying. Status 2 is the recording case; status 3
     * gets its own confirm or dismiss branch.
     */
    public TXWLMessageChatKeyBoardBar chatKeyBar;
    public TextView studentCountView;
    public TXWLDiscussRecyclerView discussRecyclerView;
    public ImageView arrowIcon;
    /**
     * Backs the side discussion list. onCreate creates it after initViews, because
     * discussRecyclerView only exists once initViews has run.
     */
    public DiscussAdapter chatAdapter;
    /**
     * Null until the list calls onCreateHeaderView, and refreshHeader does nothing while it is
     * null.
     */
    public LessonLiveBinding binding;

    /**
     * Holds the subscription of the most recent image-compression chain so that onDestroy can
     * cancel it while it is still running.
     */
    public Subscription compressSubscription;
    public View noNetworkView;

    /**
     * Together with lastStateArg, this stores the previous onHeightChanged arguments so the next
     * call can detect a move from state 103 to state 102.
     */
    public int lastStateCode;
    public int lastStateArg;

    /**
     * A null lesson is only logged, and nothing starts. The lesson goes under "intent.item", the
     * same key onCreate reads. The activity is started from the campus context's Android context,
     * not from an Activity.
     */
    public static void start3(CampusContext campusContext, TXWLLessonModel model) {
        if (model == null) {
            LogUtils.logDebug(TAG, "lesson == null");
            return;
        }
        Intent intent = new Intent(campusContext.getAndroidContext(), TXWLLessonLiveActivity.class);
        intent.putExtra("intent.item", model);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout as a side effect and always reports the parameters as valid. A missing
        // lesson is handled in onCreate instead, by finishing.
        setContentView(R.layout.txwl_activity_lesson_live);
        return true;
    }

    @Override
    public boolean isTranslucentEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The lesson must be Serializable under "intent.item". When it is absent the activity
        // finishes without creating views or a presenter, so the lifecycle methods below must
        // handle null fields.
        TXWLLessonModel lesson = (TXWLLessonModel) this.getIntent().getSerializableExtra("intent.item");
        if (lesson == null) {
            this.finish();
        } else {
            this.lessonName = lesson.name;
            this.setCenterTitle(this.lessonName);
            // The back arrow goes through the same checks as the hardware back key, so an unsent
            // recording or typed text is never dropped without a prompt.
            this.setBackButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TXWLLessonLiveActivity.this.handleExit();
                }
            });
            this.setRightIcon(R.drawable.txwl_ic_share, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TXWLLessonLiveActivity.this.handleShare();
                }
            });


            // Must run before the adapter is set on discussRecyclerView on the next lines, because
            // that view is looked up here.
            this.initViews();
            chatAdapter = new DiscussAdapter();
            discussRecyclerView.setAdapter(chatAdapter);

            // the presenter registers itself through setPresenter
            new LiveClassPresenter(this, lesson);
            WeLiveClassroomData state = null;
            // Saved state exists only when the system recreates the activity. On a fresh start
            // restoreState gets null.
            if (bundle != null) {
                state = this.restoreState(bundle);
            }

            // state is null on a fresh start and a LiveRoomData on recreation. presenter is
            // non-null here only because the constructor call above has already set it.
            presenter.setState(state);
            // Registered once the presenter exists, because onNetworkStatusChanged calls
            // presenter.retrySending. It is removed again in onDestroy.
            TXNetworkChangeManager.getInstanceWithContext(this).addListener(this);
        }
    }

    /**
     * Makes this activity the list's refresh, load-more, cell-factory, view-type and header
     * callback. It also makes a tap on the record title reset the record view and a touch on the
     * list close the input panel.
     */
    public final void initViews() {
        listView = findViewById(R.id.listView);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setOnCreateCellListener(this);
        listView.setOnGetItemViewTypeListener(this);
        listView.setOnCreateHeaderViewListener(this);

        TextView recordInfoTitle = findViewById(R.id.tv_record_title);
        chatKeyBar = (TXWLMessageChatKeyBoardBar) this.findViewById(R.id.kv_var);
        studentCountView = findViewById(R.id.tv_discuss_count);
        arrowIcon = findViewById(R.id.iv_arrow);
        discussRecyclerView = findViewById(R.id.rv_discuss);
        discussRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatKeyBar.setOnKeyBoardBarViewListener(this);
        // Gives the keyboard bar the title view found above, so the bar can update it while
        // recording.
        chatKeyBar.setRecordInfoTitle(recordInfoTitle);
        noNetworkView = findViewById(R.id.tv_no_network);

        findViewById(R.id.ll_arrow).setOnClickListener(this);
        findViewById(R.id.tv_discuss).setOnClickListener(this);
        recordInfoTitle.setOnClickListener(this);
        listView.setOnTouchListener(this);
    }

    @Override
    public void onBackPressed() {
        this.handleExit();
    }


    /**
     * Chooses by record status. Status 2 only shows the stop-audio tip and stays, status 3 asks to
     * confirm leaving with audio, and any other status asks about typed text when there is some or
     * else finishes at once. Example: status 0 with "hi" typed shows the text dialog, and Confirm
     * then finishes.
     */
    public final void handleExit() {
        switch (chatKeyBar.getRecordStatus()) {
            case 2:
                showStopAudioTip();
                break;
            case 3:
                confirmLeaveWithAudio(true);
                break;
            default:
                if (!TextUtils.isEmpty(chatKeyBar.getTextContent())) {
                    confirmLeaveWithText(true);
                } else {
                    finish();
                }
        }
    }

    /**
     * Uses the same branching as handleExit but passes finishAfter false, so a confirmed dialog
     * opens the introduce page and this screen stays open.
     */
    public final void handleIntroduceClick() {
        switch (chatKeyBar.getRecordStatus()) {
            case 2:
                showStopAudioTip();
                break;
            case 3:
                confirmLeaveWithAudio(false);
                break;
            default:
                if (!TextUtils.isEmpty(this.chatKeyBar.getTextContent())) {
                    confirmLeaveWithText(false);
                } else {
                    openLessonIntroduce();
                }
        }

    }

    public final void openLessonIntroduce() {
        TXWLLessonIntroduceActivity.start(this, presenter.getLesson());
    }

    /**
     * Uses request code 1003. onActivityResult sends the text that the discuss page returns as a
     * new message.
     */
    public void openDiscuss(long lessonId) {
        TXWLLessonDiscussActivity.launchForResult(this, lessonId, 1003, this);
    }

    /**
     * Called by the list once its header view is inflated. binding is set here and the header is
     * filled at once, because refreshHeader returns early until binding exists.
     */
    @Override
    public void onCreateHeaderView(View view) {
        binding = DataBindingUtil.bind(view);
        binding.tvIntroduce.setOnClickListener(this);
        binding.tvInviteCard.setOnClickListener(this);
        this.refreshHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Soft-keyboard pop-up is enabled 200 ms after resume and disabled again in onPause, so it
        // is off whenever the screen is not in the foreground.
        chatKeyBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                TXWLLessonLiveActivity.this.chatKeyBar.setSupportSoftPop(true);
            }
        }, 200L);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.chatKeyBar.setSupportSoftPop(false);
    }

    /**
     * Stops any recording, cancels a running compression, resets the shared media player, destroys
     * the presenter and unregisters the network listener. chatKeyBar and presenter are
     * null-checked because onCreate may have finished before creating them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.chatKeyBar != null) {
            this.chatKeyBar.stopRecording();
        }

        if (compressSubscription != null && !compressSubscription.isUnsubscribed()) {
            compressSubscription.unsubscribe();
        }
        MediaPlayerManager.getInstance().reset();
        if (this.presenter != null) {
            this.presenter.destroy();
        }
        TXNetworkChangeManager.getInstanceWithContext(this).removeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Needs both the header binding and a loaded lesson, and returns quietly without either. The
     * header rows are made visible only when hasMore is true, while the lesson is rebound on every
     * call.
     */
    public final void refreshHeader() {
        if (binding == null) {
            return;
        }
        if (presenter == null || presenter.getLesson() == null) {
            return;
        }
        if (hasMore) {
            binding.getRoot().setVisibility(View.VISIBLE);
            binding.tvIntroduce.setVisibility(View.VISIBLE);
            binding.tvInvite.setVisibility(View.VISIBLE);
        }
        binding.setLesson(presenter.getLesson());
    }

    @Override
    public CellHolder<TXWLMessageModel> onCreateCell(int type) {
        switch (type) {
            case 0:
                return new TextMessageCell(this, this);
            case 1:
                return new ImageMessageCell(this, this, this);
            case 2:
                return new AudioMessageCell(this, this, this);
            case 5:
                return new InviteCardCell(this, this, this);
            default:
                return new UnknownMessageCell(null);
        }
    }

    @Override
    public void setPresenter(LiveClassContract chatPresenter) {
        this.presenter = chatPresenter;
    }

    @Override
    public void onRefresh() {
        this.presenter.refresh();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_introduce) {
            this.handleIntroduceClick();
        } else if (viewId == R.id.tv_discuss) {
            // Assumes the presenter already has a lesson. The id picks the discussion that the
            // opened page shows.
            openDiscuss(presenter.getLesson().id);
        } else if (viewId == R.id.ll_arrow) {
            // The panel is toggled by whether the student count is shown. Hiding it hides the
            // count and the list and switches the arrow icon. Showing it does the reverse.
            if (studentCountView.isShown()) {
                studentCountView.setVisibility(View.GONE);
                discussRecyclerView.setVisibility(View.GONE);
                arrowIcon.setImageResource(R.drawable.txwl_ic_arrow_double_left);
            } else {
                studentCountView.setVisibility(View.VISIBLE);
                discussRecyclerView.setVisibility(View.VISIBLE);
                arrowIcon.setImageResource(R.drawable.txwl_ic_arrow_double_right);
            }
        } else if (viewId == R.id.tv_record_title) {
            this.chatKeyBar.resetRecordView();
        } else if (viewId == R.id.tv_invite_card) {
            // A lesson without invite-card info ignores the tap.
            TXWLInviteCardModel inviteCardModel = this.presenter.getLesson().inviteCardInfo;
            if (inviteCardModel == null) {
                return;
            }
            // Card status 2 goes to loadInviteCard. Any other status opens the card URL.
            if (inviteCardModel.getStatus() == 2) {
                this.presenter.loadInviteCard(true);
            } else {
                openWebPage(inviteCardModel.url);
            }
        }
    }

    /**
     * While the input panel is open, key events go to the keyboard bar so it can handle back
     * itself. During recording (status 2) they are consumed with a tip instead. With the panel
     * closed, normal dispatch applies, and back reaches onBackPressed and handleExit.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (this.chatKeyBar.isPanelShown()) {
            if (this.chatKeyBar.getRecordStatus() != 2) {
                return this.chatKeyBar.dispatchKeyEvent(event);
            } else {
                showStopAudioTip();
                return true;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A touch on the list closes the keyboard bar panel, and the
        // touch counts as consumed only if dismissPanel says so. Other actions always pass
        // through.
        return event.getAction() == MotionEvent.ACTION_DOWN ? this.chatKeyBar.dismissPanel() : false;
    }


    @Override
    public void onNetworkStatusChanged(TXNetworkChangeManager.NetworkStatus status) {
        // Any status other than DISCONNECTED counts as reconnected. It asks the presenter to retry
        // failed sends and hides the no-network banner.
        if (status == TXNetworkChangeManager.NetworkStatus.DISCONNECTED) {
            noNetworkView.setVisibility(View.VISIBLE);
        } else {
            presenter.retrySending();
            noNetworkView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's state goes through saveState, which keeps only its non-null parts and at
        // most 100 messages.
        this.saveState(outState, this.presenter.getState());
    }

    @Override
    public void openWebPage(String url) {
        TXWebViewFragment.launch(this, url);
    }

    @Override
    public void onImageClick() {
        // Request code 1002. The picked images are compressed and sent in onActivityResult.
        ImagePickerHelper.pickImages(this, 1002);
    }

    @Override
    public void onRecordFinished(String audioUrl, int time) {
        // The recorded audio URL and its duration go straight to the presenter. The bar itself
        // reports when recording is finished.
        this.presenter.sendAudio(audioUrl, time);
    }

    @Override
    public void onBlackboardClick() {
        // Passes the current record status to the blackboard page. Request code 1001 brings a
        // chosen media item back to onActivityResult.
        TXWLBlackboardActivity.launch(this, presenter.getLesson().id, chatKeyBar.getRecordStatus(), 1001, this);
    }

    @Override
    public void onSendText(String text) {
        presenter.sendText(text);
    }

    @Override
    public void onMediaClick(View view, TXMediaModel mediaModel) {
        TXMediaBrowserActivity.launchFromView(this, this, view, mediaModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored for every request code, so none of the branches
        // below runs.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            // result for blackboard
            if (data == null) {
                return;
            }
            // The blackboard result is a media item. Type 0 goes through sendImage with a remote
            // URL, and type 2 goes through sendVideo with the video details. Other types are
            // dropped.
            TXMediaModel item = data.getParcelableExtra("intent.item");
            if (item.getType() == 0) {
                presenter.sendImage(null, item.getUrl(), item.getWidth(), item.getHeight());
            } else if (item.getType() == 2) {
                presenter.sendVideo(null, item.getUrl(), item.getId(),
                        item.getFileSize(), item.getDuration(), item.getWidth(), item.getHeight(), item.getCoverUrl());
            }
        } else if (requestCode == 1002) {
            // add image
            ArrayList<TXImageModel> images = ImagePickerHelper.getPickedImages(data);
            if (images == null || images.isEmpty()) {
                return;
            }
            // Each picked image is compressed in turn through flatMap, and each compressed result
            // is sent as an image with its local path and no URL. By RxJava rules, an error ends
            // the chain after logging, so images not yet emitted are not sent.
            this.compressSubscription = Observable.from(images).flatMap(new Func1<TXImageModel, Observable<TXImageModel>>() {
                @Override
                public Observable<TXImageModel> call(TXImageModel model) {
                    LogUtils.logDebug(TAG, "compress " + model.toString());
                    return ImageCompressor.compress(TXWLLessonLiveActivity.this, model);
                }
            }).subscribe(new Action1<TXImageModel>() {
                @Override
                public void call(TXImageModel model) {
                    LogUtils.logDebug(TAG, "compressd " + model.toString());
                    presenter.sendImage(model.getLocalPath(), null, model.getWidth(), model.getHeight());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    LogUtils.logDebug(TAG, "compressImage onError");
                }
            });
        } else if (requestCode == 1003) {
            // send text from discuss page
            if (data == null) {
                return;
            }
            // The text comes back under "intent.content" and is sent as if typed here.
            String content = data.getStringExtra("intent.content");
            presenter.sendText(content);
        }

    }

    @Override
    public void showInviteCardGenerating() {
        ToastUtil.showShortText(this, this.getString(R.string.txwl_invite_card_generation));
    }

    @Override
    public void refreshMessage(TXWLMessageModel messageModel) {
        // Does the same as updateMessage: the list redraws the row that holds this model.
        this.listView.updateData(messageModel);
    }

    @Override
    public void onShareResult(TXSharePlatform platform, ErrorInfo errorInfo) {
        ToastUtil.showText(errorInfo.message);
    }


    @Override
    public void removeMessage(TXWLMessageModel item) {
        this.listView.removeData(item);
    }

    @Override
    public void onItemLongClick(View view, final TXWLMessageModel item) {
        // Long-press shows a one-item menu that only offers recall, offset by the 10-unit cell
        // spacing on both axes. Choosing it asks for confirmation before recalling.
        PopupMenu popupMenu = new PopupMenu(view, this.getString(R.string.txwl_recall));
        popupMenu.setOffsetX(this.getResources().getDimensionPixelSize(R.dimen.tx_cell_space_10));
        popupMenu.setOffsetY(this.getResources().getDimensionPixelSize(R.dimen.tx_cell_space_10));
        popupMenu.setPosition(6);
        popupMenu.setCallback(new PopupMenuOptions.OnItemClickListener() {
            @Override
            public void onItemClick() {
                TXWLLessonLiveActivity.this.confirmRecall(item);
            }
        });
        popupMenu.show();


    }

    @Override
    public void onResend(final TXWLMessageModel messageModel) {
        ConfirmDialog.show(this, "", this.getString(R.string.txwl_retry_message),
                this.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, this.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        TXWLLessonLiveActivity.this.presenter.retrySending();
                    }
                });
    }

    @Override
    public void showUserJoined(long uid, String name) {
        ToastUtil.showShortText(this, name);
    }

    @Override
    public void showUserNotice(long uid, String notice) {
        ToastUtil.showShortText(this, notice);
    }

    @Override
    public void hideRecallingDialog() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showLoadError(long code, String message) {
        this.listView.showError(this, code, message);
    }

    @Override
    public void hideProgress() {
        LoadingDialogs.hide(this);
    }

    @Override
    public void showShareDialog(ShareContent shareContent) {
        BaseTitleActivity.hideInputMethod(this);
        ShareDialogFragment.newInstance(this, getSupportFragmentManager(), shareContent, this);
    }

    @Override
    public List<TXWLMessageModel> getDiscussMessages() {
        // The discussion messages live only in the adapter, so the presenter reads and replaces
        // them through these two methods.
        return this.chatAdapter.getMessages();
    }

    @Override
    public void setDiscussMessages(List<TXWLMessageModel> msgList) {
        // Scrolls the discussion to its last entry once the new list is in place.
        this.chatAdapter.setMessages(msgList);
        scrollDiscussToEnd();
    }

    @Override
    public void showStudentCount(int count) {
        // The count is formatted into the localized student-count string, for example 12 students
        // in one message.
        this.studentCountView.setText(String.format(getString(R.string.txwl_live_x_student_count), count));
    }

    @Override
    public void updateMessage(TXWLMessageModel msg) {
        this.listView.updateData(msg);
    }

    @Override
    public void addOutgoingMessage(TXWLMessageModel msg) {
        // Clears the input before appending, so text that was sent does not stay in the box. The
        // list then scrolls to the new last row.
        this.chatKeyBar.clearTextContent();
        this.listView.addData(msg);
        scrollListToEnd();
    }

    @Override
    public void showMessages(List<TXWLMessageModel> messages, int loadType, boolean noMore, int scrollPosition) {
        switch (loadType) {
            case 0:
                listView.setAllData(messages);
                applyHasMore(noMore);
                if (scrollPosition > 0) {
                    listView.scrollToPosition(scrollPosition - 1);
                }
                break;
            case 2:
                if (listView.isDataEmpty()) {
                    listView.setAllData(messages);
                    applyHasMore(noMore);
                } else {
                    this.listView.addAllData(messages);
                }

                scrollListToEnd();
        }

    }


    @Override
    public void showConnecting() {
        // The title shows the connection state until showLessonTitle puts the lesson name back.
        this.setCenterTitle(this.getString(R.string.txwl_socket_connecting));
    }

    @Override
    public void removeDiscussMessage(TXWLMessageModel message) {
        this.chatAdapter.removeMessage(message);
    }

    @Override
    public void showMessageError(TXWLMessageModel messageModel, String errorMessage, int failedCount) {
        ToastUtil.showShortText(this, errorMessage);
        // When more than one message failed the whole list is redrawn. Otherwise only this
        // item is updated.
        if (failedCount > 1) {
            this.listView.notifyDataSetChanged();
        } else {
            this.listView.updateData(messageModel);
        }
    }

    /**
     * A false value only stores the flag. It neither turns pull-to-refresh back on nor hides
     * header rows shown earlier.
     */
    public final void applyHasMore(boolean value) {
        hasMore = value;
        if (value) {
            listView.setPullToRefreshEnabled(false);
            refreshHeader();
        }

    }

    @Override
    public void refreshLessonHeader() {
        this.refreshHeader();
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showShortText(this, text);
    }

    @Override
    public void onLoadMore(TXWLMessageModel firstItem) {
    }

    @Override
    public void showOffline() {
        this.setCenterTitle(this.getString(R.string.txwl_socket_offline));
    }

    @Override
    public void onHeightChanged(int stateCode, int stateArg) {
        if (this.lastStateCode == 103 && this.lastStateArg > 0 && stateCode == 102) {
            this.chatKeyBar.dismissPanel();
        }

        this.lastStateCode = stateCode;
        this.lastStateArg = stateArg;
        this.scrollListToEnd();
        scrollDiscussToEnd();
    }


    @Override
    public void showRecallingDialog() {
        LoadingDialogs.show(this, this.getString(R.string.txwl_recalling_message));
    }

    @Override
    public void showLessonTitle() {
        this.setCenterTitle(this.lessonName);
    }

    @Override
    public int getItemViewType(@Nullable TXWLMessageModel model) {
        // A null model counts as type 0, so it gets a text cell.
        return model != null ? model.getType() : 0;
    }

    @Override
    public void playVideo(String url, String title, long offset) {
        TXVideoPlayerActivity.startLocalVideoPlayer(this, url, title, offset);
    }

    /**
     * Cancel only closes the dialog. Confirm either finishes this screen or opens the introduce
     * page, depending on finishAfter, and the typed text is not sent.
     */
    public final void confirmLeaveWithText(final boolean finishAfter) {
        ConfirmDialog.show(this, null, this.getString(R.string.txwl_live_left_has_text_tip),
                this.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, this.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        if (finishAfter) {
                            TXWLLessonLiveActivity.this.finish();
                        } else {
                            TXWLLessonLiveActivity.this.openLessonIntroduce();
                        }

                    }
                });
    }

    public final void handleShare() {
        // When the bar's current type is 2 the panel is closed before sharing or showing the tip.
        if (this.chatKeyBar.getCurrentType() == 2) {
            this.chatKeyBar.dismissPanel();
        }

        // While recording (status 2) only a tip is shown. Otherwise the presenter is asked to
        // share the lesson.
        if (this.chatKeyBar.getRecordStatus() != 2) {
            this.presenter.share();
        } else {
            this.showStopAudioTip();
        }

    }

    /**
     * Only the confirm button recalls. The presenter receives the long-pressed message as it was
     * captured when the menu was opened.
     */
    public final void confirmRecall(final TXWLMessageModel message) {
        ConfirmDialog.show(this, null, this.getString(R.string.txwl_recall_message_tip),
                this.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, this.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        TXWLLessonLiveActivity.this.presenter.recallMessage(message);
                    }
                });
    }

    /**
     * Works like confirmLeaveWithText but with the unsent-audio warning, shown for record status
     * 3.
     */
    public final void confirmLeaveWithAudio(final boolean finishAfter) {
        ConfirmDialog.show(this, null, this.getString(R.string.txwl_live_left_has_audio_tip),
                this.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, this.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        if (finishAfter) {
                            TXWLLessonLiveActivity.this.finish();
                        } else {
                            TXWLLessonLiveActivity.this.openLessonIntroduce();
                        }
                    }
                });
    }

    public final void showStopAudioTip() {
        ToastUtil.showShortText(this, this.getString(R.string.txwl_audio_please_stop));
    }

    /**
     * Reads the three keys saveState writes. A missing key leaves that part null inside the
     * returned LiveRoomData.
     */
    public final WeLiveClassroomData restoreState(Bundle bundle) {
        if (bundle == null) {
            return null;
        } else {
            ArrayList messages = bundle.getParcelableArrayList("intent.message.list");
            TXWLLessonModel lesson = (TXWLLessonModel) bundle.getSerializable("intent.lesson");
            ShareContent shareContent = (ShareContent) bundle.getSerializable("intent.share.message");
            return new LiveRoomData(messages, lesson, shareContent);
        }
    }

    /**
     * Writes each part only when it is non-null. More than 100 messages are cut to the last 100:
     * with 130, subList(30, 130) is copied into a new list. With 100 or fewer the list is cast to
     * ArrayList, so getMessages must return an ArrayList in that case.
     */
    public final void saveState(Bundle bundle, WeLiveClassroomData state) {
        if (bundle != null && state != null) {
            List messages = state.getMessages();
            if (messages != null) {
                int size = messages.size();
                // keep at most the latest 100 messages
                bundle.putParcelableArrayList("intent.message.list", size > 100 ? new ArrayList<>(messages.subList(size - 100, size)) : (ArrayList) messages);
            }

            if (state.getLesson() != null) {
                bundle.putSerializable("intent.lesson", state.getLesson());
            }

            if (state.getRoster() != null) {
                // The roster is stored under the share-message key, and restoreState reads it back
                // as ShareContent, so the two types must match.
                bundle.putSerializable("intent.share.message", state.getRoster());
            }

        }
    }

    public final void scrollListToEnd() {
        // The size is read when the posted runnable runs, not at call time, so rows added just
        // before the call are counted. A null data list counts as size 0.
        this.listView.post(new Runnable() {
            @Override
            public void run() {
                List allData = TXWLLessonLiveActivity.this.listView.getAllData();
                int size = allData != null ? allData.size() : 0;
                TXWLLessonLiveActivity.this.listView.scrollToPosition(size - 1);
            }
        });
    }

    public final void scrollDiscussToEnd() {
        // Posted the same way as scrollListToEnd, so the adapter count includes messages that were
        // just set.
        discussRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int itemCount = chatAdapter.getItemCount();
                discussRecyclerView.scrollToPosition(itemCount - 1);
            }
        });
    }

    @Override
    public boolean isPlaying() {
        // Returns true only for record status 2, after showing the stop-audio tip. Status 3 closes
        // the panel and returns false, and every other status returns false.
        switch (this.chatKeyBar.getRecordStatus()) {
            case 2:
                showStopAudioTip();
                return true;
            case 3:
                chatKeyBar.dismissPanel();
                return false;
            default:
                return false;
        }
    }
}
