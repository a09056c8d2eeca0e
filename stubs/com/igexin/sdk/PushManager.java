// Stand-in for the Getui push SDK (com.igexin.sdk): there is no Getui server here. Once the app has
// registered its intent service, the SDK's part is played on the device: the service hears the
// client id this install got (made once per process), and each message handed to
// deliverMessage (what Getui's server would push) reaches the service as pass-through data.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private static final String CLIENT_ID = UUID.randomUUID().toString().replace("-", "");

    private Class<? extends Service> pushService;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        pushService = serviceClass;
    }

    public void registerPushIntentService(final Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
        new Handler(Looper.getMainLooper()).post(() -> service().onReceiveClientId(context.getApplicationContext(), CLIENT_ID));
    }

    /** The push server's part: the payload goes to the registered intent service as pass-through data. */
    public void deliverMessage(Context context, byte[] payload) {
        if (intentService == null) {
            throw new IllegalStateException("no intent service registered with the push SDK");
        }
        service().onReceiveMessageData(context.getApplicationContext(), new GTTransmitMessage(payload));
    }

    private GTIntentService service() {
        try {
            // A plain object each call, not a service started by Android, so its onCreate never
            // runs and it has only the context passed in.
            return intentService.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
