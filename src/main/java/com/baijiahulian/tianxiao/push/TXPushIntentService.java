/*
 * Routes push data into an app-supplied subclass through the JobIntentService work queue. The
 * static senders sendTokens, sendMessage and sendEvent look up the registered service class in
 * PushCache. Each packs its payload into an Intent under an integer action code (10001 tokens,
 * 10002 message, 10003 event) and enqueues it. On the worker thread onHandleWork passes each
 * non-null Intent to dispatchWork, which reads the code, logs the payload and calls the matching
 * abstract hook. A message reaches onPushMessage only when PushMessageIdCache does not report the
 * id from the subclass's parseMessageId as received.
 */
package com.baijiahulian.tianxiao.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;

import com.baijiahulian.tianxiao.push.model.TXPushEventModel;
import com.baijiahulian.tianxiao.push.model.TXPushMessageIdModel;
import com.baijiahulian.tianxiao.push.model.TXPushMessageModel;
import com.baijiahulian.tianxiao.push.model.TXPushTokenModel;

import java.util.ArrayList;

import unnamed.LogUtils;
import unnamed.PushCache;
import unnamed.PushMessageIdCache;

public abstract class TXPushIntentService extends JobIntentService {

    /**
     * Tag for all log lines from this class: the fully qualified class name.
     */
    public static final String logTag = TXPushIntentService.class.getName();

    /**
     * Returns without enqueuing anything when PushCache has no service class for this context. A
     * SecurityException from enqueueWork is logged and swallowed, so the caller never sees a
     * failure.
     */
    public static void sendTokens(Context context, ArrayList<TXPushTokenModel> tokens) {
        Class<?> serviceClass = PushCache.getPushServiceClass(context);
        if (serviceClass == null)
            return;

        Intent intent = new Intent();
        // The action code must match the cases in dispatchWork; a value with no case is silently
        // dropped there.
        intent.putExtra("intent.in.int.action", 10001);
        intent.putExtra("intent.in.array.token", tokens);

        try {
            // All three senders use job id 1; JobIntentService requires one fixed job id per
            // service class.
            enqueueWork(context, serviceClass, 1, intent);
        } catch (SecurityException e) {
            LogUtils.logError(logTag, e.getMessage());
        }
    }

    /**
     * Same flow as sendTokens, but the message goes in under the message key with action 10002.
     */
    public static void sendMessage(Context context, TXPushMessageModel message) {
        Class<?> serviceClass = PushCache.getPushServiceClass(context);
        if (serviceClass == null)
            return;

        Intent intent = new Intent(context, PushCache.getPushServiceClass(context));
        intent.putExtra("intent.in.int.action", 10002);
        intent.putExtra("intent.in.message", message);

        try {
            enqueueWork(context, serviceClass, 1, intent);
        } catch (SecurityException e) {
            LogUtils.logError(logTag, e.getMessage());
        }
    }

    /**
     * Same flow as sendTokens, but the event goes in under the event key with action 10003.
     */
    public static void sendEvent(Context context, TXPushEventModel event) {
        Class<?> serviceClass = PushCache.getPushServiceClass(context);
        if (serviceClass == null)
            return;

        Intent intent = new Intent(context, PushCache.getPushServiceClass(context));
        intent.putExtra("intent.in.int.action", 10003);
        intent.putExtra("intent.in.event", event);

        try {
            enqueueWork(context, serviceClass, 1, intent);
        } catch (SecurityException e) {
            LogUtils.logError(logTag, e.getMessage());
        }
    }

    @Override
    public void onHandleWork(@Nullable Intent intent) {
        if (intent != null) {
            dispatchWork(intent);
        }
    }

    /**
     * Declared final so subclasses only implement the hooks and cannot change the routing. The
     * Intent is ignored when it has no extras, when the action extra is missing, or when it is not
     * an Integer.
     */
    public final void dispatchWork(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.get("intent.in.int.action") != null
            && bundle.get("intent.in.int.action") instanceof Integer) {
            switch (bundle.getInt("intent.in.int.action")) {

                case 10001:
                    // The unchecked cast relies on sendTokens having stored an ArrayList, which is
                    // Serializable.
                    ArrayList<TXPushTokenModel> t =
                        (ArrayList<TXPushTokenModel>) bundle.getSerializable("intent.in.array.token");
                    LogUtils.logInfo(logTag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    LogUtils.logInfo(logTag, "收到 push token");
                    LogUtils.logInfo(logTag, "tokens = " + t.toString());
                    LogUtils.logInfo(logTag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    onPushTokens(t);
                    break;

                case 10002:
                    TXPushMessageModel m = (TXPushMessageModel) bundle.getSerializable("intent.in.message");
                    LogUtils.logInfo(logTag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    LogUtils.logInfo(logTag, "收到 push message");
                    LogUtils.logInfo(logTag, "message = " + m.toString());
                    LogUtils.logInfo(logTag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    // skip messages whose id was already received
                    if (!PushMessageIdCache.getInstance().isReceived(parseMessageId(m))) {
                        onPushMessage(m);
                    }
                    break;

                case 10003:
                    TXPushEventModel e = (TXPushEventModel) bundle.getSerializable("intent.in.event");
                    LogUtils.logInfo(logTag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    LogUtils.logInfo(logTag, "收到 push event");
                    LogUtils.logInfo(logTag, "event = " + e.toString());
                    LogUtils.logInfo(logTag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    onEvent(e);
                    break;

                // Codes other than 10001, 10002 and 10003 are ignored without logging.
                default:
                    break;
            }
        }
    }

    /**
     * 获取 token 方法
     *
     * @param tokens tokens
     */
    public abstract void onPushTokens(ArrayList<TXPushTokenModel> tokens);

    /**
     * 透传消息接收
     *
     * @param message 透传消息内容
     */
    public abstract void onPushMessage(TXPushMessageModel message);

    /**
     * 解析出消息 id
     *
     * @param message 通知栏消息
     */
    public abstract TXPushMessageIdModel parseMessageId(TXPushMessageModel message);

    /**
     * 推送事件
     *
     * @param event 推送事件
     */
    public abstract void onEvent(TXPushEventModel event);
}
