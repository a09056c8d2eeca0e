/*
 * Registers the app with Huawei push through a single shared instance. init is delegated unchanged
 * to BaseInitializer, and onInit logs and then requests a push token from PushManager.
 */
package unnamed;

import android.content.Context;

import com.huawei.android.pushagent.PushManager;

public class HuaweiPushService extends BaseInitializer {
    public static final String TAG = "ws0";

    /**
     * The holder class is initialized only on the first getInstance call, so the JVM creates
     * INSTANCE lazily and exactly once.
     */
    public static class InstanceHolder {
        public static final HuaweiPushService INSTANCE = new HuaweiPushService();
    }

    public HuaweiPushService() {
    }

    public static HuaweiPushService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void init(Context context, String accessId, String accessKey) {
        super.init(context, accessId, accessKey);
    }

    @Override
    public void onInit(Context context) {
        LogUtils.logDebug(TAG, "register Huawei Push");

        PushManager.requestToken(context);
    }
}
