/*
 * Collects device, network and build details into a Terminal and stores it, along with the device
 * id, in AppConfig.Companion; it also forwards event keys, the enabled flag, the user id and the
 * channel to AppConfig.Companion. The shared instance comes from Companion.getInstance, which uses
 * double-checked locking over the volatile static field. init runs reportTerminalInfo, which also
 * registers AnalyticsNetworkListener so later network changes refresh the stored connection type
 * and IP.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;
import com.ellevex.skyeye.model.Terminal;

public final class AnalyticsHelper {

    /**
     * Volatile so a thread that reads it outside the lock in Companion.getInstance sees a fully
     * constructed helper.
     */
    public static volatile AnalyticsHelper instance;

    public static final AnalyticsHelper getInstance() {
        return instance;
    }

    public static final void setInstance(AnalyticsHelper helper) {
        instance = helper;
    }

    public final void reportTerminalInfo() {
        Context context = AppContextHolder.getInstance().getContext();
        // Every field starts null; the fields are filled by the setters below.
        Terminal terminal = new Terminal();
        TXNetworkChangeManager netType = TXNetworkChangeManager.getInstance();
        terminal.setConnectType(netType.getNetworkStatus().getName());
        TXDeployManager.EnvironmentType envType = TXDeployManager.getEnvironmentType();
        terminal.setEnv(envType.getTypeName());
        TXNetworkChangeManager netManager = TXNetworkChangeManager.getInstance();
        terminal.setIpAddr(netManager.getLocalIpAddress());
        terminal.setMobileModel(TXDeployManager.getDeviceModel());
        terminal.setOsVersion(TXDeployManager.getOsVersion());
        terminal.setPlatform(TXDeployManager.getPlatform());
        // The height comes first, so a 1080-wide, 1920-high screen gives "1920*1080".
        terminal.setResolution(DisplayUtils.getScreenHeightPixels(context) + "*" + DisplayUtils.getScreenWidthPixels(context));
        terminal.setVersion(TXDeployManager.getAppId());
        AppConfig.Companion.setTerminal(terminal);
        String deviceId = TXDeployManager.getDeviceId();
        // An empty or null device id leaves any uuid that was set earlier unchanged.
        if (!TextUtils.isEmpty(deviceId)) {
            AppConfig.Companion.setUuid(deviceId);
        }
        // From here on, network changes update the connection type and IP that were stored above.
        TXNetworkChangeManager.getInstance().addListener(AnalyticsNetworkListener.INSTANCE);
    }

    public final void init() {
        this.reportTerminalInfo();
    }

    public final void logEvent(String eventKey) {
        String mEventKey = eventKey;
        LogUtils.logDebug("TXAnalyticsService", "log event, key = " + mEventKey);
        // The null check runs after logging, so a null key is logged as "null" but tracked as an
        // empty string.
        if (mEventKey == null) {
            mEventKey = "";
        }
        AppConfig.Companion.trackEvent(mEventKey);
    }

    public final void setEnabledFlag(boolean enabled) {
        int flag;
        // true becomes 1 and false becomes 0, and that value is passed to setPageSize.
        flag = enabled ? 1 : 0;
        AppConfig.Companion.setPageSize(flag);
    }

    public final void setUserId(String userId) {
        AppConfig.Companion.setUuid(userId);
    }

    public final void setChannel(String channel) {
        AppConfig.Companion.setAuthToken(channel);
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        // Lazily creates the shared instance using double-checked locking
        public final AnalyticsHelper getInstance() {
            AnalyticsHelper mInstance = AnalyticsHelper.getInstance();
            if (mInstance == null) {
                synchronized (this) {
                    // Reads the field again under the lock, because another thread may have set it
                    // after the first check.
                    mInstance = AnalyticsHelper.getInstance();
                    if (mInstance == null) {
                        mInstance = new AnalyticsHelper();
                        AnalyticsHelper.setInstance(mInstance);
                    }
                }
            }
            return mInstance;
        }
    }
}
