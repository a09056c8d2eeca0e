/*
 * Keeps the connection type and IP address in AppConfig.Companion current by copying the new
 * status name and the current local IP there on each network status change.
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;

public final class AnalyticsNetworkListener implements TXNetworkChangeManager.NetworkStatusListener {
    public static final AnalyticsNetworkListener INSTANCE = new AnalyticsNetworkListener();

    @Override
    public final void onNetworkStatusChanged(TXNetworkChangeManager.NetworkStatus networkStatus) {
        AppConfig.Companion settings = AppConfig.Companion;
        String name = networkStatus.getName();
        settings.setConnectType(name);
        TXNetworkChangeManager netManager = TXNetworkChangeManager.getInstance();
        String s = netManager.getLocalIpAddress();
        settings.setIpAddr(s);
    }
}
