// Stand-in for the Getui push SDK (com.igexin.sdk): starts nothing; there is no push server here,
// so no client id is ever delivered to the intent service.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends Service> pushService;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        pushService = serviceClass;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
    }
}
