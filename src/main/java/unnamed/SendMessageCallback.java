/*
 * The result of fetching one message: success and failure both arrive through the same single
 * method.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

public interface SendMessageCallback {
    /**
     * Called with the message, or with error details when fetching it failed.
     */
    void onMessage(TXWLMessageModel model, ErrorInfo error);
}
