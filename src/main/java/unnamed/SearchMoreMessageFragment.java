/*
 * A search-more page for the messages of one conversation with a peer. start packs the campus,
 * first search text, conversation id, peer name and avatar into a bundle and opens the search
 * activity with this fragment; initData reads them back along with the current user's id. Each
 * search fetches notice messages for the conversation, puts the match count in the title and hands
 * the list to the base class. Cells show each message under its sender's name and avatar, and a
 * tap opens the chat at that message.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMMessageChatActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.search.TXIMSearchMoreActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.search.cell.TXIMSearchMoreModel;
import com.baijiahulian.tianxiao.model.TXAccountModel;

import java.util.ArrayList;
import java.util.List;

public class SearchMoreMessageFragment extends MessageSearchMoreFragment<TXIMMessageModel> {
    public String peerName;
    public String peerAvatar;
    public long conversationId;
    public long myUserId;

    /**
     * The bundle keys here must match the ones read in initData.
     */
    public static void start(Activity activity, CampusContext campusContext, String firstLoadText, long conversationId, String peerName, String avatar, int requestCode) {
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, campusContext);
        bundle.putString("arg.key.first.load", firstLoadText);
        bundle.putString("arg.string.to.user.name", peerName);
        bundle.putLong("arg.long.conversation.id", conversationId);
        bundle.putString("arg.string.to.user.avatar", avatar);
        TXIMSearchMoreActivity.start(activity, campusContext, SearchMoreMessageFragment.class, bundle, requestCode);
    }

    @Override
    public void initData() {
        super.initData();
        TXAccountModel currentUser = TXAccountManager.getInstance().getAccount();
        this.conversationId = getArguments().getLong("arg.long.conversation.id");
        // A cascadeId of 0 falls back to campusNumber. getModel and onItemClick compare sender ids
        // against the result to tell the user's own messages from the peer's.
        this.myUserId = currentUser.cascadeId == 0 ? currentUser.campusNumber : currentUser.cascadeId;
        this.peerName = getArguments().getString("arg.string.to.user.name");
        this.peerAvatar = getArguments().getString("arg.string.to.user.avatar");
    }

    @Override
    public RequestHandle createSearchRequest(String text) {
        return TXIMManager.getInstance().getNoticeMessages(conversationId, text, new Callbacks.ListCallback<TXIMMessage>() {
            @Override
            public void onListResult(RequestResult response, List<TXIMMessage> result, Object obj) {
                if (response.code == 0L) {
                    setTitle(getString(R.string.txi_search_tag_record_with, peerName, result.size()));
                    // Copying into a new list widens the element type to the model type the base
                    // class holds.
                    setListData(new ArrayList<TXIMMessageModel>(result));
                } else {
                    showLoadError(response.code, response.message);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title shows a count of 0 until the first successful search replaces it.
        setTitle(getString(R.string.txi_search_tag_record_with, peerName, 0));
    }

    @Override
    public CellHolder<TXIMMessageModel> onCreateCell(int type) {
        return new SearchMoreCell<TXIMMessageModel>(this, this);
    }

    @Override
    public TXIMSearchMoreModel getModel(TXIMMessageModel model) {
        if (model == null) {
            return null;
        }
        String content = model.getContent().getContent();
        String userName;
        String avatar;

        // Messages sent by the current user take the account's own name and avatar; all others are
        // attributed to the peer.
        if (model.getSenderId() == myUserId) {
            userName = TXAccountManager.getInstance().getAccountName();
            avatar = TXAccountManager.getInstance().getAccountAvatar();
        } else {
            userName = peerName;
            avatar = peerAvatar;
        }
        return new TXIMSearchMoreModel(userName, content, avatar, model.getTimestamp().format());
    }

    @Override
    public void onItemClick(TXIMMessageModel model, View clickedView) {
        super.onItemClick(model, clickedView);
        long startFromUserId;
        int startFromUserType;
        // The chat opens with the other party: the receiver when the current user sent the
        // message, otherwise the sender.
        if (model.getSenderId() == myUserId) {
            startFromUserId = model.getReceiverId();
            startFromUserType = model.getReceiverType();
        } else {
            startFromUserId = model.getSenderId();
            startFromUserType = model.getSenderType();
        }

        TXIMMessageChatActivity.startChatAtMessage(this, startFromUserId, startFromUserType, model.getMsgId());
    }
}
