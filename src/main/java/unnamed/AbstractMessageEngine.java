/*
 * Base for chat message engines: the constructor takes the WeLiveApi from the campus's
 * ChatManager, and subclasses supply start, stop and isConnected. loadHistory sends a fetched page
 * of messages to the listener set through setListener. sendText and sendMedia instead report to a
 * ChatMessageListener passed with each call, keyed by the message's msgKey. The engine itself is
 * the first argument of every API call.
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLAudioMessageBodyModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLImageMessageBodyModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMediaModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

import java.util.List;

public abstract class AbstractMessageEngine implements TXNetworkChangeManager.NetworkStatusListener {

    /**
     * Sent as the second argument of fetchMessagesPaged; this class never assigns it, so it stays
     * 0 until assigned from outside.
     */
    public long id;

    public WeLiveApi weLiveApi;

    public boolean enabled;

    public AbstractMessageEngine(CampusContext campusContext) {
        weLiveApi = ChatManager.getInstance(campusContext).getWeLiveApi();
    }

    public long getId() {
        return id;
    }

    /**
     * Receives loaded history; when it is null, a successful loadHistory result is dropped.
     */
    public MessageListCallback listener;

    public void setListener(MessageListCallback listener) {
        this.listener = listener;
    }

    public abstract void stop();

    public abstract boolean isConnected();

    public abstract void start();

    public void loadHistory() {
        weLiveApi.fetchMessagesPaged(this, id, 1, 3, new Callbacks.ListCallback<TXWLMessageModel>() {
            @Override
            public void onListResult(RequestResult resp, List<TXWLMessageModel> list, Object data) {
                // Only code 0 counts as success; any other code is just logged with the response
                // text, so the listener hears nothing on failure.
                if (0 == resp.code) {
                    if (null != listener) {
                        listener.onMessagesLoaded(list);
                    }
                } else {
                    LogUtils.logDebug("TXWLAbstractEngine", resp.toString());
                }
            }
        });
    }

    public void sendText(TXWLMessageModel messageModel, final ChatMessageListener listener) {
        // The key is read before the request because the callback's own messageModel parameter
        // shadows the outgoing one, and the caller needs the original key to match the reply to
        // the pending message.
        final String tempUUID = messageModel.msgKey;
        weLiveApi.sendMessage(this, messageModel, new Callbacks.ModelCallback<TXWLMessageModel>() {
            @Override
            public void onModelResult(RequestResult resp, TXWLMessageModel messageModel, Object data) {
                if (0 == resp.code) {
                    // This listener is the method parameter, which shadows the engine's field, and
                    // it is called without a null check, so it must not be null.
                    listener.onTextMessage(tempUUID, messageModel);
                } else {
                    // Failures go to onCustomMessage with an ErrorInfo built from the response
                    // code and message, still keyed by the original msgKey.
                    listener.onCustomMessage(tempUUID, ErrorInfo.createWithMessage(resp.code, resp.message));
                }
            }
        });
    }

    public void sendMedia(TXWLMessageModel messageModel, final ChatMessageListener listener) {
        final String tempUUID = messageModel.msgKey;
        // Types other than 1 and 2 match neither branch, so no upload starts and the listener is
        // never called.
        int type = messageModel.getType();
        // 1: image, 2: audio
        if (type == 1) {
            // The cast requires an image body; any other body class throws ClassCastException
            // before a request is made.
            final String filePath = ((TXWLImageMessageBodyModel) messageModel.messageBody).filePath;
            // Images use the ranged upload and audio the plain one; both report the local path
            // together with the returned media model.
            weLiveApi.uploadFileWithRange(this, filePath, new Callbacks.ModelCallback<TXWLMediaModel>() {
                @Override
                public void onModelResult(RequestResult resp, TXWLMediaModel model, Object data) {
                    if (0 == resp.code) {
                        listener.onMediaMessage(tempUUID, filePath, model);
                    } else {
                        listener.onCustomMessage(tempUUID, ErrorInfo.createWithMessage(resp.code, resp.message));
                    }
                }
            });
        } else if (type == 2) {
            final String filePath = ((TXWLAudioMessageBodyModel) messageModel.messageBody).filePath;
            weLiveApi.uploadFile(this, filePath, new Callbacks.ModelCallback<TXWLMediaModel>() {
                @Override
                public void onModelResult(RequestResult resp, TXWLMediaModel model, Object data) {
                    if (0 == resp.code) {
                        listener.onMediaMessage(tempUUID, filePath, model);
                    } else {
                        listener.onCustomMessage(tempUUID, ErrorInfo.createWithMessage(resp.code, resp.message));
                    }
                }
            });
        }
    }
}
