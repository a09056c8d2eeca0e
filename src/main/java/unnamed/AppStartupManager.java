/*
 * Startup hook: init registers an OrgCardNavigator through ServiceLocator and subscribes to
 * account state changes. Each logout then calls ChatManager.clearInstances, while login and
 * permission changes do nothing.
 */
package unnamed;

import android.content.Context;

/**
 * 应用程序启动时加载管理类
 */

public class AppStartupManager implements ServiceListener, TXAccountManager.AccountStateListener {
    public static AppStartupManager instance = null;

    /**
     * Creates the shared instance on the first call, under a class lock; the constructor ignores
     * the context it is given.
     */
    public static AppStartupManager getInstance(Context ctx) {

        if (instance == null) {
            synchronized (AppStartupManager.class) {
                if (instance == null) {
                    instance = new AppStartupManager(ctx);
                }
            }
        }
        return instance;
    }

    public AppStartupManager(Context ctx) {

    }

    @Override
    public void init() {
        ServiceLocator.setService9(new OrgCardNavigator());

        TXAccountManager.getInstance().addAccountStateListener(this);
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout(int reason) {
        ChatManager.clearInstances();
    }

    @Override
    public void onPermissionsChanged() {
    }
}
