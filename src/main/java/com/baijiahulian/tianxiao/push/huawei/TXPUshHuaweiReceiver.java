/*
 * Receives Huawei push agent callbacks and forwards tokens and pass-through messages to
 * PushChannelManager under the HUAWEI channel. When a notification is opened or one of its buttons
 * is clicked, it cancels that notification using the id in the extras. A plugin response with
 * report type 2 is dispatched as a SET_TAG_SUCCESS event. Every event is then passed on to the
 * base receiver.
 */
package com.baijiahulian.tianxiao.push.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.baijiahulian.tianxiao.push.model.TXPushChannel;
import com.baijiahulian.tianxiao.push.model.TXPushEventModel;
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;

import java.io.UnsupportedEncodingException;

import unnamed.PushChannelManager;

public class TXPUshHuaweiReceiver extends PushEventReceiver {

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {

        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event)
            || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 0 is the fallback when the extra is absent; in that case no notification is
            // cancelled.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }

            String content = "收到通知附加消息： " + extras.getString("pushMsg");
        } else if (PushReceiver.Event.PLUGINRSP.equals(event)) {
            int report = extras.getInt("reportType", -1);
            boolean result = extras.getBoolean("isReportSuccess", false);
            if (2 == report) {
                PushChannelManager.getInstance()
                    .dispatchEvent(context, TXPushChannel.HUAWEI, TXPushEventModel.SET_TAG_SUCCESS,
                        "TAG report result :");
            }
        }
        // Runs after the branches for every event type, so the base receiver still sees each one.
        super.onEvent(context, event, extras);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Decodes as UTF-8; if that throws, the stack trace is printed and nothing is
            // dispatched.
            String content = new String(msg, "UTF-8");
            PushChannelManager.getInstance().dispatchMessage(context, TXPushChannel.HUAWEI, content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        // The token is forwarded together with the HUAWEI channel.
        PushChannelManager.getInstance().onTokenReceived(context, TXPushChannel.HUAWEI, token);
    }
}
