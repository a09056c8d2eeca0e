package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Starts Umeng analytics with the app key of the build type.
 */
public class AnalyticsInitializer {

    public static final AnalyticsInitializer instance = new AnalyticsInitializer();

    public static AnalyticsInitializer getInstance() {
        return instance;
    }

    public void init(Context context, boolean debug, String appKey) {
        MobclickAgent.setDebugMode(debug);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, appKey,
                TXDeployManager.loadChannel(context)));
    }
}
