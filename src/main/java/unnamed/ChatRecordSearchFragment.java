/*
 * Lists conversations whose messages match a search keyword. A tap goes either to a
 * per-conversation list of matches or straight to the single matching message.
 * openChatRecordSearch packs the campus and keyword into the arguments of the shared search-more
 * activity. createSearchRequest queries the IM manager and passes the result list or the error to
 * the base fragment. getModel turns each conversation into a display row.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversationSearch;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMMessageChatActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.search.TXIMSearchMoreActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.search.cell.TXIMSearchMoreModel;

import java.util.List;

public class ChatRecordSearchFragment extends MessageSearchMoreFragment<TXIMConversationSearch> {

    public static void openChatRecordSearch(Activity activity, CampusContext campusContext, String keyword, int requestCode) {
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, campusContext);
        args.putString("arg.key.first.load", keyword);
        TXIMSearchMoreActivity.start(activity, campusContext, ChatRecordSearchFragment.class, args, requestCode);
    }

    @Override
    public RequestHandle createSearchRequest(String query) {
        return TXIMManager.getInstance().searchConversations(query, pageSize, new ServiceDataRequester.ListCallback<TXIMConversationSearch>() {
            @Override
            public void onListResult(RequestResult apiResponse, List<TXIMConversationSearch> list, Object args) {
                // Code 0 means success. Any other code is passed with its message to showLoadError
                // instead of replacing the list.
                if (apiResponse.code == 0) {
                    setListData(list);
                } else {
                    showLoadError(apiResponse.code, apiResponse.message);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.txi_search_section_chat_record));
    }

    @Override
    public CellHolder<TXIMConversationSearch> onCreateCell(int viewType) {
        return new SearchMoreCell<>(this, this);
    }

    @Override
    public TXIMSearchMoreModel getModel(TXIMConversationSearch conversation) {
        if (conversation == null)
            return null;
        TXIMMessage message = conversation.lastMessage;
        int matchCount = conversation.searchMsgNum;
        String time = null;
        String content;
        // With several matches, the row shows a count text and no time. With one match, it shows
        // that message's time and content. Example: searchMsgNum 3 gives the count string
        // formatted with 3 and a null time.
        if (matchCount > 1) {
            content = getString(R.string.txi_search_content_with_count, matchCount);
        } else {
            time = conversation.getTimestamp().format();
            content = message.getContent().getContent();
        }
        return new TXIMSearchMoreModel(conversation.toUser.getName(), content, conversation.toUser.getAvatarUrl(), time);
    }

    @Override
    public void onItemClick(TXIMConversationSearch conversation, View view) {
        super.onItemClick(conversation, view);
        int matchCount = conversation.searchMsgNum;
        // Same split as getModel. More than one match opens the per-conversation match list with
        // request code 1002; otherwise the chat opens at the last message's id.
        if (matchCount > 1) {
            SearchMoreMessageFragment.start(getActivity(), this, getSearchKey(), conversation.getId(), conversation.toUser.getName(), conversation.toUser.getAvatarUrl(), 1002);
        } else {
            TXIMMessageChatActivity.startChatAtMessage(this, conversation.getToId(), conversation.getToType(), conversation.lastMessage.getMsgId());
        }
    }
}
