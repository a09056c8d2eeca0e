/*
 * Receives callbacks from the Getui push SDK and forwards them to the shared PushChannelManager,
 * tagged as the GETUI channel. A client id is passed on as the token through onTokenReceived. A
 * transmitted payload is decoded to a String and passed to dispatchMessage. Command results are
 * split by action code: set-tag results are mapped to readable text and logged, and only a success
 * also dispatches a SET_TAG_SUCCESS event. Feedback results, online state and service pid are only
 * logged.
 */
package com.baijiahulian.tianxiao.push.getui;

import android.content.Context;

import com.baijiahulian.tianxiao.push.model.TXPushChannel;
import com.baijiahulian.tianxiao.push.model.TXPushEventModel;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

import unnamed.LogUtils;
import unnamed.PushChannelManager;

public class TXPushGetuiIntentService extends GTIntentService {

    /**
     * Tag for all log lines from this service: the fully qualified class name.
     */
    public static final String logTag = TXPushGetuiIntentService.class.getName();

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.logDebug(logTag, "onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // 10009: set tag result, 10006: feedback result
        if (action == 10009) {
            // The cast relies on the SDK sending a SetTagCmdMessage for action 10009, and a
            // FeedbackCmdMessage for 10006 below.
            logSetTagResult(context, (SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            logFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * Maps the SDK result code to a Chinese description for the debug log. Any code without a case
     * keeps the default "unknown error" text.
     */
    public final void logSetTagResult(Context context, SetTagCmdMessage sp) {
        String text = "设置标签失败, 未知异常";
        String sn = sp.getSn();
        String code = sp.getCode();

        // A code that is not a decimal integer makes Integer.parseInt throw NumberFormatException,
        // which escapes this method.
        switch (Integer.parseInt(code)) {

            case 20008:
                text = "还未登陆成功";
                break;
            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;
            // 20005 has no text of its own, so it keeps the default unknown-error text.
            case 20005:
                break;
            case 20003:
                text = "设置标签失败, 标签重复";
                break;
            case 20006:
                text = "设置标签失败, tag 为空";
                break;
            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;
            case 20010:
                text = "已存 tag 超过限制";
                break;
            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;
            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            // Code 0 is the only case that dispatches an event; failure codes are logged only.
            case 0:
                text = "设置标签成功";
                PushChannelManager.getInstance().dispatchEvent(context, TXPushChannel.GETUI, TXPushEventModel.SET_TAG_SUCCESS,
                    "设置标签成功");
                break;
        }
        // Runs for every code, so each set-tag result is logged with its serial number.
        LogUtils.logDebug(logTag, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtils.logDebug(logTag, "onReceiveClientId -> " + "clientid = " + clientId);
        // The Getui client id serves as this channel's push token.
        PushChannelManager.getInstance().onTokenReceived(context, TXPushChannel.GETUI, clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            LogUtils.logError(logTag, "receiver payload = null");
        } else {
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);

            LogUtils.logDebug(logTag, "receiver payload = " + data);
            PushChannelManager.getInstance().dispatchMessage(context, TXPushChannel.GETUI, data);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.logDebug(logTag, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.logDebug(logTag, "onReceiveServicePid -> " + pid);
    }

    public final void logFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        LogUtils.logDebug(logTag, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid
            + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);

    }
}
