/*
 * Gives the Getui push SDK a service of its own to run in; clients that bind to it get no
 * interface.
 */
package com.baijiahulian.tianxiao.push.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the Getui SDK runs its push connection in (the SDK is given this class at init).
 */
public class TXPushGetuiService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
