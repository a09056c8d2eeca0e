/*
 * start packs the campus and the keyword into arguments and opens this fragment inside
 * TXIMSearchMoreActivity. The base class then calls createSearchRequest for the query. Each result
 * row goes through getModel for display and onItemClick for navigation, and both decide by
 * searchMsgNum.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxSearchTuple;
import com.baijiahulian.tianxiao.im.sdk.ui.message.noticedetail.TXIMNoticeDetailListActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.search.TXIMSearchMoreActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.search.cell.TXIMSearchMoreModel;

import java.util.List;

/**
 * "More" page of the notice section of the IM search: every notice box (sender) whose notices
 * match the keyword. A box with several matches opens the sender's notice search, one match opens
 * the notices at that notice (as the search page itself does).
 */
public class NoticeSearchMoreFragment extends MessageSearchMoreFragment<TXIMNoticeBoxSearchTuple> {

    public static void start(Activity activity, CampusContext campusContext, String keyword, int requestCode) {
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, campusContext);
        args.putString("arg.key.first.load", keyword);
        TXIMSearchMoreActivity.start(activity, campusContext, NoticeSearchMoreFragment.class, args, requestCode);
    }

    @Override
    public RequestHandle createSearchRequest(String query) {
        // Asks for at most pageSize boxes. Code 0 fills the list; any other code shows the error
        // code and message instead.
        return TXIMManager.getInstance().searchNoticeBox(query, pageSize, new ServiceDataRequester.ListCallback<TXIMNoticeBoxSearchTuple>() {
            @Override
            public void onListResult(RequestResult response, List<TXIMNoticeBoxSearchTuple> list, Object args) {
                if (response.code == 0) {
                    setListData(list);
                } else {
                    showLoadError(response.code, response.message);
                }
            }
        }, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.txi_search_section_notice));
    }

    @Override
    public CellHolder<TXIMNoticeBoxSearchTuple> onCreateCell(int viewType) {
        return new SearchMoreCell<>(this, this);
    }

    @Override
    public TXIMSearchMoreModel getModel(TXIMNoticeBoxSearchTuple box) {
        if (box == null) {
            return null;
        }
        // With more than one match, the subtitle is the count string and no time is shown.
        // Example: searchMsgNum 3 formats txi_search_content_with_count with 3, while searchMsgNum
        // 1 or null shows the matching notice's text and time.
        if (box.searchMsgNum != null && box.searchMsgNum > 1) {
            return new TXIMSearchMoreModel(box.senderName, getString(R.string.txi_search_content_with_count, box.searchMsgNum),
                    box.senderAvatar, null);
        }
        // A missing notice body gives an empty subtitle, and a missing time gives no time label.
        return new TXIMSearchMoreModel(box.senderName, box.data == null ? "" : box.data.text, box.senderAvatar,
                box.time == null ? null : box.time.format());
    }

    @Override
    public void onItemClick(TXIMNoticeBoxSearchTuple box, View view) {
        super.onItemClick(box, view);
        // Same split as getModel: several matches open the sender-scoped notice search with
        // request code 1002, and one match opens the sender's notice list at box.msgId.
        if (box.searchMsgNum != null && box.searchMsgNum > 1) {
            NoticeSearchFragment.startSearch(getActivity(), this, getSearchKey(), box.senderId, box.senderType,
                    box.senderName, 1002);
        } else {
            TXIMNoticeDetailListActivity.companion.start(this, box.senderName, box.senderId, box.senderType, box.msgId);
        }
    }
}
