/*
 * Callbacks for IM syncing and loading: sync requested and started, failures and sync errors,
 * notice-box results with a load-more flag, loaded message lists, and loading of push settings.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageListModel;

import java.util.List;

public interface ImMessageListener {

    void onFailure(RequestResult response);

    void onSyncError(RequestResult apiResponse);

    void onNoticeBoxSynced(List<TXIMNoticeTuple> notices, boolean loadMore);

    void onSyncStart();

    void onMessageListLoaded(TXIMMessageListModel list);

    void onSyncRequested();

    void loadPushSettings();

}
