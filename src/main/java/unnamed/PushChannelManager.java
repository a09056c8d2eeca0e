/*
 * Starts the push channels and gathers their tokens into one report for the app's
 * TXPushIntentService. init stores the context and config, registers GETUI plus the device's
 * vendor channel through PushProvider, and arms a 40-second timeout on the main looper.
 * onTokenReceived caches each token, keeps it in tokens under the channel's value, and sends every
 * token as soon as all registered channels have one. If that never happens, the timeout sends
 * whatever is present. Both paths read the same singleton fields, so init must run before tokens
 * arrive for the early send to cover all channels.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baijiahulian.tianxiao.push.TXPushIntentService;
import com.baijiahulian.tianxiao.push.model.TXPushChannel;
import com.baijiahulian.tianxiao.push.model.TXPushEventModel;
import com.baijiahulian.tianxiao.push.model.TXPushMessageModel;
import com.baijiahulian.tianxiao.push.model.TXPushTokenModel;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers push channels and collects their tokens.
 */

public class PushChannelManager {
    /**
     * Tag passed to the log calls.
     */
    public static final String TAG = "qs0";
    /**
     * Starts as PushConfigHolder, which returns empty strings until its setConfig is called, and
     * init replaces it with the app's config.
     */
    public PushChannelConfig config;
    /**
     * Holds the application context, so the timeout can send tokens without keeping an activity
     * alive.
     */
    public Context context;
    public TimeoutHandler handler;
    /**
     * CopyOnWriteArrayList lets getTokens and allTokensReady iterate while registerChannel adds to
     * the list.
     */
    public CopyOnWriteArrayList<TXPushChannel> channels = new CopyOnWriteArrayList<>();
    /**
     * Keyed by channel.getValue(), it holds only tokens received in this run and never the cached
     * ones.
     */
    public SparseArray<TXPushTokenModel> tokens = new SparseArray<>();

    /**
     * Holder idiom: the single instance is created lazily and thread-safely when getInstance()
     * first touches Holder.
     */
    public static class Holder {
        public static final PushChannelManager instance = new PushChannelManager();
    }

    public PushChannelManager() {
        config = PushConfigHolder.getInstance();
    }

    public static PushChannelManager getInstance() {
        return Holder.instance;
    }

    public final String getAppId(TXPushChannel channel) {
        if (config == null)
            return "";
        String appId = "";
        switch (channel) {
            case HUAWEI:
                appId = config.getHuaweiAppId();
                break;
            case XIAOMI:
                appId = config.getXiaomiAppId();
                break;
            case GETUI:
                appId = config.getGetuiAppId();
                break;
            // Channels without a case, such as NULL, get an empty id.
            default:
                break;
        }
        return appId;
    }

    public final String getAppKey(TXPushChannel channel) {
        if (config == null)
            return "";
        String appKey = "";
        switch (channel) {
            case HUAWEI:
                appKey = config.getHuaweiAppKey();
                break;
            case XIAOMI:
                appKey = config.getXiaomiAppKey();
                break;
            case GETUI:
                appKey = config.getGetuiAppKey();
                break;
            default:
                break;
        }
        return appKey;
    }

    /**
     * A token received in this run wins. Otherwise a saved token is used, and channels with
     * neither are left out.
     */
    public ArrayList<TXPushTokenModel> getTokens() {
        ArrayList<TXPushTokenModel> models = new ArrayList<>();
        for (TXPushChannel channel : channels) {
            // Example: with channels [GETUI, XIAOMI], a GETUI token from this run and a cached
            // XIAOMI token, both are listed. Without that cache, only GETUI is listed.
            TXPushTokenModel model = tokens.get(channel.getValue(), null);
            if (model != null) {
                models.add(model);
                continue;
            }

            String token = PushCache.getPushToken(channel);
            if (TextUtils.isEmpty(token)) {
                continue;
            }

            // A cached token is paired with the current app id, which is empty while no config is
            // set.
            models.add(new TXPushTokenModel(channel, token, getAppId(channel)));
        }
        return models;
    }

    /**
     * The context and config are stored before the main-process check, so other processes get
     * config but register no channels.
     */
    public <T extends TXPushIntentService> void init(Context context, PushChannelConfig config, Class<T> service) {
        if (context == null) {
            LogUtils.logInfo(TAG, "init fail, context is null");
            return;
        }
        // The application context is kept instead of the caller's, so the singleton does not hold
        // an activity.
        this.context = context.getApplicationContext();
        // The service name is saved before the process check, so even a non-main process can load
        // the service class from the cache.
        PushCache.setPushServiceName(service.getName());
        if (config != null) {
            this.config = config;
            PushConfigHolder.getInstance().setConfig(config);
        }
        if (!AppUtils.isMainProcess(context)) {
            LogUtils.logInfo(TAG, "init fail, is not main process");
            return;
        }
        // GETUI is always registered. XIAOMI or HUAWEI is added only when the device's channel
        // says so.
        registerChannel(context, TXPushChannel.GETUI);
        TXPushChannel temp = PushChannelHelper.getPushChannel(context);
        if (TXPushChannel.XIAOMI == temp) {
            registerChannel(context, TXPushChannel.XIAOMI);
        } else if (TXPushChannel.HUAWEI == temp) {
            registerChannel(context, TXPushChannel.HUAWEI);
        }

        // Each init restarts the 40 s timeout. When it fires, whatever tokens exist are sent even
        // if some channels never reported.
        if (handler != null) {
            handler.removeMessages(10001);
        } else {
            // The handler is bound to the main looper, so the timeout runs on the main thread
            // whichever thread called init.
            handler = new TimeoutHandler(Looper.getMainLooper());
        }
        // Message 10001 is used only for this timeout, and both init and onTokenReceived cancel it
        // by that code.
        handler.sendMessageDelayed(handler.obtainMessage(10001), 40000L);
    }

    public final void registerChannel(Context context, TXPushChannel channel) {
        // getAppId and getAppKey read config, so init sets config before it registers any channel.
        PushProvider.register(channel).init(context, getAppId(channel), getAppKey(channel));
        // Calling init twice adds channels again, and the list holds duplicates.
        channels.add(channel);
    }

    /**
     * True only when every registered channel has a token from this run; it is also true when
     * there are no channels.
     */
    public final boolean allTokensReady() {
        for (TXPushChannel channel : channels) {
            TXPushTokenModel model = tokens.get(channel.getValue(), null);
            if (model == null) {
                return false;
            }
        }
        return true;
    }

    public void dispatchEvent(Context context, TXPushChannel channel, int code, String message) {
        TXPushEventModel event = new TXPushEventModel(channel, code, message);
        TXPushIntentService.sendEvent(context, event);
    }

    public void dispatchMessage(Context context, TXPushChannel channel, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        TXPushMessageModel model = new TXPushMessageModel(channel, message);
        TXPushIntentService.sendMessage(context, model);
    }

    public void onTokenReceived(Context context, TXPushChannel channel, String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The token is cached first, so a later run can still report it through getTokens.
        PushCache.savePushToken(channel, token);
        TXPushTokenModel model = new TXPushTokenModel(channel, token, getAppId(channel));
        // append is a quick add to the SparseArray that still handles out-of-order or repeated
        // keys; a newer token replaces the old one.
        tokens.append(channel.getValue(), model);
        // Tokens are sent early once all channels report, and the pending timeout is cancelled so
        // they are not sent twice.
        if (allTokensReady()) {
            // handler is null if a token arrives before init has armed the timeout, and then there
            // is nothing to cancel.
            if (handler != null) {
                handler.removeMessages(10001);
            }
            // Example: with channels [GETUI, HUAWEI], a GETUI token alone waits. When the HUAWEI
            // token arrives, both are sent and the timeout is removed.
            TXPushIntentService.sendTokens(context, getTokens());
        }
    }

    /**
     * Static accessor used by TimeoutHandler to reach the outer manager's context.
     */
    public static Context getContext(PushChannelManager manager) {
        return manager.context;
    }

    public static String getTag() {
        return TAG;
    }

    public class TimeoutHandler extends Handler {

        public TimeoutHandler(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the timeout message is acted on. A token that arrives after the timeout still
            // triggers another send once every channel has one.
            if (msg.what == 10001) {
                LogUtils.logInfo(getTag(), "Push注册超时");
                TXPushIntentService.sendTokens(PushChannelManager.getContext(PushChannelManager.this), getTokens());
            }
        }
    }

}
