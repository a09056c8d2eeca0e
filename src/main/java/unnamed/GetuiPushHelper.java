/*
 * Singleton that starts the Getui push SDK: onInit writes a debug log line, calls
 * PushManager.initialize with TXPushGetuiService and then registers TXPushGetuiIntentService on
 * the same PushManager, while init only forwards to the base class.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.push.getui.TXPushGetuiIntentService;
import com.baijiahulian.tianxiao.push.getui.TXPushGetuiService;
import com.igexin.sdk.PushManager;

/**
 * 个推push
 */

public class GetuiPushHelper extends BaseInitializer {
    public static final String TAG = "vs0";

    public static GetuiPushHelper getInstance() {
        return GetuiPushHelperHolder.instance;
    }

    @Override
    public void init(Context context, String channel, String captce) {
        super.init(context, channel, captce);
    }

    @Override
    public void onInit(Context context) {
        LogUtils.debug(TAG, "register Getui Push");
        PushManager.getInstance().initialize(context, TXPushGetuiService.class);
        PushManager.getInstance().registerPushIntentService(context, TXPushGetuiIntentService.class);
    }

    public static class GetuiPushHelperHolder {
        /**
         * Created when the holder class is first loaded, which Java defers until getInstance first
         * reads this field.
         */
        public static final GetuiPushHelper instance = new GetuiPushHelper();
    }

}
