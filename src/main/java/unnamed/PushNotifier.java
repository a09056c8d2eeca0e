/*
 * Shows Android status-bar notifications for push messages and binds or unbinds this device with
 * the push server. Pass-through payloads enter at handlePassThrough, which parses the JSON, asks
 * canShowNotification whether the current account may see it, caches the NotificationManager, and
 * then calls showNotification. showNotification picks a builder, tag and id, and buildNotification
 * fills in the click intent, icon and text. The single shared instance keeps mutable state across
 * calls: the cached manager, two lazily built builders that are reused, and counters for
 * PendingIntent request codes and for non-chat notification ids. onRegister chooses between
 * binding the device and the overridable onFallbackBind hook, based on sign-in state.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.manager.TXPushProcessIntentService;
import com.baijiahulian.tianxiao.model.TXPushBindChannelModel;
import com.baijiahulian.tianxiao.model.TXPushBindModel;
import com.baijiahulian.tianxiao.model.TXPushPassThroughMessageModel;
import com.baijiahulian.tianxiao.model.TXSchemeUrlModel;
import com.baijiahulian.tianxiao.push.model.TXPushEventModel;
import com.baijiahulian.tianxiao.push.model.TXPushMessageIdModel;
import com.baijiahulian.tianxiao.push.model.TXPushMessageModel;
import com.baijiahulian.tianxiao.push.model.TXPushTokenModel;

import java.util.ArrayList;

public class PushNotifier {
    public static final String TAG = "pj0";
    /**
     * Fixed once, when the class loads, from the wall clock; it tags every non-chat notification
     * posted in this process.
     */
    public static final String sessionId = String.valueOf(System.currentTimeMillis());
    public NotificationCompat.Builder notifyBuilder;
    public NotificationCompat.Builder chatBuilder;

    /**
     * Null until ensureManager runs; showNotification reads it directly, so ensureManager must be
     * called first.
     */
    public NotificationManager notificationManager = null;
    /**
     * Incremented before each notification so every PendingIntent gets a distinct request code and
     * one notification's click target does not overwrite another's.
     */
    public int requestCode = 0;
    /**
     * Offset by 10000 to form ids for non-chat notifications: the first is 10000, the next 10001,
     * and so on.
     */
    public int notifyId = 0;

    public PushNotifier() {
    }

    /**
     * 获取单例
     */
    public static class SingletonHolder {
        /**
         * Class initialization creates this instance once, on the first getInstance call.
         */
        public static final PushNotifier INSTANCE = new PushNotifier();
    }

    public static PushNotifier getInstance() {
        return PushNotifier.SingletonHolder.INSTANCE;
    }


    /**
     * 初始化进程内service，用于处理push事件
     *
     * @param context Context
     */
    public void registerIntentService(Context context, PushChannelConfig config) {
        PushUtils.initPush(context.getApplicationContext(), config, TXPushProcessIntentService.class);
    }

    /**
     * 已登录时将device信息绑定到push服务器，否则调用onFallbackBind
     *
     * @param context Context
     */
    public void onRegister(Context context) {
        if (TXAccountManager.getInstance().isSignedIn()) {
            registerDevice(context);
        } else {
            onFallbackBind(context);
        }
    }

    /**
     * 将device相关信息绑定到push服务器
     *
     * @param context Context
     */
    public void registerDevice(Context context) {
        // Environment code sent with each channel: 1 when the deploy manager reports a test
        // environment, otherwise 2.
        int environment = TXDeployManager.isTestEnvironment() ? 1 : 2;

        TXPushBindModel bindModel = new TXPushBindModel();
        bindModel.phoneBrand = PushUtils.getPhoneBrand();
        bindModel.systemChannel = PushUtils.getSystemChannel(context);
        bindModel.deviceId = TXDeployManager.getDeviceId();
        ArrayList<TXPushTokenModel> tokens = PushUtils.getPushTokens(context);
        bindModel.channels = new ArrayList<>();
        // Each known push vendor's token becomes one channel entry with its own fixed type code;
        // tokens from any other channel have no case and are not sent.
        for (TXPushTokenModel tokenModel : tokens) {
            switch (tokenModel.channel) {
                case XIAOMI:
                    bindModel.channels.add(new TXPushBindChannelModel(tokenModel.token, 3, environment, tokenModel.appId));
                    break;
                case HUAWEI:
                    bindModel.channels.add(new TXPushBindChannelModel(tokenModel.token, 2, environment, tokenModel.appId));
                    break;
                case GETUI:
                    bindModel.channels.add(new TXPushBindChannelModel(tokenModel.token, 5, environment, tokenModel.appId));
                    break;
            }
        }
        // The server response is ignored; the callback body is empty.
        CampusServiceFactory.getInstance(null).getPushService().bindDevice(this, bindModel, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {

            }
        });
    }

    /**
     * 将device相关的绑定信息从push服务器移除
     *
     * @param context Context
     */
    public void unregisterDevice(Context context) {
        // Unbinds by device id only; as with binding, the response is not inspected.
        CampusServiceFactory.getInstance(null).getPushService().unbindDevice(this, TXDeployManager.getDeviceId(), new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {

            }
        });
    }

    public final void ensureManager(Context context) {
        // Looked up through the application context and cached, so later calls reuse the same
        // manager.
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    public final boolean canShowNotification(Context context, String scheme) {
        // Checks run in order: not signed in, experience account, unparsable scheme, or a scheme
        // aimed at another account each return false.
        if (!TXAccountManager.getInstance().isSignedIn()) {
            return false;
        } else if (TXAccountManager.getInstance().isExperienceAccount()) {
            return false;
        } else {
            TXSchemeUrlModel sm = ActionRouter.getInstance().parseScheme(scheme);
            if (sm == null) {
                return false;
            } else {
                // An empty fullAccountId in the scheme matches any account; after that the result
                // is just the inverse of AppContextHolder.isEnabled().
                return (!TextUtils.isEmpty(sm.fullAccountId) && !sm.fullAccountId.equals(TXAccountManager.getInstance().getFullAccountId())) ? false : !AppContextHolder.getInstance().isEnabled();
            }
        }
    }

    /**
     * 展示通知栏消息
     *
     * @param context Context
     * @param scheme  跳转协议scheme
     * @param title   标题
     * @param text    正文
     */
    public final void showNotification(Context context, String scheme, String title, String text) {
        TXSchemeUrlModel schemeUrlModel = ActionRouter.getInstance().parseScheme(scheme);
        // Schemes the router cannot parse produce no notification, even when called directly.
        if (schemeUrlModel == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent("android.intent.action.VIEW", Uri.parse(scheme));

        NotificationCompat.Builder builder;
        String tag;
        int id;

        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.tx_push_receive_new_message);
        }
        // Chat notifications share id 1001 and use the sender's userId as tag, so a new message
        // from the same user replaces the older one; all other notifications get a fresh id under
        // the session tag and stack. Chat schemes must carry a userId parameter.
        if ("action_to_chat".equals(schemeUrlModel.action)) {
            id = 1001;
            Object idObj = schemeUrlModel.params.get("userId");
            tag = idObj.toString();
            builder = getChatBuilder(context);
        } else {
            id = notifyId + 10000;
            notifyId++;
            tag = sessionId;
            builder = getNotifyBuilder(context);
        }
        requestCode++;
        Notification notification = buildNotification(context.getApplicationContext(), builder, requestCode, intent, title, text);
        // The tag and id pair decides replacement: posting again with the same pair updates the
        // existing notification.
        notificationManager.notify(tag, id, notification);
    }

    public final NotificationCompat.Builder getNotifyBuilder(Context context) {
        // Built once and then reused, so each buildNotification call overwrites the content set
        // for the previous notification.
        if (notifyBuilder == null) {
            // On API 26 and later the builder is tied to channel id "channel_notify"; earlier
            // versions use the channel-less constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //android 8.0之后需要设置channel
                notifyBuilder = new NotificationCompat.Builder(context.getApplicationContext(), "channel_notify");
            } else {
                notifyBuilder = new NotificationCompat.Builder(context.getApplicationContext());
            }
            notifyBuilder.setSmallIcon(R.drawable.tx_ic_notification_small)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
        }

        return notifyBuilder;
    }

    public final NotificationCompat.Builder getChatBuilder(Context context) {
        if (chatBuilder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //android 8.0之后需要设置channel
                // Same as getNotifyBuilder but on channel "channel_chat", so chat and other
                // notifications keep separate builders.
                chatBuilder = new NotificationCompat.Builder(context.getApplicationContext(), "channel_chat");
            } else {
                chatBuilder = new NotificationCompat.Builder(context.getApplicationContext());
            }
            chatBuilder.setSmallIcon(R.drawable.tx_ic_notification_small)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
        }

        return chatBuilder;
    }

    public final Notification buildNotification(Context context, NotificationCompat.Builder builder, int requestCode, Intent intent, String title, String text) {
        PendingIntent activity;
        // Only on API 19 is any existing PendingIntent with this request code cancelled and
        // replaced; on every other version its extras are updated in place.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            activity = PendingIntent.getActivity(context.getApplicationContext(), requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            activity = PendingIntent.getActivity(context.getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Bitmap bitmap;
        // The large icon follows the deploy environment: the dev launcher icon in test builds, the
        // normal one otherwise.
        if (TXDeployManager.isTestEnvironment()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tx_ic_launcher_dev);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tx_ic_launcher);
        }
        builder.setContentIntent(activity)
                .setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(bitmap)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true);
        Notification notification = builder.build();
        // Auto-cancel is set on the built notification too, on top of setAutoCancel on the
        // builder.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        return notification;
    }

    public TXPushMessageIdModel parseMessageId(TXPushMessageModel messageModel) {
        TXPushMessageIdModel idModel = null;
        // Returns null when there is no message, no custom content, or JSON that lacks
        // messageContent; only the last case is logged.
        if (messageModel != null && !TextUtils.isEmpty(messageModel.customContent)) {
            String jsonContent = messageModel.customContent;
            TXPushPassThroughMessageModel customModel = JsonUtils.fromJson(jsonContent, TXPushPassThroughMessageModel.class);
            if (customModel == null || customModel.messageContent == null) {
                LogUtils.logInfo(TAG, "custom content is null");
                return null;
            }
            idModel = new TXPushMessageIdModel(customModel.messageContent.messageId, customModel.messageContent.time);
        }
        return idModel;
    }

    public void cancelAll(Context context) {
        ensureManager(context);
        notificationManager.cancelAll();
    }

    public void cancelNotification(Context context, long messageId, int code) {
        ensureManager(context);
        // Cancels only chat notifications (id 1001); the tag must equal the string that
        // showNotification used, which for chat is the userId.
        notificationManager.cancel(String.valueOf(messageId), 1001);
    }

    /**
     * Hook for subclasses, called by onRegister when no account is signed in.
     */
    public void onFallbackBind(Context context) {
        // default do nothing
    }

    /**
     * 当需要显示通弹消息时调用
     *
     * @param context           Context
     * @param passThroughModel  PushPassThroughMessageModel
     */
    public void handlePassThrough(Context context, String passThroughModel) {
        // The payload is a JSON TXPushPassThroughMessageModel; a parse failure and a missing
        // messageContent are handled the same way.
        TXPushPassThroughMessageModel model = JsonUtils.fromJson(passThroughModel, TXPushPassThroughMessageModel.class);
        if (model == null || model.messageContent == null) {
            LogUtils.logInfo(TAG, "custom content is null");
            return;
        }

        if (TextUtils.isEmpty(model.messageContent.scheme)) {
            LogUtils.logInfo(TAG, "scheme is null");
            return;
        }
        if (this.canShowNotification(context, model.messageContent.scheme)) {
            // Must run before showNotification, which uses notificationManager without checking
            // it.
            this.ensureManager(context.getApplicationContext());
            this.showNotification(context, model.messageContent.scheme, model.title, model.text);
        }
    }

    public void onEvent(Context context, TXPushEventModel event) {
    }

}
