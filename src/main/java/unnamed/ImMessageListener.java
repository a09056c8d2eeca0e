package unnamed;

import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageListModel;

import java.util.List;

/**
 * Callbacks that drive the message list: notices, messages, load completion and refresh requests.
 */
public interface ImMessageListener {

    void onMessageAction(ApiResponse2 response);

    void onItemSelected(ApiResponse2 apiResponse);

    void showNotices(List<TXIMNoticeTuple> notices, boolean loadMore);

    void hideNotices();

    void showMessages(TXIMMessageListModel list);

    void onLoadFinished();

    void refreshList();

}
