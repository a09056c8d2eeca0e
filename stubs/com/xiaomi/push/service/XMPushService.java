package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Xiaomi push SDK's XMPushService (the SDK's own push connection service). Here
 * it is a plain service that binds nothing; the app uses it as a Context for its preferences.
 */
public class XMPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
