/*
 * Runs a one-to-one chat screen that reads the peer's id, type and role from the launching Intent.
 * It loads the conversation and the peer's details asynchronously through TXIMManager and the
 * campus course manager. It pages history into the list, first from the IM history using the
 * earliestMsgId cursor and, once isLoadComplete is set, from the staff consult API. Outgoing text,
 * image, voice and card messages are appended to the list before they are handed to TXIMManager,
 * with this activity as the MessageCallback that later updates the row. Picks from other screens
 * come back through onActivityResult, keyed by request codes 10001 to 10006 that this class itself
 * passes when it launches them.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversation;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUser;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMOneStaffMsgListModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMStaffConsultMsgListModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMUserModel;
import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMTypePartyModel;
import com.baijiahulian.tianxiao.im.sdk.uikit.keyboardbar.TXIMMessageChatKeyBoardBar;
import com.baijiahulian.tianxiao.views.recorder.TXRecorderView;
import com.baijiahulian.tianxiao.model.TXAccountModel;
import com.baijiahulian.tianxiao.model.TXTypeCourseModel;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.views.listview.TXListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import unnamed.TXAccountManager;
import unnamed.RequestResult;
import unnamed.ApiResult;
import unnamed.AppStateEvent;
import unnamed.BaseListActivity;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusManager;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ChatCellUtils;
import unnamed.Callbacks;
import unnamed.IMService;
import unnamed.ImRepository;
import unnamed.TXIMManager;
import unnamed.ConfirmDialog;
import unnamed.ConnectStateEvent;
import unnamed.ConsultRouter;
import unnamed.ConversationsEvent;
import unnamed.MessagePayload;
import unnamed.DateFormatter;
import unnamed.FileUploadManager;
import unnamed.ImSessionManager;
import unnamed.ImMessage;
import unnamed.ImageCompressor;
import unnamed.ImagePickerHelper;
import unnamed.ItemActionListener;
import unnamed.JsonUtils;
import unnamed.ListScrollListener;
import unnamed.LogUtils;
import unnamed.MediaPlayerManager;
import unnamed.MessageCallback;
import unnamed.MessageContent;
import unnamed.ImMessageFactory;
import unnamed.MessageListEvent;
import unnamed.MessageViewHolder;
import unnamed.MoreAppItem;
import unnamed.PushNotifier;
import unnamed.ServiceDataRequester;
import unnamed.ServiceLocator;
import unnamed.TextContent;
import unnamed.RecordResultListener;
import unnamed.TimeRange;
import unnamed.ToastUtil;

/**
 * <p>
 * 客户私聊Activity
 * <p>
 */

public class TXIMMessageChatActivity extends BaseListActivity<TXIMMessageModel> implements TXIMMessageChatKeyBoardBar
        .KeyBoardBarViewListener, MessageViewHolder.MessageListener, MessageViewHolder.MessageProvider, MessageCallback {
    /**
     * Holds the image compression started for request 10005, so that onDestroy can unsubscribe it
     * if it is still running.
     */
    public Subscription compressSubscription;
    /**
     * Assigned in initKeyBoardBar. Later code such as hideKeyboardIfNeeded, sendTextMessage and
     * the voice listener dereferences it without a null check.
     */
    public TXIMMessageChatKeyBoardBar keyBoardBar;
    public TextView transToClueView;
    /**
     * Latest state from ConnectStateEvent. It starts at 2, which refreshConnectionTitle renders as
     * the bare title; 0 and 1 add the offline or connecting suffix.
     */
    public int connectionState = 2;
    /**
     * True while the last AppStateEvent carried state 1. While it is set, refreshConnectionTitle
     * shows the pulling suffix regardless of connectionState.
     */
    public boolean isPulling = false;
    /**
     * Base title built by buildTitleAndMenu; refreshConnectionTitle only decorates it and never
     * recomputes it.
     */
    public String titleText;
    /**
     * Three fixed entries whose ids equal their indices and match the cases in the menu click
     * switch; buildTitleAndMenu shows a role-dependent subset.
     */
    public BaseTitleActivity.MenuItem[] menuItems = new BaseTitleActivity.MenuItem[3];

    /**
     * start and end are filled by ChatCellUtils.loadChatSource. openUserInfo and openPassDialog
     * test end first and then start, treating any value above 0 as present.
     */
    public TimeRange chatSource;

    /**
     * Starts from the intent extra (0 when missing) and is overwritten by the loadUser and
     * loadUserInfo results.
     */
    public long toUserId;

    public int toUserType;

    /**
     * Drives the menu in buildTitleAndMenu and the details checks in onStatusChanged. loadUserInfo
     * compares it with the fetched role to decide whether chatSource must be reloaded.
     */
    public int toUserRole;

    public String toUserName;

    public String toUserMobile;

    public String toUserAvatar;

    /**
     * Own id, taken from cascadeId or from campusNumber when cascadeId is 0. It is compared with
     * sender ids to choose the name, avatar and cell view type.
     */
    public long selfId;
    /**
     * Set in onResume. The static start methods compare it with their target and add
     * FLAG_ACTIVITY_SINGLE_TOP when it matches, so a chat with the same peer goes to onNewIntent.
     */
    public static long currentChatUserId;
    /**
     * Set by showMessages after a page shorter than 20. From then on refreshMessages switches from
     * IM history to the staff consult API.
     */
    public boolean isLoadComplete = false;
    /**
     * msgId of the oldest message shown. When it is empty the next page replaces the list instead
     * of prepending; loadStaffConsultMessages also parses it as a numeric query id.
     */
    public String earliestMsgId;
    /**
     * When set from the intent, the first refresh loads messages around this id;
     * loadMessagesAroundTarget clears it after success.
     */
    public String targetMsgId;

    /**
     * Last panel type and height reported by the keyboard bar. Type 100 is the value for which
     * hideKeyboardIfNeeded and onStatusChanged do nothing.
     */
    public int panelType;
    public int panelParam;
    public TXRecorderView recorderView;
    /**
     * Reset on every voice press. RecordListener sets it after sending, so a second success result
     * for the same press does not send the voice again.
     */
    public boolean isRecording;
    /**
     * initKeyBoardBar reassigns it on every page, so it ends up referring to the adapter of the
     * last page only.
     */
    public MoreAppsAdapter moreAppsAdapter;
    /**
     * True from onPostResume until onPause. The connection and app state handlers always store the
     * new state but redraw the title only while this is true.
     */
    public boolean isResumed = false;
    /**
     * Null until loadConversation succeeds. refreshMessages, closeConversation and the message
     * filtering in onConversationMessagesUpdated all depend on it.
     */
    public TXIMConversation conversation;

    /**
     * MessageListener callback. Unless this is a resend or the peer is an organ user, roles 102
     * and 103 open the peer's details and any other role gets a toast instead.
     */
    @Override
    public void onStatusChanged(TXIMMessageModel message, boolean resend) {
        if (!resend && !TXIMUser.isOrganUser(toUserType)) {
            if (toUserRole != 102 && toUserRole != 103) {
                ToastUtil.showShortResId(TXIMMessageChatActivity.this, R.string.tx_no_view_vistor_info);
            } else {
                openUserInfo();
            }
        }
    }

    /**
     * 拉取消息
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh goes through refreshMessages, which returns at once until the
        // conversation has been loaded.
        refreshMessages();
    }

    @Override
    public boolean isTranslucentEnabled() {
        return false;
    }

    /**
     * Picks the sender's display name: the peer's name for messages whose sender id differs from
     * selfId, otherwise the current session user's name.
     */
    @Override
    public String getPreviewText(TXIMMessageModel item) {
        return item.getSenderId() != selfId ? toUserName : ImSessionManager.getInstance().getCurrentUser().getName();
    }

    /**
     * Same sender test as getPreviewText, but it returns an avatar URL.
     */
    @Override
    public String getDisplayText(TXIMMessageModel item) {
        return item.getSenderId() != selfId ? toUserAvatar : ImSessionManager.getInstance().getCurrentUser().getAvatarUrl();
    }

    /**
     * Long-press resends the tapped item. The cast assumes every list item is a TXIMMessage.
     */
    @Override
    public void onItemLongClick(TXIMMessageModel item) {
        resendMessage((TXIMMessage) item);
    }

    /**
     * Hides any open panel first. Card content of type 3 or 4 (the values sendPartyCard and
     * sendCourseCard pass to createCard) opens its action in a web view. Text rows with msgType 6,
     * the local summary rows appended by onMessageReceived, go to onNoticeClicked, which has an
     * empty body.
     */
    @Override
    public void onItemClick5(TXIMMessageModel item, View view) {
        hideKeyboardIfNeeded();

        MessageContent body = item.getContent();
        if (body instanceof ImMessage) {
            ImMessage msg = (ImMessage) body;
            if (msg.type == 3 || msg.type == 4) {
                TXWebViewFragment.launch(this, msg.action);
            }
        } else if (body instanceof TextContent) {
            if (item.getMsgType().intValue() == 6) {
                onNoticeClicked();
            }
        }
    }

    /**
     * Skips courses without a name or link. The card body is the formatted teacher and price, the
     * payload carries price, teacher and course type, and the card uses type 4 with the link and
     * preface.
     */
    public final void sendCourseCard(TXTypeCourseModel.Course course) {
        if (TextUtils.isEmpty(course.name) || TextUtils.isEmpty(course.link)) {
            return;
        }

        String content = String.format(getString(R.string.txi_message_card_course_content),
                course.teacherName, course.price);

        if (TextUtils.isEmpty(content)) {
            return;
        }

        TXIMMessage card = ImMessageFactory.createCard(
                course.name,
                content,
                new MessagePayload(course.price, course.teacherName, course.courseType),
                4,
                course.link,
                course.preface
        );
        sendMessage(card);
    }

    /**
     * Requires a name, content and url. The card carries no payload, uses type 3 and takes the
     * item's thumb as its image.
     */
    public final void sendPartyCard(TXIMTypePartyModel.DataItem item) {
        if (TextUtils.isEmpty(item.name) || TextUtils.isEmpty(item.content) || TextUtils.isEmpty(item.url)) {
            return;
        }

        TXIMMessage card = ImMessageFactory.createCard(
                item.name,
                item.content,
                null,
                3,
                item.url,
                item.thumb
        );
        sendMessage(card);
    }

    /**
     * Stamps the current peer as receiver, appends and scrolls so the message shows before the
     * server answers, then sends with this as the callback. onMessageReceived later updates the
     * same row through updateData.
     */
    public final void sendMessage(TXIMMessage msg) {
        msg.setReceiverId(toUserId);
        msg.setReceiverRole(toUserRole);
        msg.setReceiverType(toUserType);

        // 先加入息到UI界面上
        listView.appendData(msg);

        listView.scrollToItem(msg);

        // 发送到IM服务器
        TXIMManager.getInstance().sendMessage(msg, this);
    }

    /**
     * Re-stamps the receiver because loadUser or loadUserInfo may have replaced the peer fields
     * since the first send, then updates the existing row in place instead of appending a new one.
     */
    public final void resendMessage(TXIMMessage msg) {
        msg.setReceiverId(toUserId);
        msg.setReceiverRole(toUserRole);
        msg.setReceiverType(toUserType);
        TXIMManager.getInstance().sendMessageToReceiver(msg, this);
        listView.updateData(msg);
    }

    /**
     * Sets the content view as a side effect and always accepts the parameters, so the layout
     * exists before onCreate looks up views.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txi_activity_weixin_consult);
        return true;
    }

    /**
     * Also called from onNewIntent, so every peer field, the target id and chatSource are re-read
     * from the current intent. Example: cascadeId 0 with campusNumber 5 gives selfId 5.
     */
    @Override
    public void preInit() {
        if (TXAccountManager.getInstance().getAccount() == null) {
            finish();
        }
        TXAccountModel accountModel = TXAccountManager.getInstance().getAccount();
        if (accountModel != null) {
            selfId = accountModel.cascadeId == 0L ? accountModel.campusNumber : accountModel.cascadeId;
        }

        // Missing extras fall back to id 0, type 0, role 0, null strings and fromWxFans false.
        toUserId = getIntent().getLongExtra("intent.in.long.to.user.id", 0L);

        toUserType = passThroughType(getIntent().getIntExtra("intent.in.int.to.user.type", 0));

        toUserRole = passThroughRole(getIntent().getIntExtra("intent.in.int.to.user.role", 0));

        toUserName = getIntent().getStringExtra("intent.in.str.to.user.name");

        toUserAvatar = getIntent().getStringExtra("intent.in.str.to.user.avatar");

        toUserMobile = getIntent().getStringExtra("intent.in.str.to.user.mobile");

        fromWxFans = getIntent().getBooleanExtra("intent.in.bool.from.wx.fans", false);

        // A fresh TimeRange per call keeps values from a previous peer from leaking into
        // openUserInfo and openPassDialog.
        chatSource = new TimeRange();

        targetMsgId = getIntent().getStringExtra("intent.in.str.target.msg.id");

        ChatCellUtils.loadChatSource(this, toUserId, chatSource);

        // 初始化IM的私聊对话
        TXIMManager.getInstance().resetUnreadCount(toUserId, toUserType);
        // Clears any system notification for this peer so the open chat does not leave a stale one
        // behind.
        PushNotifier.getInstance().cancelNotification(this, toUserId, toUserType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base list's item listeners are removed because cells report clicks through
        // MessageListener instead.
        listView.setOnItemClickListener(null);
        listView.setOnItemLongClickListener(null);

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes the keyboard or panel on the first touch. Returning false below leaves
                // the touch to the list, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboardIfNeeded();
                }
                return false;
            }
        });

        listView.setOnScrollListener(new ListScrollListener() {
            @Override
            public void onScrollStateChanged(int scrollState) {
                // Scroll state 1 hides the auto panel as soon as the user starts dragging the
                // list.
                if (scrollState == 1) {
                    keyBoardBar.hideAutoView();
                }
            }

            @Override
            public void onScrolled(int position) {
            }
        });

        // initViews must run before buildTitleAndMenu, because buildTitleAndMenu reads the
        // menuItems entries that initMenuItems creates.
        initViews();

        loadConversation();
        loadUser();

        buildTitleAndMenu();
        closeConversation();
    }

    /**
     * This activity serves as the listener, provider and callback for every cell.
     */
    @Override
    public CellHolder<TXIMMessageModel> onCreateCell(int viewType) {
        return ChatCellUtils.createCell(viewType, this, this, this, this);
    }

    /**
     * Wires the transfer button and then builds the menu items and keyboard bar.
     */
    public final void initViews() {
        setDefaultBackButton();

        RelativeLayout RL_message_chat_trans_to_clue = (RelativeLayout) findViewById(R.id.txc_rl_message_chat_trans_to_clue);
        transToClueView = (TextView) findViewById(R.id.txc_tv_message_chat_trans_clue);

        transToClueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Conversation type comes from the loaded conversation, falls back to 2 for
                // fromWxFans, and otherwise the click does nothing. The result returns under
                // 10002.
                int conversationType;
                if (conversation != null) {
                    conversationType = conversation.getType();
                } else if (fromWxFans) {
                    conversationType = 2;
                } else {
                    return;
                }

                ConsultRouter.openTransfer(TXIMMessageChatActivity.this,
                        TXIMMessageChatActivity.this,
                        toUserName,
                        toUserMobile,
                        conversationType,
                        toUserId,
                        toUserType,
                        toUserAvatar,
                        10002);
            }
        });

        initMenuItems();
        initKeyBoardBar();
    }

    /**
     * All three entries use type 2 and differ only in id and icon.
     */
    public final void initMenuItems() {
        menuItems[0] = new BaseTitleActivity.MenuItem();
        menuItems[0].id = 0;
        menuItems[0].iconRes = R.drawable.txi_ic_turn_to_lead;
        menuItems[0].type = 2;

        menuItems[1] = new BaseTitleActivity.MenuItem();
        menuItems[1].id = 1;
        menuItems[1].iconRes = R.drawable.txi_ic_roster_lead_detail;
        menuItems[1].type = 2;

        menuItems[2] = new BaseTitleActivity.MenuItem();
        menuItems[2].id = 2;
        menuItems[2].iconRes = R.drawable.txi_ic_pass_to_colleague;
        menuItems[2].type = 2;
    }

    /**
     * Builds the more-apps panel from three parallel resource arrays indexed by the same position.
     * The panel is paged by types.length, so names and icons need at least as many entries.
     */
    public final void initKeyBoardBar() {
        keyBoardBar = (TXIMMessageChatKeyBoardBar) findViewById(R.id.tx_key_board_bar);
        if (keyBoardBar == null) {
            return;
        }
        keyBoardBar.setOnKeyBoardBarViewListener(this);

        // 初始化更多功能面板的数据源
        List<View> moreViewList = new ArrayList<>();

        String[] names = getResources().getStringArray(R.array.txi_chat_more_apps_name);
        int[] types = getResources().getIntArray(R.array.txi_chat_more_apps_type);
        TypedArray icons = getResources().obtainTypedArray(R.array.txi_chat_more_apps_res);
        int length = icons.length();
        int[] iconArray = new int[length];
        for (int i = 0; i < length; i++) {
            iconArray[i] = icons.getResourceId(i, 0);
        }
        // The TypedArray is recycled only after the resource ids have been copied into iconArray.
        icons.recycle();

        // Pages hold 8 items each. For 13 types, size = 12/8+1 = 2, with page 0 covering indices 0
        // to 7 and page 1 covering 8 to 12. An empty array gives -1/8+1 = 1 in integer division,
        // so there is one empty page.
        int size = (types.length - 1) / 8 + 1;
        for (int i = 0; i < size; i++) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.txi_layout_chat_more_apps, null);
            GridView gridView = (GridView) contentView.findViewById(R.id.txc_gridview);

            List<MoreAppItem> moreAppItems = new ArrayList<>();
            int dataStartIndex = i * 8;
            // The last page stops at types.length rather than at start+8, so a partial final page
            // never reads past the arrays.
            int dataEndIndex = (i == (size - 1)) ? types.length : dataStartIndex + 8;
            for (int j = dataStartIndex; j < dataEndIndex; j++) {
                MoreAppItem item = new MoreAppItem();
                item.iconRes = iconArray[j];
                item.name = names[j];
                item.type = types[j];
                moreAppItems.add(item);
            }
            moreAppsAdapter = new MoreAppsAdapter(moreAppItems);
            gridView.setAdapter(moreAppsAdapter);
            moreViewList.add(contentView);
            // Called once per page with the growing list and the final page count.
            keyBoardBar.setPages(moreViewList, size);
        }

        // 消息录音面板
        recorderView = (TXRecorderView) findViewById(R.id.tx_recorder);
        recorderView.setRecordListener(new RecordListener());
        // The threshold is 50dp above the button's top edge. event.getY() is relative to the
        // button, so lifting the finger above that line cancels the recording.
        keyBoardBar.setVoicePressListener(new VoicePressListener(-DisplayUtils.dip2px(this, 50.0F)));
    }

    /**
     * Results arriving after the activity stops being active are dropped. On success every peer
     * field is replaced and the title suffix redrawn.
     */
    public final void loadUser() {
        TXIMManager.getInstance().getUserInfo(toUserId, toUserType, new Callbacks.ItemCallback<TXIMUser>() {
            @Override
            public void onModelResult(RequestResult response, TXIMUser model, Object tag) {
                if (!isActive()) {
                    return;
                }
                if (response.code == 0 && model != null) {
                    toUserId = model.getUserId();
                    toUserType = model.getUserType();
                    toUserRole = model.getUserRole();
                    toUserName = model.getName();
                    toUserMobile = model.getMobile();
                    toUserAvatar = model.getAvatarUrl();
                    refreshConnectionTitle();
                }
            }
        });
    }

    /**
     * Only the first non-null result, arriving while conversation is still null, triggers
     * refreshMessages; later results only replace the reference. A null model or an error empties
     * the list.
     */
    public final void loadConversation() {
        TXIMManager.getInstance().getConversationWithUser(toUserId, toUserType, new Callbacks
                .ItemCallback<TXIMConversation>() {
            @Override
            public void onModelResult(RequestResult response, TXIMConversation model, Object tag) {
                if (!isActive()) {
                    return;
                }
                if (response.code == 0) {
                    if (model != null) {
                        if (conversation == null) {
                            conversation = model;
                            refreshMessages();
                        }
                        conversation = model;
                    } else {
                        listView.setAllData(null);
                    }
                } else {
                    listView.setAllData(null);
                }
            }
        });
    }

    public final void closeConversation() {
        // The chat was read: its unread count goes (marking it read would also take it off the
        // conversation list, as deleting it does).
        if (conversation != null) {
            ImRepository.getInstance().clearUnreadNum(conversation, null);
        }
    }

    /**
     * 重建标题和菜单条目
     */

    public final void buildTitleAndMenu() {
        // Falls back to a generic title when the peer name is empty.
        titleText = !TextUtils.isEmpty(toUserName) ? toUserName : getString(R.string.txi_message_chat);
        refreshConnectionTitle();

        BaseTitleActivity.MenuItem[] items = null;
        // Role 101 shows only entry 0, and only when the chat came from fans or has a conversation
        // and permission 240 is held. Roles 102 and 103 always show entry 1 and add entry 2 with
        // permission 108 or 266 respectively. Any other role leaves items null.
        if (toUserRole == 101) {
            if ((fromWxFans || conversation != null) && TXAccountManager.getInstance().hasPermission(240L)) {
                items = new BaseTitleActivity.MenuItem[]{
                        menuItems[0]
                };
            }
        } else if (toUserRole == 102) {
            if (TXAccountManager.getInstance().hasPermission(108L)) {
                items = new BaseTitleActivity.MenuItem[]{
                        menuItems[1], // 客户信息
                        menuItems[2], // 移交给同事
                };
            } else {
                items = new BaseTitleActivity.MenuItem[]{
                        menuItems[1] // 客户信息
                };
            }
        } else if (toUserRole == 103) {
            if (TXAccountManager.getInstance().hasPermission(266L)) {
                items = new BaseTitleActivity.MenuItem[]{
                        menuItems[1], // 客户信息
                        menuItems[2], // 移交给同事
                };
            } else {
                items = new BaseTitleActivity.MenuItem[]{
                        menuItems[1] // 客户信息
                };
            }
        }

        // Menu ids map to the three actions in the same order as the menuItems indices.
        this.setCustomMenuItems(items, new BaseTitleActivity.OnMenuClickListener() {
            @Override
            public void onMenuClick(int id, Object obj) {
                switch (id) {
                    case 0:
                        openTransferPage();
                        break;
                    case 1://客户
                        openUserInfo();
                        break;
                    case 2: //移交给同事
                        openPassDialog();
                        break;
                    default:
                        break;

                }
            }
        });
    }


    /**
     * 更新聊天对象的标题，根据连接状态实时更新
     */

    public final void refreshConnectionTitle() {
        //正在拉取离线消息中
        if (isPulling) {
            // Pulling takes precedence, so connection changes do not show while offline messages
            // are still being fetched.
            setTitleText(getString(R.string.txi_message_connection_state, titleText, getString(R.string
                    .txi_message_pulling)));
            return;
        }
        // The resource formats titleText together with a state suffix; state 2 and unknown states
        // show titleText alone.
        switch (connectionState) {

            case 0:
                setTitleText(getString(R.string.txi_message_connection_state, titleText, getString(R.string
                        .txi_message_offline)));
                break;

            case 1:
                setTitleText(getString(R.string.txi_message_connection_state, titleText, getString(R.string
                        .txi_message_connecting)));
                break;

            case 2:
                this.setTitleText(titleText);
                break;

            default:
                setTitleText(titleText);
        }
    }

    /**
     * Works on a copy of the list data and does nothing when the list is empty.
     */
    public void scrollToBottom() {
        List<Object> messages = new ArrayList<>(listView.getAllData());

        if (messages.size() > 0) {
            ((TXListView) listView).smoothScrollToItem(messages.get(messages.size() - 1));
        }
    }

    /**
     * Triggered by ConversationsEvent so that a conversation created after the screen opened is
     * picked up.
     */
    public final void reloadConversationIfMissing() {
        if (conversation == null) {
            loadConversation();
        }
    }

    /**
     * Without a conversation the batch is dropped and the conversation is loaded instead; its
     * first success fetches history through refreshMessages. Otherwise only messages whose
     * conversation id matches are appended.
     */
    public final void onConversationMessagesUpdated(List<TXIMMessage> messages) {
        if (conversation == null) {
            loadConversation();
            return;
        }
        if (messages != null) {
            for (TXIMMessage msg : messages) {
                if (conversation.getId().longValue() == msg.getConversationId()) {
                    listView.appendData(msg);
                    listView.scrollToItem(msg);
                }
            }
        }
    }

    /**
     * Same conversation-type rule as the transfer button in initViews; the result returns under
     * request 10002.
     */
    public final void openTransferPage() {
        int conversationType;
        if (conversation != null) {
            conversationType = conversation.getType();
        } else if (fromWxFans) {
            conversationType = 2;
        } else {
            return;
        }

        ConsultRouter.openTransfer(this, this, toUserName, toUserMobile, conversationType,
                toUserId, toUserType, toUserAvatar, 10002);
    }

    public final void onNoticeClicked() {
    }

    /**
     * 移交给同事
     */
    public final void openPassDialog() {

        // end above 0 asks for confirmation before picking a workmate. start above 0 goes straight
        // to passing the chat to staff. With neither set, ChatCellUtils requests the data using
        // chatSource. Every path reports back under 10006.
        if (chatSource.end > 0L) {
            showToWorkmateAlert();
        } else if (chatSource.start > 0L) {
            ConsultRouter.openPassToStaff(this, this, chatSource.start, 10006);
        } else {
            // 用户信息请求
            ChatCellUtils.requestPassToWorkmate(this, this, toUserId, chatSource, 10006);
        }
    }

    /**
     * 移交给同事
     */
    public final void showToWorkmateAlert() {
        // Cancel only dismisses the dialog; confirm dismisses it and opens the workmate picker
        // under 10006.
        ConfirmDialog.show(this, "", this.getString(R.string.txi_student_toworkmate_alert_msg), this
                .getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, this.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                ConsultRouter.openWorkmatePicker(TXIMMessageChatActivity.this, TXIMMessageChatActivity.this,
                        10006);
            }
        });
    }

    /**
     * 客户信息
     */
    public final void openUserInfo() {
        // Uses the same precedence as openPassDialog: end opens the student detail, start opens
        // the consult detail, and otherwise user info is requested into chatSource.
        if (chatSource.end > 0L) {
            ServiceLocator.getRouter().openStudentDetail(CampusUtils.toCampusInfo(this), chatSource.end);
        } else if (chatSource.start > 0L) {
            ServiceLocator.getRouter().openConsultDetail(CampusUtils.toCampusInfo(this), chatSource.start);
        } else {
            // 用户信息请求
            ChatCellUtils.requestUserInfo(this, toUserId, chatSource);
        }
    }

    /**
     * 获取对话消息列表
     */
    public final void refreshMessages() {
        // A pending target id wins, then the staff API once IM history is exhausted, and otherwise
        // the next older IM page.
        if (conversation == null) {
            return;
        }

        if (!TextUtils.isEmpty(targetMsgId)) {
            loadMessagesAroundTarget();
        } else if (isLoadComplete) {
            loadStaffConsultMessages();
        } else {
            loadOlderMessages();
        }
    }

    public final void loadOlderMessages() {
        // The page answers the cursor it was asked with: a first page still replaces the list when
        // a sent message became the cursor while the page loaded (its stored copy is on the page).
        final String cursor = earliestMsgId;
        // Pages hold 20 messages, matching the size test in showMessages that marks history as
        // complete.
        TXIMManager.getInstance().getMessageHistory(conversation.getId(), cursor, 20, new ServiceDataRequester
                .ListCallback<TXIMMessage>() {
            @Override
            public void onListResult(RequestResult response, List<TXIMMessage> resultList, Object tag) {
                if (!isActive()) {
                    return;
                }
                if (response.code == 0) {
                    earliestMsgId = cursor;
                    showMessages(new ArrayList<TXIMMessageModel>(resultList));
                } else {
                    listView.showRefreshError(TXIMMessageChatActivity.this, response.code, response.message);
                }
            }
        });
    }

    /**
     * Replaces the whole list with the window around the target, moves the cursor to its first
     * message and clears targetMsgId so later refreshes page normally.
     */
    public final void loadMessagesAroundTarget() {
        TXIMManager.getInstance().loadMessages(conversation.getId(), targetMsgId, new ServiceDataRequester.ListCallback<TXIMMessage>() {
            @Override
            public void onListResult(RequestResult response, List<TXIMMessage> resultList, Object tag) {
                if (!isActive()) {
                    return;
                }
                if (response.code == 0) {
                    List<TXIMMessageModel> msgModels = new ArrayList<TXIMMessageModel>(resultList);
                    listView.setAllData(msgModels);
                    if (!msgModels.isEmpty()) {
                        earliestMsgId = msgModels.get(0).getMsgId();
                    }
                    targetMsgId = null;
                } else {
                    listView.showRefreshError(TXIMMessageChatActivity.this, response.code, response.message);
                }
            }
        });
    }

    /**
     * 从员工接口拉取消息
     */
    public final void loadStaffConsultMessages() {
        // The cursor is parsed as a number: "12345" becomes 12345, while an empty or non-numeric
        // id stays 0 and is only logged.
        long queryId = 0L;
        try {
            if (!TextUtils.isEmpty(earliestMsgId)) {
                queryId = Long.parseLong(earliestMsgId);
            }
        } catch (NumberFormatException e) {
            LogUtils.logInfo("TXCMessageChatActivity", "format error : " + e.getMessage());
        }

        getTxContext();
        CampusManager.getInstance(TXIMMessageChatActivity.this).getCourseManager().queryStaffConsultMsgList(this, queryId, selfId, ImSessionManager
                .getInstance().getCurrentUser().getUserRole(), toUserId, toUserRole, new ServiceDataRequester.ModelCallback<TXIMStaffConsultMsgListModel>() {
            @Override
            public void onModelResult(RequestResult response, TXIMStaffConsultMsgListModel model, Object tag) {
                if (!isActive()) {
                    return;
                }
                if (response.code == 0) {
                    // A null model becomes an empty list. Because isLoadComplete is already true
                    // on this path, showMessages then disables pull-to-refresh and shows the
                    // load-complete toast.
                    List<TXIMMessageModel> messages = model == null ? new ArrayList<TXIMMessageModel>() : model.list;
                    showMessages(messages);
                } else {
                    listView.showRefreshError(TXIMMessageChatActivity.this, response.code, response.message);
                }
            }
        });
    }

    /**
     * Trace: a first page of 20 replaces the list and leaves isLoadComplete false. A next page of
     * 7 is prepended and sets it true, so the following refresh uses the staff API; if that
     * returns nothing, pull-to-refresh is turned off.
     */
    public final void showMessages(List<TXIMMessageModel> messages) {

        if (messages != null && messages.size() > 0) {
            if (TextUtils.isEmpty(earliestMsgId)) {
                listView.setAllData(messages);
            } else {
                listView.prependData(messages);
                listView.stopRefresh();
            }
            // Scrolls to the newest message of the page, the last element; the cursor then becomes
            // the id of its oldest message.
            listView.scrollToItem(messages.get(messages.size() - 1));
            earliestMsgId = messages.get(0).getMsgId();
        } else {
            listView.stopRefresh();
            if (isLoadComplete) {
                listView.setPullToRefreshEnabled(false);
                ToastUtil.showShortResId(this, R.string.txi_message_load_complete);
            }
        }

        // An empty or short page marks completion only once; an empty first page stops the refresh
        // without the toast because the flag is still false at that point.
        if (!isLoadComplete && (messages == null || messages.size() < 20)) {
            isLoadComplete = true;
        }
    }

    // keyboard
    @Override
    public void onStatusChanged(int panelType, int viewHeight) {
        // Moving from panel 103 with a positive height to panel 102 hides the auto panel. Any
        // panel other than 100 then scrolls to the newest message.
        if (this.panelType == 103 && this.panelParam > 0) {
            if (panelType == 102) {
                keyBoardBar.hideAutoView();
            }
        }
        this.panelType = panelType;
        this.panelParam = viewHeight;

        if (panelType != 100) {
            scrollToBottom();
        }
    }

    @Override
    public void onSend(String text) {
        sendTextMessage(text);
    }

    /**
     * Empty text is ignored. The input is cleared only after the message has been handed to
     * sendMessage.
     */
    public final void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        TXIMMessage body = ImMessageFactory.createText(content);
        sendMessage(body);
        keyBoardBar.clearInput();
    }

    /**
     * Width and height come from the compressed image in onActivityResult.
     */
    public final void sendImageMessage(String path, int width, int height) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        TXIMMessage body = ImMessageFactory.createImage(path, width, height);
        sendMessage(body);
    }

    public final void sendVoiceMessage(String path, int duration) {
        // Requires a positive duration and a file that still exists, because the short-recording
        // path in RecordListener deletes its file.
        if (TextUtils.isEmpty(path) || duration <= 0) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        TXIMMessage body = ImMessageFactory.createVoice(path, duration);
        sendMessage(body);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; each request code matches the launch that used it in
        // this class.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10005) {
                ArrayList<TXImageModel> photos = ImagePickerHelper.getPickedImages(data);
                if (photos == null || photos.isEmpty()) {
                    return;
                }
                // Only the first picked image is compressed, and it is sent when compression
                // succeeds; a failure is only logged.
                compressSubscription = ImageCompressor.compress(this, photos.get(0)).subscribe(
                        new Action1<TXImageModel>() {
                            @Override
                            public void call(TXImageModel photoModel) {
                                sendImageMessage(photoModel.getPath(),
                                        photoModel.getWidth(), photoModel.getHeight());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtils.logDebug("TXCMessageChatActivity", "compressImage onError");
                            }
                        }
                );
            } else if (requestCode == 10001) {
                String text = data.getStringExtra("INTENT_OUT_STR_QUICK_REPLY");
                keyBoardBar.setEditText(text);
            } else if (requestCode == 10002) {
                // A positive returned id becomes chatSource.start so the details and pass actions
                // can use it, then the peer is reloaded.
                long id = data.getLongExtra("intent.id", -1L);
                if (id > 0L) {
                    chatSource.start = id;
                }
                loadUser();
            } else if (requestCode == 10003) {
                // The course arrives as JSON; if it cannot be parsed, a toast is shown and nothing
                // is sent.
                TXTypeCourseModel.Course course = JsonUtils.fromJson(data.getStringExtra("INTENT_OUT_STR_COURSE"), TXTypeCourseModel.Course.class);
                if (course == null) {
                    ToastUtil.showShortResId(this, R.string.txi_message_chat_get_course_failed);
                    return;
                }
                sendCourseCard(course);
            } else if (requestCode == 10004) {
                TXIMTypePartyModel.DataItem item = JsonUtils.fromJson(data.getStringExtra("INTENT_OUT_STR_ACTIVITY"), TXIMTypePartyModel.DataItem.class);
                if (item == null) {
                    ToastUtil.showShortResId(this, R.string.txi_message_chat_get_activity_failed);
                    return;
                }
                sendPartyCard(item);
            } else if (requestCode == 10006) {
                TXIMOneStaffMsgListModel.TXWorkmateListDataModel.Data workmate =
                        JsonUtils.fromJson(data.getStringExtra("intent.item"), TXIMOneStaffMsgListModel.TXWorkmateListDataModel.Data.class);
                // The picked workmate is parsed from JSON and passed on together with the current
                // chatSource.
                ChatCellUtils.passToWorkmate(this, chatSource, workmate);
            }
        }
    }


    /**
     * Returning true on ACTION_DOWN keeps the gesture, so MOVE and UP reach this listener.
     * Example: with a 50dp threshold at density 2, threshold is -100, and a finger at y = -120
     * shows the cancel state or cancels on release.
     */
    public class VoicePressListener implements View.OnTouchListener {
        /**
         * The default is always overwritten by the constructor argument.
         */
        public int threshold = -250;

        public VoicePressListener(int threshold) {
            this.threshold = threshold;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    v.setPressed(true);
                    isRecording = false;
                    keyBoardBar.setVoiceButtonText(getString(R.string.txi_consult_release_cancel));
                    recorderView.setVisibility(View.VISIBLE);
                    recorderView.pressed = true;
                    recorderView.requestRecordPermission();
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    if (event.getY() < threshold) {
                        recorderView.cancelRecording();
                    } else {
                        recorderView.pressed = false;
                        recorderView.finishRecording(false);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (event.getY() < threshold) {
                        recorderView.setCancelState(true);
                    } else {
                        recorderView.setCancelState(false);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    recorderView.cancelRecording();
                    return true;
                default:
                    return false;
            }
        }
    }

    public class RecordListener implements RecordResultListener {

        @Override
        public void onStart() {
        }

        /**
         * Code 1012020009 only restores the button and hides the recorder, without a toast. Other
         * non-zero codes also show result.message.
         */
        @Override
        public void onResult(RequestResult result, String path, int duration) {
            if (result.code == 1012020009L) {
                keyBoardBar.setVoiceButtonText(getString(R.string.txi_consult_press_speak));
                recorderView.setVisibility(View.GONE);
            } else if (result.code == 0L) {
                keyBoardBar.setVoiceButtonText(getString(R.string.txi_consult_press_speak));
                recorderView.setVisibility(View.GONE);
                // Recordings shorter than 2 show a toast and delete their file, so nothing is
                // sent.
                if (duration < 2) {
                    ToastUtil.showShortText(TXIMMessageChatActivity.this, "录音时间太短");
                    if (!TextUtils.isEmpty(path)) {

                        try {
                            new File(path).delete();
                        } catch (Exception ignored) {

                        }
                    }
                    return;
                }
                // Sends at most once per press; VoicePressListener clears the flag on the next
                // ACTION_DOWN.
                if (!isRecording) {
                    sendVoiceMessage(path, duration);
                    isRecording = true;
                }
            } else {
                keyBoardBar.setVoiceButtonText(getString(R.string.txi_consult_press_speak));
                recorderView.setVisibility(View.GONE);
                ToastUtil.showShortText(TXIMMessageChatActivity.this, result.message);
            }
        }
    }

    /**
     * 更多功能面板
     */
    public class MoreAppsAdapter extends BaseAdapter implements View.OnClickListener {
        /**
         * Items of one grid page. getCount treats null as empty.
         */
        public List<MoreAppItem> items;

        public MoreAppsAdapter(List<MoreAppItem> data) {
            items = data;
        }

        @Override
        public MoreAppItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView with a ViewHolder tag. The bound item is stored under a separate tag
         * key so onClick can read it back.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.txi_item_chat_more_apps, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MoreAppItem item = getItem(position);
            holder.icon.setImageResource(item.iconRes);
            holder.name.setText(item.name);

            convertView.setTag(R.id.txi_main_message_keyboard_item_type, item);
            convertView.setOnClickListener(this);
            return convertView;
        }

        /**
         * Types 0 and 1 pick from the gallery or camera under 10005, type 2 picks a course under
         * 10003, type 4 an activity under 10004 and type 5 a quick reply under 10001. Type 3 only
         * toasts the item name.
         */
        @Override
        public void onClick(View v) {
            MoreAppItem item = (MoreAppItem) v.getTag(R.id.txi_main_message_keyboard_item_type);
            switch (item.type) {
                case 0:
                    ImagePickerHelper.pickSingleImage(TXIMMessageChatActivity.this, 10005);
                    break;
                case 1:
                    ImagePickerHelper.pickSingleImageWithCamera(TXIMMessageChatActivity.this, 10005);
                    break;
                case 2: // 课程
                    TXIMSelectCourseListActivity.launch(TXIMMessageChatActivity.this, TXIMMessageChatActivity.this,
                            10003, true);
                    break;
                case 3:
                    ToastUtil.showShortText(TXIMMessageChatActivity.this, item.name);
                    break;
                case 4: //活动
                    TXIMSelectActivityListActivity.launch(TXIMMessageChatActivity.this, TXIMMessageChatActivity.this,
                            10004, true);
                    break;
                case 5: // 快捷回复
                    TXIMQuickReplyListActivity.launch(TXIMMessageChatActivity.this, TXIMMessageChatActivity.this,
                            10001, true);
                    break;
                default:
                    break;
            }
        }

        public final class ViewHolder {
            public ImageView icon;
            public TextView name;
        }
    }

    @Override
    public int getListViewId() {
        return R.id.txc_activity_message_chat_lv;
    }

    /**
     * Called back after a send. A fans chat whose conversation type is not 2 is switched to 2 and
     * saved.
     */
    @Override
    public void onMessageReceived(TXIMMessage message, boolean isCurrent, long msgId, String summary) {
        if (conversation != null && fromWxFans && 2 != conversation.getType()) {
            conversation.setType(2);
            TXIMManager.getInstance().updateConversation(conversation, null);
        }
        // When the list holds exactly one row, that message's id becomes the cursor so the next
        // history page is prepended before it.
        if (listView.getAllData().size() == 1) {
            earliestMsgId = message.getMsgId();
        }

        // Replaces the row added by sendMessage with the version returned by the server.
        listView.updateData(message);

        // When the message is not current, a local text row with msgType 6 carrying the summary is
        // appended; onItemClick5 routes taps on it to onNoticeClicked.
        if (!isCurrent) {
            message = new TXIMMessage();
            message.setTimestamp(new DateFormatter(new Date()));
            message.setMsgType(6);
            TextContent txt = new TextContent();
            txt.text = "" + summary;
            message.setContent(txt);

            listView.appendData(message);
            listView.scrollToItem(message);
        }
    }

    /**
     * View type depends on the item and on whether it was sent by selfId.
     */
    @Override
    public int getItemViewType(TXIMMessageModel item) {
        return ChatCellUtils.getItemViewType(item, selfId);
    }

    /**
     * Returns the item just before the given one in the list, or null for the first item.
     */
    @Override
    public TXIMMessageModel resolveMessage(TXIMMessageModel item) {
        List<Object> items = new ArrayList<>(listView.getAllData());
        int index = items.indexOf(item);
        if (index == 0) {
            return null;
        }
        return (TXIMMessageModel) items.get(index - 1);
    }

    /**
     * 监听连接状态
     */

    public void onEventMainThread(ConnectStateEvent event) {
        // Stored even while paused; onPostResume redraws the title, so a state change that arrived
        // in the background still shows.
        connectionState = event.state;
        if (!isResumed) {
            return;
        }
        refreshConnectionTitle();
    }

    /**
     * 监听应用状态
     */

    public void onEventMainThread(AppStateEvent event) {
        // Same store-then-redraw rule as the connection handler.
        isPulling = 1 == event.state;
        if (!isResumed) {
            return;
        }
        refreshConnectionTitle();
    }

    public void onEventMainThread(ConversationsEvent event) {
        reloadConversationIfMissing();
    }

    /**
     * Batches of messages from the bus go through the same conversation filter.
     */
    public void onEventMainThread(MessageListEvent event) {
        onConversationMessagesUpdated(event.messages);
    }

    @Override
    public void onDestroy() {
        // Closing the conversation clears its unread count; the compression is unsubscribed only
        // after super.onDestroy.
        TXIMManager.getInstance().resetAll();
        closeConversation();
        super.onDestroy();
        if (compressSubscription != null && !compressSubscription.isUnsubscribed()) {
            compressSubscription.unsubscribe();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because preInit reads the peer from getIntent().
        setIntent(intent);

        preInit();
        loadConversation();
        loadUser();
        closeConversation();
        // Clearing the cursor and the completion flag makes the next page replace the list rather
        // than prepend to the previous peer's messages.
        resetState();
        onRefresh();
    }

    public final void resetState() {
        earliestMsgId = null;
        isLoadComplete = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this peer as the open chat for the SINGLE_TOP check in the start methods, cancels
        // its notification and refetches the peer from the campus service.
        currentChatUserId = toUserId;
        PushNotifier.getInstance().cancelNotification(this, toUserId, toUserType);
        loadUserInfo(toUserId, toUserRole);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        isResumed = true;
        // Posting to the list defers the redraw until after pending layout work.
        listView.post(new Runnable() {
            @Override
            public void run() {
                refreshConnectionTitle();
            }
        });
    }

    @Override
    public void onPause() {
        // Cleared before super so state events arriving from now on do not redraw the title. Audio
        // playback stops and this screen's uploads are cancelled.
        isResumed = false;
        super.onPause();
        MediaPlayerManager.getInstance().reset();
        FileUploadManager.getInstance().cancelAll(this);
    }

    public final void hideKeyboardIfNeeded() {
        // Panel type 100 needs no hiding.
        if (panelType != 100) {
            keyBoardBar.hideAutoView();
        }
    }

    /**
     * Results are ignored once the activity is inactive.
     */
    public final void loadUserInfo(final long value, final int role) {
        getTxContext();
        CampusManager.getInstance(TXIMMessageChatActivity.this).getCourseManager().getUserInfo(this, value, role, new ServiceDataRequester.ModelCallback<TXIMUserModel>() {
            @Override
            public void onModelResult(RequestResult response, TXIMUserModel model, Object tag) {

                if (TXIMMessageChatActivity.this.isActive()) {

                    if (response.code == 0 && model != null) {
                        // A changed role makes the old chatSource invalid, so a new range is
                        // loaded for the returned user id.
                        if (toUserRole != model.userRole) {
                            chatSource = new TimeRange();
                            ChatCellUtils.loadChatSource(TXIMMessageChatActivity.this, model.userId, chatSource);
                        }

                        toUserId = model.userId;
                        toUserType = model.userType;
                        toUserRole = model.userRole;
                        toUserName = model.name;
                        toUserMobile = model.mobile;
                        toUserAvatar = model.avatarUrl;

                        // After the peer fields change, the unread count is reset and the title
                        // and menu are rebuilt for the possibly new role.
                        TXIMManager.getInstance().resetUnreadCount(toUserId, toUserType);
                        buildTitleAndMenu();
                        if (conversation != null) {
                            TXIMManager.getInstance().updateUserInfo(conversation.getId(), model);
                        }

                        // The bus event also reaches this activity, which reloads the conversation
                        // if it is still missing.
                        EventUtils.postEvent(new ConversationsEvent());
                    }
                }
            }
        });
    }

    // 启动ChatActivity
    public static void startChat(CampusContext txContext, long toUserId, int toUserType) {
        // A zero id starts nothing. Only id and type are passed, so name, role and avatar come
        // later from loadUser and loadUserInfo.
        if (toUserId == 0L) {
            return;
        }

        Intent intent = new Intent(txContext.getAndroidContext(), TXIMMessageChatActivity.class);
        intent.putExtra("intent.in.long.to.user.id", toUserId);
        intent.putExtra("intent.in.int.to.user.type", toUserType);
        if (currentChatUserId == toUserId) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); //不新建activity
        }

        CampusUtils.putCampusToIntent(intent, txContext);
        txContext.getAndroidContext().startActivity(intent);
    }

    // 启动ChatActivity
    public static void startChatWithUser(CampusContext txContext, long toUserId, int toUserType, int toUserRole, String toUserName, String toUserAvatar, String toUserMobile) {
        // Passes every peer field so the title and menu can be built before the network lookups
        // finish.
        if (toUserId == 0L) {
            return;
        }

        Intent intent = new Intent(txContext.getAndroidContext(), TXIMMessageChatActivity.class);
        intent.putExtra("intent.in.long.to.user.id", toUserId);
        intent.putExtra("intent.in.int.to.user.type", toUserType);
        intent.putExtra("intent.in.int.to.user.role", toUserRole);
        intent.putExtra("intent.in.str.to.user.name", toUserName);
        intent.putExtra("intent.in.str.to.user.avatar", toUserAvatar);
        intent.putExtra("intent.in.str.to.user.mobile", toUserMobile);
        if (currentChatUserId == toUserId) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); //不新建activity
        }

        CampusUtils.putCampusToIntent(intent, txContext);
        txContext.getAndroidContext().startActivity(intent);
    }

    /**
     * Sets fromWxFans, which enables the type-2 fallback for transfers and the role-101 menu
     * before a conversation exists.
     */
    public static void startChatFromWxFans(CampusContext txContext, long toUserId, int toUserType, int toUserRole, boolean isFromWxFans) {
        if (toUserId == 0L) {
            return;
        }

        Intent intent = new Intent(txContext.getAndroidContext(), TXIMMessageChatActivity.class);
        intent.putExtra("intent.in.long.to.user.id", toUserId);
        intent.putExtra("intent.in.int.to.user.type", toUserType);
        intent.putExtra("intent.in.int.to.user.role", toUserRole);
        intent.putExtra("intent.in.bool.from.wx.fans", isFromWxFans);

        if (currentChatUserId == toUserId) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); //不新建activity
        }

        CampusUtils.putCampusToIntent(intent, txContext);
        txContext.getAndroidContext().startActivity(intent);
    }

    /**
     * The target id makes the first refresh load messages around that message instead of the
     * newest page.
     */
    public static void startChatAtMessage(CampusContext txContext, long toUserId, int toUserType, String targetMsgId) {
        if (toUserId == 0L) {
            return;
        }

        Intent intent = new Intent(txContext.getAndroidContext(), TXIMMessageChatActivity.class);
        intent.putExtra("intent.in.long.to.user.id", toUserId);
        intent.putExtra("intent.in.int.to.user.type", toUserType);
        intent.putExtra("intent.in.str.target.msg.id", targetMsgId);

        if (currentChatUserId == toUserId) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); //不新建activity
        }

        CampusUtils.putCampusToIntent(intent, txContext);
        txContext.getAndroidContext().startActivity(intent);
    }

    /**
     * Returns the type unchanged.
     */
    public static int passThroughType(int type) {
        return type;
    }

    /**
     * Returns the role unchanged.
     */
    public static int passThroughRole(int role) {
        return role;
    }

    /**
     * Left empty because older pages are loaded by pull-to-refresh through onRefresh.
     */
    @Override
    public void onLoadMore(TXIMMessageModel item) {
    }

    /**
     * Read from the intent in preInit. It affects the transfer conversation type, the role-101
     * menu and the conversation type update in onMessageReceived.
     */
    public boolean fromWxFans;
}
