/*
 * Presenter contract for the live discussion screen: sending text, paging messages from an anchor,
 * and per-message actions that each take the message model.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

/**
 * What the discussion screen asks of its presenter {@link WeLiveMessagePresenter}.
 */
public interface WeLiveMessageContract extends Presenter {
    void sendMessage(String text);

    /** @param anchor null for the first page, else the last message shown */
    void loadMessages(TXWLMessageModel anchor);

    void stopSpeak(TXWLMessageModel message);

    void releaseStopSpeak(TXWLMessageModel message);

    void deleteMessage(TXWLMessageModel message);

    void putOnWall(TXWLMessageModel message);
}
