package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

/**
 * Callbacks for message events and errors in a live chat screen.
 */
public interface WeLiveMessageView extends Presenter {
    void showError(String error);
    void onMessageSent(TXWLMessageModel message);
    void onMessageReceived(TXWLMessageModel message);
    void onMessageRead(TXWLMessageModel message);
    void onMessageDeleted(TXWLMessageModel message);
    void onMessageRecalled(TXWLMessageModel message);
}
