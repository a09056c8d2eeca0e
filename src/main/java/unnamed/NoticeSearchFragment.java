/*
 * Searches the notices of one sender on a search-more screen. startSearch packs the campus, the
 * first query and the sender fields into a Bundle and opens TXIMSearchMoreActivity with this
 * fragment class. initData reads the sender fields back, and each query runs through
 * createSearchRequest against IMService, filling the list and a title that counts the hits. Rows
 * are built by getModel, and a tap opens the notice detail list for the tapped message.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;
import com.baijiahulian.tianxiao.im.sdk.ui.message.noticedetail.TXIMNoticeDetailListActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.search.TXIMSearchMoreActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.search.cell.TXIMSearchMoreModel;

import java.util.List;

public class NoticeSearchFragment extends MessageSearchMoreFragment<TXIMNoticeTuple> {

    /**
     * Filled from the arguments in initData; without arguments they stay null and 0 and are sent
     * to the query as they are.
     */
    public String senderTitle;
    public long senderId;
    public int senderType;

    /**
     * The argument keys must match the ones initData reads. This fragment is hosted inside
     * TXIMSearchMoreActivity.
     */
    public static void startSearch(Activity activity, CampusContext campus, String firstLoad, long senderId, int senderType, String senderTitle, int requestCode) {
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, campus);
        args.putString("arg.key.first.load", firstLoad);
        args.putLong("arg.long.sender.id", senderId);
        args.putInt("arg.int.sender.type", senderType);
        args.putString("arg.string.sender.title", senderTitle);

        TXIMSearchMoreActivity.start(
                activity,
                campus,
                NoticeSearchFragment.class,
                args,
                requestCode);
    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            senderId = getArguments().getLong("arg.long.sender.id");
            senderType = getArguments().getInt("arg.int.sender.type");
            senderTitle = getArguments().getString("arg.string.sender.title");
        }
    }

    @Override
    public RequestHandle createSearchRequest(String query) {
        // The query is scoped to the sender that initData read, and the callback ignores tag.
        RequestHandle handle = IMService.getInstance().queryNoticeByType(senderId, senderType, query, new ServiceDataRequester.ListCallback<TXIMNoticeTuple>() {
            @Override
            public void onListResult(RequestResult e, List<TXIMNoticeTuple> data, Object tag) {
                if (e.code == 0) {
                    // The title count is the size of this result list; for example, 12 matches
                    // give the record title with 12.
                    setTitle(getString(R.string.txi_search_tag_record_with, senderTitle, data.size()));
                    setListData(data);
                } else {
                    showLoadError(e.code, e.message);
                }
            }
        }, null);
        return handle;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the title with a count of 0 until the first search result sets it again.
        setTitle(getString(R.string.txi_search_tag_record_with, senderTitle, 0));
    }

    @Override
    public CellHolder<TXIMNoticeTuple> onCreateCell(int cellType) {
        return new SearchMoreCell<>(this, this);
    }

    @Override
    public TXIMSearchMoreModel getModel(TXIMNoticeTuple item) {
        // A null item yields a null model rather than an empty row.
        if (item == null) {
            return null;
        }
        // Each row reads item.data and item.time, so both must be non-null for any non-null item.
        return new TXIMSearchMoreModel(
                item.senderName,
                item.data.text,
                item.senderAvatar,
                item.time.format()
        );
    }

    @Override
    public void onItemClick(TXIMNoticeTuple item, View itemView) {
        // The superclass click handling runs first, then the detail list opens for the sender and
        // message of the tapped notice.
        super.onItemClick(item, itemView);
        TXIMNoticeDetailListActivity.companion.start(this,
                item.senderName,
                item.senderId,
                item.senderType,
                item.msgId);
    }
}
