/*
 * Lazily created singleton listener. init registers it with TXAccountManager, and on logout it
 * clears the PresenterFactory and AppComponentProvider instances; login and permission changes do
 * nothing.
 */
package unnamed;

import android.content.Context;

/**
 * Start-up part of the CRM module and work tab: drops their per-campus caches on
 * logout so the next account does not see them.
 */
public class ModuleManager implements ServiceListener, TXAccountManager.AccountStateListener {

    public static ModuleManager instance;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ModuleManager getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleManager();
        }
        return instance;
    }

    @Override
    public void init() {
        TXAccountManager.getInstance().addAccountStateListener(this);
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout(int type) {
        PresenterFactory.clearInstances();
        AppComponentProvider.clearInstances();
    }

    @Override
    public void onPermissionsChanged() {
    }
}
