/*
 * start creates a web socket client, registers this engine as its listener and asks the server for
 * the socket address; the reply connects the client and loads history once. After that every
 * socket message, text or binary, only triggers loadHistory, so message content is never parsed
 * here. running guards the callbacks, so replies or messages arriving after stop do nothing. A
 * network change back online while the client is Offline fetches the address again.
 */
package unnamed;

import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.common.networkv2_ws.BJWebSocketListener;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLSocketUrlModel;

import java.io.InputStream;

/**
 * Live-lesson message engine: asks the server for the lesson's socket address
 * (/message/getCCUrl.json), keeps a web socket open to it, and reloads the latest messages each
 * time the socket reports news.
 */
public class WLSocketEngine extends AbstractMessageEngine implements BJWebSocketListener {

    public static final String TAG = "TXWLSocketEngine";

    public BJWebSocketClient client;
    /**
     * True between start and stop; it is also what isConnected reports, whether or not the socket
     * is actually open.
     */
    public boolean running;

    public WLSocketEngine(long id, CampusContext campusContext) {
        super(campusContext);
        this.id = id;
    }

    @Override
    public void start() {
        // A second start while running is ignored, so only one client exists at a time.
        if (running) {
            return;
        }
        running = true;
        client = new BJWebSocketClient(TAG);
        client.setListener(this);
        fetchAddressAndConnect();
    }

    public final void fetchAddressAndConnect() {
        weLiveApi.fetchSocketUrl(this, id, new ServiceDataRequester.ModelCallback<TXWLSocketUrlModel>() {
            @Override
            public void onModelResult(RequestResult resp, TXWLSocketUrlModel model, Object data) {
                // stop may have run while the request was in flight, leaving client null; the
                // reply is then dropped.
                if (!running) {
                    return;
                }
                if (0 == resp.code && null != model && !StringUtils.isEmpty(model.url)) {
                    client.setAddress(model.url);
                    client.connect();
                } else {
                    LogUtils.logDebug(TAG, "no socket url: " + resp.message);
                }
                // messages sent before the socket opened are read once now
                loadHistory();
            }
        }, 0);
    }

    @Override
    public void stop() {
        // Cleared first so callbacks arriving later see the engine stopped before client becomes
        // null.
        running = false;
        if (client != null) {
            client.disconnect();
            // A later start builds a new client.
            client = null;
        }
    }

    @Override
    public boolean isConnected() {
        return running;
    }

    @Override
    public void onNetworkStatusChanged(TXNetworkChangeManager.NetworkStatus status) {
        // back online: connect again and catch up on what was missed
        if (running && client != null && status != TXNetworkChangeManager.NetworkStatus.DISCONNECTED
            && client.getState() == BJWebSocketClient.State.Offline) {
            fetchAddressAndConnect();
        }
    }

    @Override
    public void onClose(BJWebSocketClient client) {
        LogUtils.logDebug(TAG, "socket closed");
    }

    @Override
    public void onMessage(BJWebSocketClient client, String message) {
        // The content is ignored; a message only signals that new messages exist.
        if (running) {
            loadHistory();
        }
    }

    @Override
    public void onMessage(BJWebSocketClient client, InputStream stream) {
        if (running) {
            loadHistory();
        }
    }

    @Override
    public void onSentMessageFailure(BJWebSocketClient client, BJMessageBody body) {
    }

    @Override
    public void onReconnect(BJWebSocketClient client) {
    }

    @Override
    public void onStateChanged(BJWebSocketClient client, BJWebSocketClient.State state) {
        LogUtils.logDebug(TAG, "socket state " + state);
    }
}
