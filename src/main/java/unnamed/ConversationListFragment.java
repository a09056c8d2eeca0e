/*
 * Shows the conversation list under a header of entry points and a notice list, and keeps it
 * current. loadConversations fetches the full list from TXIMManager and replaces the list view's
 * data. It runs on pull-to-refresh, on each ConversationsEvent received between onCreate and
 * onDestroy, and after a sticky change. Long-pressing a row offers sticking or unsticking and
 * deletion; a successful delete removes only that row. scrollToNextUnread and scrollToUnread walk
 * list positions, counting the header as position 0.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversation;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUser;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMContactsActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMMessageChatActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMMessageContactListActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMMessageSettingActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMessageStaffConsultListActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.search.TXIMSearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消息列表
 */
public class ConversationListFragment extends BaseListFragment2<TXIMConversation> {

    /**
     * Assigned in onCreateHeaderView only when a header view is passed in; showHeader uses it
     * without a null check, so it must run after that.
     */
    public TextView headerText;

    public static void reloadList(ConversationListFragment fragment) {
        fragment.loadConversations();
    }

    public static ConversationListFragment newInstance(CampusContext campusContext) {
        ConversationListFragment fragment = new ConversationListFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, campusContext);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a loading dialog and asks TXIMManager to delete. On response code 0 it removes just
     * this row from the list view instead of reloading; any other code shows a delete-failed
     * toast.
     */
    public void deleteConversation(final TXIMConversation conversation) {
        LoadingDialogs.show(getContext());
        TXIMManager.getInstance().deleteConversation(conversation, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult serviceResponse, Object data) {
                if (!isActive())
                    return;
                LoadingDialogs.dismiss();
                if (serviceResponse.code == 0) {
                    mListView.removeData(conversation);
                } else {
                    ToastUtil.showShortText(getContext(), getString(R.string.txi_message_delete_failed));
                }
            }
        });
    }

    /**
     * Replaces the whole list in one call: code 0 installs the returned list, and any other code
     * passes null to the list view rather than keeping the previous rows.
     */
    public final void loadConversations() {
        TXIMManager.getInstance().getConversationList(new ServiceDataRequester.ListCallback<TXIMConversation>() {
            @Override
            public void onListResult(RequestResult serviceResponse, List<TXIMConversation> data, Object ext) {
                if (!isActive())
                    return;
                if (serviceResponse.code == 0) {
                    mListView.setAllData(data);
                } else {
                    mListView.setAllData(null);
                }
            }
        });
    }

    /**
     * There are size + 1 positions because the header is 0. The search starts one past the first
     * visible row, or at 0 once the last visible position reaches the end. Example: 5
     * conversations give dataSize 6; first 2 and last 4 start at 3, while last 5 starts at 0.
     */
    public void scrollToNextUnread() {
        int dataSize = mListView.getAllData().size() + 1;
        int first = mListView.getFirstVisiblePosition();
        int last = mListView.getLastVisiblePosition();
        first += 1;
        if (last >= dataSize - 1) {
            first = 0;
        }
        scrollToUnread(first);
    }

    /**
     * When the conversation carries its user, the chat opens with that user's id, type, role,
     * name, avatar and mobile; otherwise only the conversation's target id and type are passed.
     */
    @Override
    public void onItemClick(TXIMConversation data, View view) {
        TXIMUser toUser = data.toUser;
        if (toUser != null) {
            TXIMMessageChatActivity.startChatWithUser(this, toUser.getUserId(), toUser.getUserType(), toUser.getUserRole(),
                    toUser.getName(), toUser.getAvatarUrl(), toUser.getMobile());
        } else {
            TXIMMessageChatActivity.startChat(this, data.getToId(), data.getToType());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegisterEvent in onDestroy; while registered, each ConversationsEvent
        // reloads the list.
        EventUtils.registerEvent(this);
    }

    @Override
    public CellHolder<TXIMConversation> onCreateCell(int viewType) {
        return new ConversationItemHolder();
    }

    @Override
    public void onCreateHeaderView(View headerView) {
        // The message tab's entries above the list open search, the contacts, the staff
        // contacts, the staff consults and the message settings; the notice boxes show between
        // them and the conversations.
        View.OnClickListener entries = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.txi_message_search) {
                    TXIMSearchActivity.start(ConversationListFragment.this);
                } else if (v.getId() == R.id.txi_message_header_contact) {
                    Intent intent = new Intent(getContext(), TXIMMessageContactListActivity.class);
                    CampusUtils.putCampusToIntent(intent, ConversationListFragment.this);
                    startActivity(intent);
                } else if (v.getId() == R.id.txi_message_header_staff_contact) {
                    TXIMContactsActivity.start(ConversationListFragment.this);
                } else if (v.getId() == R.id.txi_message_header_staff_consult) {
                    TXIMessageStaffConsultListActivity.launch(ConversationListFragment.this);
                } else {
                    TXIMMessageSettingActivity.launch(ConversationListFragment.this);
                }
            }
        };
        for (int id : new int[]{R.id.txi_message_search, R.id.txi_message_header_contact, R.id.txi_message_header_staff_contact,
                R.id.txi_message_header_staff_consult, R.id.txi_message_header_setting}) {
            // The entries are looked up in the fragment's root view, not in headerView, so this
            // needs onCreateView to have returned a view.
            getView().findViewById(id).setOnClickListener(entries);
        }
        // Replaces whatever sits in the notice container with a new NoticeListFragment built with
        // this fragment and false.
        getChildFragmentManager().beginTransaction().replace(R.id.txi_fl_notice_list, NoticeListFragment.newInstance(this, false)).commit();
        // Without a header view, headerText stays unset.
        if (headerView == null)
            return;
        headerText = (TextView) headerView.findViewById(R.id.tv_header);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.txi_fragment_message_list, container, false);
    }

    @Override
    public void onDestroy() {
        EventUtils.unRegisterEvent(this);
        super.onDestroy();
    }

    public void onEventMainThread(ConversationsEvent event) {
        loadConversations();
    }

    @Override
    public void onLoadMore(TXIMConversation se) {

    }

    @Override
    public void onRefresh() {
        loadConversations();
    }

    @Override
    public boolean onItemLongClick(final TXIMConversation data, View view) {
        // A null row is not handled and the long press is left unconsumed; otherwise the method
        // returns true.
        if (data == null)
            return false;
        // A conversation counts as sticky when it has a stick time, which decides whether the
        // first popup entry offers sticking or unsticking.
        boolean sticky = data.getStickTime() != null;
        String[] names = {
                getString(sticky ? R.string.txi_message_sticky_cancel : R.string.txi_message_sticky),
                getString(R.string.tx_remove)
        };
        // A final copy lets the anonymous listener read it; position 0 sets sticky to its
        // opposite, and position 1 deletes.
        final boolean inSticky = sticky;
        ListPopupHelper.showListPopup(getActivity(), view, Arrays.asList(names), true, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // On success the whole list is reloaded so rows reflect the new sticky state;
                    // on failure the response handles its own error.
                    TXIMManager.getInstance().setConversationSticky(data, !inSticky, new ServiceDataRequester.DataCallback() {
                        @Override
                        public void onDataBack(RequestResult serviceResponse, Object data) {
                            if (serviceResponse.code == 0) {
                                reloadList(ConversationListFragment.this);
                            } else {
                                serviceResponse.handleError();
                            }
                        }
                    }, null);
                } else if (position == 1) {
                    deleteConversation(data);
                }
            }
        });
        return true;
    }

    /**
     * Position i maps to conversation i - 1, with header position 0 skipped, and the first
     * conversation with unread messages is scrolled to. A start at or past the last position
     * returns at once. If nothing is found from a nonzero start, one retry from 0 covers the
     * earlier rows. Example: 5 conversations, unread only in the first; start 3 checks
     * conversations 2 to 4, then the retry stops at position 1.
     */
    public final void scrollToUnread(int start) {
        List<TXIMConversation> data = new ArrayList<>(mListView.getAllData());
        int size = data.size() + 1;
        if (start >= size - 1) {
            return;
        }
        for (int i = start; i < size; i++) {
            if (i == 0)
                continue;
            TXIMConversation conversation = data.get(i - 1);
            if (conversation == null)
                continue;
            //found once
            if (conversation.getUnreadNum() > 0) {
                mListView.scrollToData(conversation);
                return;
            }
        }
        if (start != 0)
            scrollToUnread(0);
    }

    public void showHeader(String message, boolean show) {
        if (show) {
            headerText.setVisibility(View.VISIBLE);
            headerText.setText(message);
        } else {
            headerText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the hint dialog at most once per stored preferences, and only for accounts with
     * permission 105L. The flag is written before the dialog opens, so the dialog does not show
     * again even if it was never confirmed.
     */
    public void showLoginHint() {
        if (!TXAccountManager.getInstance().hasPermission(105L))
            return;
        SharePreferenceUtil preferenceUtil = new SharePreferenceUtil(getContext());
        if (preferenceUtil.getBooleanValue("login_times", false))
            return;
        preferenceUtil.putBoolean("login_times", true);
        ConfirmDialog.createMessageDialog(getContext(), null, getString(R.string.txi_window_message_hint_text),
                getString(R.string.txi_window_message_hint_button), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }
}
