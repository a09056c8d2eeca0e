/*
 * Callback contract for incoming chat messages, split into text, media and custom kinds, with each
 * kind delivered through its own method.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMediaModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

public interface ChatMessageListener {
    void onTextMessage(String userId, TXWLMessageModel msgBody);

    void onMediaMessage(String audioSaveFilePath, String uuid, TXWLMediaModel mediaModel);

    void onCustomMessage(String customId, ErrorInfo tipsItem);
}
