/*
 * Keeps a WebSocket connection to the IM server open and turns server pushes into sync calls on
 * the inherited messageListener. start fetches a token through ImApiService with this engine as
 * the callback; onModelResult either connects with that token or retries. Connecting starts a
 * 30-second heartbeat that pings while connected and reports poor network quality once the link
 * has been down too long. onStateChanged reports 0, 1 or 2 to stateListener and resets counters,
 * onReconnect throttles retries by blocking, and stop cancels everything. isFailed checks the
 * running flag and a non-null client, and nearly every step is gated on it.
 */
package unnamed;

import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.common.networkv2_ws.BJWebSocketListener;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMGetTokenResultModel;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImWebSocketEngine extends AbstractEngine implements ServiceDataRequester.ModelCallback<TXIMGetTokenResultModel>, BJWebSocketListener {

    /**
     * 150 seconds, or 150000 ms. On each heartbeat tick while not connected, it is compared with
     * the time elapsed since lastActiveTime.
     */
    public static final long maxOfflineTime = TimeUnit.SECONDS.toMillis(150);
    public BJWebSocketClient webSocketClient;
    public Subscription heartbeatSubscription;
    /**
     * Counts onReconnect calls since the last Connected state. Once the count is past 3 and an
     * engineListener is set, the engine stops waiting and reports network quality 3.
     */
    public int reconnectCount;
    public ImApiService imService;
    public RequestHandle tokenCall;

    /**
     * Token attempt number. It travels through ImApiService as the callback extra and is read back
     * in onModelResult.
     */
    public int tokenRequestCount;

    /**
     * Set by start and by each change to Connected. Incoming messages and pings do not update it.
     */
    public long lastActiveTime;
    public boolean running;
    public ProgressListener stateListener;

    public ImWebSocketEngine() {
        imService = CampusManager.getInstance(null).getCourseManager();
    }

    public void setStateListener(ProgressListener stateListener) {
        this.stateListener = stateListener;
    }

    public void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Does nothing while already running. Listener sync calls run before the client is created,
     * and the token request comes last, so the connection is made only once a token arrives in
     * onModelResult.
     */
    @Override
    public void start() {
        if (running) {
            return;
        }
        LogUtils.logDebug("TXIMWebSocketEngine", "start");
        running = true;
        lastActiveTime = System.currentTimeMillis();
        synchronized (this) {
            if (messageListener != null) {
                messageListener.onSyncStart();
                messageListener.onSyncRequested();
                messageListener.loadPushSettings();
            }
        }
        webSocketClient = new BJWebSocketClient("TXIMWebSocketEngine");
        webSocketClient.setListener(this);
        if (TXDeployManager.isTestEnvironment()) {
            webSocketClient.setLogLevel(BJWebSocketClient.LogLevel.Body);
        } else {
            webSocketClient.setLogLevel(BJWebSocketClient.LogLevel.None);
        }

        if (stateListener != null) {
            stateListener.onProgress(1);
        }

        requestImToken(this);
    }

    /**
     * notifyAll wakes any thread parked in onReconnect so it leaves its wait. The client is
     * captured in a local and disconnected on the main thread, while the webSocketClient field
     * itself stays set.
     */
    @Override
    public void stop() {
        LogUtils.logDebug("TXIMWebSocketEngine", "stop");
        running = false;
        if (stateListener != null) {
            stateListener.onProgress(0);
        }
        if (tokenCall != null) {
            tokenCall.cancel();
        }

        if (webSocketClient == null) {
            return;
        }

        synchronized (webSocketClient) {
            webSocketClient.notifyAll();
        }
        unsubscribeQuietly(heartbeatSubscription);
        // Both latency windows are inherited from AbstractEngine and are emptied here.
        fallbackLatencyWindow.clear();
        latencyWindow.clear();

        final BJWebSocketClient client = webSocketClient;
        MainThreadExecutor.execute(new MainThreadExecutor.Task() {
            @Override
            public void run() {
                LogUtils.logDebug("TXIMWebSocketEngine", "stop");
                if (client != null) {
                    client.disconnect();
                }
            }

            @Override
            public void onDone() {

            }
        });
    }

    @Override
    public void onClose(BJWebSocketClient bjWebSocketClient) {

    }

    @Override
    public void onMessage(BJWebSocketClient bjWebSocketClient, String message) {
        LogUtils.logDebug("TXIMWebSocketEngine", "onMessage " + message);
        dispatchBizMessage(message);
    }

    @Override
    public void onMessage(BJWebSocketClient bjWebSocketClient, InputStream stream) {

    }

    @Override
    public void onSentMessageFailure(BJWebSocketClient bjWebSocketClient, BJMessageBody body) {
        LogUtils.logDebug("TXIMWebSocketEngine", "onSentMessageFailure " + body.getContent());
    }

    /**
     * Blocks the thread that calls it. While the network status is DISCONNECTED it waits until
     * stop's notifyAll or another notify on the client; otherwise it waits at most 5 seconds.
     * Example with an engineListener set: after a Connected state the count is 0, and calls one to
     * four raise it to 1, 2, 3 and 4 and wait. The fifth call finds 4 above 3, reports quality 3
     * and returns at once.
     */
    @Override
    public void onReconnect(BJWebSocketClient bjWebSocketClient) {
        LogUtils.logDebug("TXIMWebSocketEngine", "onReconnect");
        if (isFailed()) {
            return;
        }

        if (reconnectCount > 3 && engineListener != null) {
            engineListener.onNetworkQuality(3);
            return;
        }
        reconnectCount++;

        TXNetworkChangeManager.NetworkStatus status = getNetworkStatus();
        if (TXNetworkChangeManager.NetworkStatus.DISCONNECTED == status) {
            try {
                synchronized (webSocketClient) {
                    webSocketClient.wait();
                    LogUtils.logDebug("TXIMWebSocketEngine", "onReconnect mWebSocketClient.wait()");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                synchronized (webSocketClient) {
                    webSocketClient.wait(5 * 1000);
                    LogUtils.logDebug("TXIMWebSocketEngine", "onReconnect mWebSocketClient.wait(5000)");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * progress starts at 2, but every switch branch overwrites it: Connecting gives 1, Connected
     * gives 2, and any other state gives 0.
     */
    @Override
    public void onStateChanged(BJWebSocketClient bjWebSocketClient, BJWebSocketClient.State state) {
        LogUtils.logDebug("TXIMWebSocketEngine", "onStateChanged " + state);
        if (BJWebSocketClient.State.Connected == state) {
            lastActiveTime = System.currentTimeMillis();
            reconnectCount = 0;
        }
        if (stateListener != null) {
            int progress = 2;
            switch (state) {
                case Connecting:
                    progress = 1;
                    break;
                case Connected:
                    progress = 2;
                    break;
                default:
                    progress = 0;
                    break;
            }
            stateListener.onProgress(progress);
        }
    }

    /**
     * Logs and returns true when the engine is stopped or was never started, and callers then drop
     * their work.
     */
    public boolean isFailed() {
        if (!running || webSocketClient == null) {
            LogUtils.logDebug("TXIMWebSocketEngine", "checkEngineFail isRunning: " + running);
            return true;
        }
        return false;
    }

    public static String getBaseUrl() {
        return ImSessionManager.getInstance().getBaseUrl();
    }

    /**
     * The token is appended without encoding as the user_token query parameter. The heartbeat
     * starts right after connect is requested, not when the connection opens.
     */
    public void connectWithToken(String token) {
        String url = getBaseUrl() + "?user_token=" + token;
        webSocketClient.setAddress(url);
        webSocketClient.connect();
        startHeartbeat();
    }

    /**
     * Handles only messages whose JSON type field is biz. The actions msg-notify, msg-message and
     * setting_changed map to onSyncRequested, onSyncStart and loadPushSettings, and any other
     * action is ignored.
     */
    public void dispatchBizMessage(String message) {

        if (isFailed()) {
            return;
        }
        if (StringUtils.isNotEmpty(message) && "biz".equals(JsonUtils.getStringFromJson(message, "type", ""))) {
            String actionType = JsonUtils.getStringFromJson(message, "action", "");
            if ("msg-notify".equals(actionType)) {
                if (messageListener != null) {
                    messageListener.onSyncRequested();
                }
            } else if ("msg-message".equals(actionType)) {
                if (messageListener != null) {
                    messageListener.onSyncStart();
                }
            } else if ("setting_changed".equals(actionType)) {
                if (messageListener != null) {
                    messageListener.loadPushSettings();
                }
            }
        }
    }

    public void requestImToken(ServiceDataRequester.ModelCallback<TXIMGetTokenResultModel> callback) {
        if (isFailed()) {
            return;
        }
        tokenCall = imService.getImToken(this, callback, tokenRequestCount);
    }

    /**
     * Ticks every 30 seconds on the io scheduler. Example: if the state last became Connected 160
     * seconds ago and the link is now down, the tick finds 160000 ms above the 150000 ms limit and
     * reports quality 3. It does so again on each later tick until the state is Connected again.
     */
    public void startHeartbeat() {

        heartbeatSubscription = Observable.interval(30, TimeUnit.SECONDS)
                .observeOn(Schedulers.io()).onErrorReturn(new Func1<Throwable, Long>() {
                    @Override
                    public Long call(Throwable throwable) {
                        return null;
                    }
                }).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (BJWebSocketClient.State.Connected == webSocketClient.getState()) {
                            sendHeartbeat();
                        } else if (System.currentTimeMillis() - lastActiveTime > maxOfflineTime) {
                            LogUtils.logDebug("TXIMWebSocketEngine", " MAX_OFFLINE_TIME ");
                            if (engineListener != null) {
                                engineListener.onNetworkQuality(3);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            LogUtils.logDebug("TXIMWebSocketEngine", throwable.getMessage());
                        }
                    }
                }
                );
    }

    /**
     * On failure the attempt number is read back from extra. Starting from 0, failed attempts
     * carry 0, 1, 2, 3 and 4, so the fifth failure in a row exceeds 3 and reports progress 0 and
     * quality 3 instead of retrying. A successful token resets the count to 0.
     */
    @Override
    public void onModelResult(RequestResult rt, TXIMGetTokenResultModel model, Object extra) {
        if (isFailed()) {
            return;
        }
        if (rt.code == 0 && model != null && StringUtils.isNotEmpty(model.token)) {
            tokenRequestCount = 0;
            connectWithToken(model.token);
        } else {
            tokenRequestCount = (Integer) extra;
            LogUtils.logDebug("TXIMWebSocketEngine", "getImToken fail : " + rt.toString()
                    + ", mGetTokenCount : " + tokenRequestCount);
            if (tokenRequestCount > 3) {
                if (stateListener != null) {
                    stateListener.onProgress(0);
                }
                if (engineListener != null) {
                    engineListener.onNetworkQuality(3);
                }
                return;
            }
            tokenRequestCount++;
            requestImToken(this);
        }
    }

    /**
     * The ping is a JSON object whose type is ping, sent as text.
     */
    public void sendHeartbeat() {
        LogUtils.logDebug("TXIMWebSocketEngine", "sendHeartbeat");
        if (isFailed()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "ping");
        webSocketClient.sendMessage(JsonUtils.toJson(jsonObject));
    }
}
