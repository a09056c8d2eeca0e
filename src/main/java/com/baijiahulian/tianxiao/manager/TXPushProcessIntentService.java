/*
 * Receives the callbacks of the TXPushIntentService base and forwards each one to the PushNotifier
 * singleton, passing this service as the context. Only a message's customContent reaches
 * handlePassThrough. The token list passed in is not used here.
 */
package com.baijiahulian.tianxiao.manager;

import com.baijiahulian.tianxiao.push.TXPushIntentService;
import com.baijiahulian.tianxiao.push.model.TXPushEventModel;
import com.baijiahulian.tianxiao.push.model.TXPushMessageIdModel;
import com.baijiahulian.tianxiao.push.model.TXPushMessageModel;
import com.baijiahulian.tianxiao.push.model.TXPushTokenModel;

import java.util.ArrayList;

import unnamed.PushNotifier;

/**
 * The app's push service: hands tokens, messages and events from the push channels to
 * PushNotifier.
 */
public class TXPushProcessIntentService extends TXPushIntentService {

    @Override
    public void onPushTokens(ArrayList<TXPushTokenModel> tokens) {
        // The tokens are read back from the push manager when the device is bound.
        PushNotifier.getInstance().onRegister(this);
    }

    @Override
    public void onPushMessage(TXPushMessageModel message) {
        PushNotifier.getInstance().handlePassThrough(this, message.customContent);
    }

    @Override
    public TXPushMessageIdModel parseMessageId(TXPushMessageModel message) {
        // Whatever PushNotifier extracts is returned to the base service unchanged.
        return PushNotifier.getInstance().parseMessageId(message);
    }

    @Override
    public void onEvent(TXPushEventModel event) {
        PushNotifier.getInstance().onEvent(this, event);
    }
}
