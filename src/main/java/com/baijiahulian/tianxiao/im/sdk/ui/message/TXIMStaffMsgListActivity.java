/*
 * Shows one staff member's chat history with a single user, loads older messages page by page on
 * pull-to-refresh, and offers contact and hand-over actions. preInit parses the conversation JSON
 * passed by launch into the staff and user fields, caches a user model, and starts loading chat
 * source and user data. Later callbacks and the message cells read these fields. Messages are
 * fetched backwards from oldestMsgId, which is 0 for the first page. The contact and hand-over
 * actions choose a route from the end and start values of conversationInfo, and a workmate picked
 * on another screen comes back through onActivityResult with request code 10006.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUser;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMOneStaffMsgListModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMStaffConsultMsgListModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMUserModel;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.TXAccountManager;
import unnamed.AvatarUrlHelper;
import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusManager;
import unnamed.CampusUtils;
import unnamed.ChatCellUtils;
import unnamed.ConfirmDialog;
import unnamed.ConsultRouter;
import unnamed.ImMessage;
import unnamed.JsonUtils;
import unnamed.MessageContent;
import unnamed.MessageViewHolder;
import unnamed.ServiceDataRequester;
import unnamed.ServiceLocator;
import unnamed.TimeRange;
import unnamed.ToastUtil;
import unnamed.RequestResult;
import unnamed.CacheManager;
import unnamed.CellHolder;
import unnamed.FileUploadManager;
import unnamed.MediaPlayerManager;

public class TXIMStaffMsgListActivity extends BaseListActivity<TXIMMessageModel>
        implements MessageViewHolder.MessageListener, MessageViewHolder.MessageProvider {
    // ---------------------------------------- static


    // ---------------------------------------- instance
    // 内部参数
    private long oldestMsgId;

    // 用户信息
    private String userName;
    private String userMobile;
    private long userId;
    private int userType;
    private int userRole;

    /**
     * Holds start and end values for this conversation. passToColleague and contactUser choose
     * their route from them, checking end before start.
     */
    private TimeRange conversationInfo;

    // 员工信息
    private long selfStaffId;
    private int selfStaffRole;
    private String staffName;
    private String selfAvatarUrl;
    private String userAvatarUrl;

    // ---------------------------------------- lifecycle
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txi_activity_staff_msg_list);
        return true;
    }

    @Override
    public void preInit() {
        super.preInit();
        conversationInfo = new TimeRange();
        // When item is null, every staff and user field keeps its default of 0 or null, and no
        // loading is started here.
        TXIMOneStaffMsgListModel.DataItem item = JsonUtils.fromJson(getIntent().getStringExtra("conversation_info"), TXIMOneStaffMsgListModel.DataItem.class);
        if (item != null) {
            selfStaffId = item.selfDefineStuffId;
            int type = item.selfDefineStuffType;
            selfStaffRole = item.selfDefineStuffRole;
            staffName = item.selfDefinestuffName;
            selfAvatarUrl = item.selfDefineStuffAvatar;
            userId = item.userId;
            userType = item.userType;
            userRole = item.userRole;

            TXIMUserModel user = new TXIMUserModel();
            user.userId = userId;
            user.userType = userType;
            user.userRole = userRole;
            user.name = item.name;
            user.avatarUrl = item.avatarUrl;
            // The raw avatar URL is replaced by the resolved one, and getDisplayText also returns
            // that resolved URL for the user's messages.
            user.avatarUrl = AvatarUrlHelper.getInstance().resolve(user.avatarUrl);
            // The cache key joins the prefix, userId and userType with no separator. For example,
            // userId 12 and type 3 give a key ending in v2123.
            CacheManager.getInstance().forContext(this).putModel("txim.cache.staff.msg.im.user.key.v2" + userId + userType, user);

            userAvatarUrl = user.avatarUrl;

            ChatCellUtils.loadChatSource(this, userId, conversationInfo);
            // Fetches the user's name asynchronously. Until it returns, getPreviewText yields null
            // for the user's messages.
            loadUserInfo(userId, userRole);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set title
        String title = !TextUtils.isEmpty(staffName) ? staffName : getString(R.string.txi_message_chat);
        // Falls back to the generic chat title when preInit found no staff name.
        setTitleText(title);

        MenuItem contactItem = new MenuItem();
        contactItem.type = 2;
        contactItem.id = 0;
        contactItem.iconRes = R.drawable.txi_ic_roster_lead_detail;
        MenuItem transferItem = new MenuItem();
        transferItem.type = 2;
        transferItem.id = 1;
        transferItem.iconRes = R.drawable.txi_ic_pass_to_colleague;
        // Menus exist only for user roles 102 and 103. The transfer icon is added only when the
        // account holds the permission checked for that role: 108 for role 102, 266 for role 103.
        // Any other role gets no menu.
        MenuItem[] items = null;
        // 联系方式
        if (userRole == 102) {
            if (TXAccountManager.getInstance().hasPermission(108L)) {
                items = new MenuItem[]{contactItem, transferItem};
            } else {
                items = new MenuItem[]{contactItem};
            }
        } else if (userRole == 103) {
            if (TXAccountManager.getInstance().hasPermission(266L)) {
                items = new MenuItem[]{contactItem, transferItem};
            } else {
                items = new MenuItem[]{contactItem};
            }
        }
        if (items != null) {
            setCustomMenuItems(items, new OnMenuClickListener() {
                @Override
                public void onMenuClick(int id, Object tag) {
                    // The ids match contactItem (0) and transferItem (1).
                    switch (id) {
                        case 0:
                            contactUser();
                            break;
                        case 1:
                            passToColleague();
                            break;
                    }
                }
            });
        }
    }

    @Override
    public int getListViewId() {
        return R.id.txi_activity_staff_msg_list_lv;
    }

    @Override
    public CellHolder<TXIMMessageModel> onCreateCell(int itemViewType) {
        // This activity is passed in as both the listener and the provider, so cells call back
        // into the methods below for taps, avatars, names and neighbouring messages.
        return ChatCellUtils.createCell(itemViewType, this, this, this, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback and cancels this screen's uploads whenever it leaves the foreground.
        MediaPlayerManager.getInstance().reset();
        FileUploadManager.getInstance().cancelAll(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh loads the next older page. onLoadMore is empty, so paging only goes
        // backwards through refresh.
        loadMessages();
    }

    @Override
    public void onLoadMore(TXIMMessageModel lastItem) {
    }

    // ---------------------------------------- impl listeners
    @Override
    public void onItemClick5(TXIMMessageModel data, View view) {
        // Only ImMessage content of type 3 or 4 reacts to taps, opening its action in a web view.
        // Other messages ignore the click.
        MessageContent content = data.getContent();
        if (content instanceof ImMessage) {
            ImMessage textMsg = (ImMessage) content;
            if (textMsg.type == 3 || textMsg.type == 4) {
                //类型3、4的消息打开网页
                TXWebViewFragment.launch(this, textMsg.action);
            }
        }
    }

    @Override
    public void onItemLongClick(TXIMMessageModel data) {
    }

    @Override
    public void onStatusChanged(TXIMMessageModel data, boolean success) {
        // Reacts only to failed status changes for users that are not organization users. Roles
        // other than 102 and 103 get a toast, and those two roles open the contact flow.
        if (!success && !TXIMUser.isOrganUser(userType)) {
            if (userRole != 102 && userRole != 103) {
                // 非机构用户无法查看游客信息
                ToastUtil.showShortResId(this, R.string.tx_no_view_vistor_info);
            } else {
                contactUser();
            }
        }
    }

    @Override
    public TXIMMessageModel resolveMessage(TXIMMessageModel data) {
        // Returns the message just before data in the list, or null when data is first. It works
        // on a copy of the list view's data.
        List<TXIMMessageModel> copy = new ArrayList<>(listView.getAllData());
        int index = copy.indexOf(data);
        if (index == 0) {
            return null;
        }
        index--;
        return copy.get(index);
    }

    @Override
    public int getItemViewType(TXIMMessageModel data) {
        // The cell type depends on whether selfStaffId sent the message.
        return ChatCellUtils.getItemViewType(data, selfStaffId);
    }

    @Override
    public String getDisplayText(TXIMMessageModel data) {
        // Returns an avatar URL, not text: the staff avatar for the staff's own messages and the
        // user's avatar for all others.
        if (data.getSenderId() == selfStaffId) {
            return selfAvatarUrl;
        }
        return userAvatarUrl;
    }

    @Override
    public String getPreviewText(TXIMMessageModel data) {
        // Returns the sender's display name: staffName for the staff's messages and the fetched
        // userName for the rest.
        if (data.getSenderId() == selfStaffId) {
            return staffName;
        }
        return userName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10006 is the request code used by every hand-over path. The picked workmate comes back
        // as JSON under intent.item, and the conversation is passed on to that workmate.
        if (resultCode == Activity.RESULT_OK && requestCode == 10006) {
            String s = data.getStringExtra("intent.item");
            TXIMOneStaffMsgListModel.TXWorkmateListDataModel.Data d = JsonUtils.fromJson(s, TXIMOneStaffMsgListModel.TXWorkmateListDataModel.Data.class);
            ChatCellUtils.passToWorkmate(this, conversationInfo, d);
        }
    }

    // ---------------------------------------- inner methods
    private void loadMessages() {
        getTxContext();
        CampusManager.getInstance(this).getCourseManager()
                .queryStaffConsultMsgList(this, oldestMsgId, selfStaffId, selfStaffRole, userId, userRole,
                        new ServiceDataRequester.ModelCallback<TXIMStaffConsultMsgListModel>() {
                            @Override
                            public void onModelResult(RequestResult rt, TXIMStaffConsultMsgListModel model, Object tag) {
                                // Ignores the result once the activity is no longer active, so a
                                // closed screen's views are not touched.
                                if (!isActive()) {
                                    return;
                                }
                                if (rt.code == 0) {
                                    if (model != null && model.list != null && model.list.size() > 0) {
                                        // The first page replaces the list. Later pages are
                                        // prepended above the current messages, and the refresh
                                        // indicator is stopped.
                                        if (oldestMsgId == 0) {
                                            listView.setAllData(new ArrayList<>(model.list));
                                        } else {
                                            listView.prependData(new ArrayList<>(model.list));
                                            listView.stopRefresh();
                                        }
                                        // Scrolls to the last message of the new batch. For
                                        // example, after prepending 20 older messages it lands on
                                        // the 20th of them, just above what was shown before.
                                        listView.scrollToItem(model.list.get(model.list.size() - 1));
                                        // Message ids are strings parsed as long. The first
                                        // element of the batch becomes the cursor for the next
                                        // fetch.
                                        oldestMsgId = Long.parseLong(model.list.get(0).getMsgId());
                                    } else {
                                        // An empty or missing page ends paging: refresh is stopped
                                        // and disabled, and a load-complete toast is shown.
                                        listView.stopRefresh();
                                        listView.setPullToRefreshEnabled(false);
                                        ToastUtil.showShortResId(TXIMStaffMsgListActivity.this, R.string.txi_message_load_complete);
                                    }
                                } else {
                                    // Any non-zero code shows the server's error through the list
                                    // view instead of changing the data.
                                    listView.showLoadError(TXIMStaffMsgListActivity.this, rt.code, rt.message);
                                }
                            }
                        });
    }

    private void loadUserInfo(long userId, int userRole) {
        getTxContext();
        CampusManager.getInstance(this).getCourseManager().getUserInfo(this, userId, userRole, new ServiceDataRequester.ModelCallback<TXIMUserModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXIMUserModel model, Object tag) {
                // Only a successful result fills the name and mobile. On failure both keep their
                // previous values.
                if (rt.code == 0) {
                    userName = model.name;
                    userMobile = model.mobile;
                }
            }
        });
    }

    private void passToColleague() {
        // With an end value the user is asked to confirm first and then sees the workmate picker.
        // With only a start value, the pass-to-staff screen opens for it. With neither,
        // ChatCellUtils requests the hand-over using userId and conversationInfo. All three paths
        // use request code 10006.
        if (conversationInfo.end > 0) {
            showToWorkmateAlert();
        } else if (conversationInfo.start > 0) {
            ConsultRouter.openPassToStaff(this, this, conversationInfo.start, 10006);
        } else {
            ChatCellUtils.requestPassToWorkmate(this, this, userId, conversationInfo, 10006);
        }
    }

    private void showToWorkmateAlert() {
        ConfirmDialog.show(this, "", getString(R.string.txi_student_toworkmate_alert_msg),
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
                        ConsultRouter.openWorkmatePicker(TXIMStaffMsgListActivity.this, TXIMStaffMsgListActivity.this, 10006);
                    }
                }
        );
    }

    private void contactUser() {
        // Same order as in passToColleague: end opens the student detail with end as its id, start
        // opens the consult detail, and otherwise ChatCellUtils looks the user up by userId.
        if (conversationInfo.end > 0) {
            ServiceLocator.getService2().openStudentDetail(CampusUtils.toCampusInfo(this), conversationInfo.end);
        } else if (conversationInfo.start > 0) {
            ServiceLocator.getService2().openConsultDetail(CampusUtils.toCampusInfo(this), conversationInfo.start);
        } else {
            ChatCellUtils.requestUserInfo(this, userId, conversationInfo);
        }
    }

    // ---------------------------------------- external method
    public static void launch(CampusContext campusContext, String json) {
        // Started without a result from the campus context's Android context. The JSON must be the
        // serialized conversation item that preInit parses.
        Intent intent = new Intent(campusContext.getAndroidContext(), TXIMStaffMsgListActivity.class);
        intent.putExtra("conversation_info",json);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }
}
