/*
 * Supplies app keys and ids for several push channels from a lazily created, process-wide
 * singleton that holds the application context. The Getui values come from AppUtils.getMetaData
 * lookups. The other getters choose between two fixed values using TXDeployManager's
 * test-environment flag, which is checked on every call.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

public class PushConfig implements PushChannelConfig {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    public static volatile PushConfig instance;
    public Context appContext;

    /**
     * 获取实例
     *
     * @return PushConfig实例
     */
    public static PushConfig getInstance(Context context) {
        // Later calls return the first instance and ignore their context argument.
        if (instance == null) {
            synchronized (PushConfig.class) {
                if (instance == null) {
                    instance = new PushConfig(context);
                }
            }
        }
        return instance;
    }

    public PushConfig(Context context) {
        // Keeps the application context rather than the one passed in, so a shorter-lived context
        // such as an Activity is not retained.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public String getGetuiAppKey() {
        return AppUtils.getMetaData(appContext, "PUSH_APPKEY");
    }

    @Override
    public String getXiaomiAppKey() {
        return isTestEnv() ? "YOUR_TEST_MI_APP_KEY" : "YOUR_MI_APP_KEY";
    }

    @Override
    public String getGetuiAppId() {
        return AppUtils.getMetaData(appContext, "PUSH_APPID");
    }

    @Override
    public String getXiaomiAppId() {
        return isTestEnv() ? "YOUR_TEST_MI_APP_ID" : "YOUR_MI_APP_ID";
    }

    @Override
    public String getHuaweiAppId() {
        return isTestEnv() ? "YOUR_TEST_HUAWEI_APP_ID" : "YOUR_HUAWEI_APP_ID";
    }

    @Override
    public String getHuaweiAppKey() {
        return isTestEnv() ? "" : "";
    }

    public final boolean isTestEnv() {
        return TXDeployManager.isTestEnvironment();
    }
}
