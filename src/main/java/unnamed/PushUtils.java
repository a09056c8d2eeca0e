/*
 * Static entry points for the app that delegate to the PushChannelManager singleton and
 * PushChannelHelper, plus the device brand from Build.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.baijiahulian.tianxiao.push.TXPushIntentService;
import com.baijiahulian.tianxiao.push.model.TXPushChannel;
import com.baijiahulian.tianxiao.push.model.TXPushTokenModel;

import java.util.ArrayList;

/**
 * Entry points of the push module: start the channels and read what the server binding needs.
 */
public class PushUtils {

    public static <T extends TXPushIntentService> void initPush(Context context, PushChannelConfig config, Class<T> service) {
        // Must be called before any tokens can be collected, because it registers the channels and
        // starts the timeout.
        PushChannelManager.getInstance().init(context, config, service);
    }

    /**
     * The context is not used, and the list mixes tokens from this run with cached ones.
     */
    public static ArrayList<TXPushTokenModel> getPushTokens(Context context) {
        return PushChannelManager.getInstance().getTokens();
    }

    public static String getPhoneBrand() {
        // Build.BRAND is the consumer brand, which can differ from the Build.MANUFACTURER that
        // PushChannelHelper checks.
        return Build.BRAND;
    }

    /**
     * The vendor push channel of this device (Xiaomi, Huawei), NULL for other devices.
     */
    public static TXPushChannel getSystemChannel(Context context) {
        return PushChannelHelper.getPushChannel(context);
    }
}
