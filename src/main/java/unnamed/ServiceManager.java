/*
 * A lazily created singleton. Once init is called, it listens for account changes and on every
 * logout clears the CampusComponents and CampusDataManager instances. Login and permission changes
 * do nothing.
 */
package unnamed;

import android.content.Context;

/**
 * Start-up part of the ERP module: drops their per-campus caches on
 * logout so the next account does not see them.
 */
public class ServiceManager implements ServiceListener, TXAccountManager.AccountStateListener {

    public static ServiceManager instance;

    /**
     * The context is not used. synchronized keeps two threads from creating two instances.
     */
    public static synchronized ServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    @Override
    public void init() {
        // Until this runs, no logout is heard and the caches survive a change of account.
        TXAccountManager.getInstance().addAccountStateListener(this);
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout(int type) {
        CampusComponents.clearInstances();
        CampusDataManager.clearInstances();
    }

    @Override
    public void onPermissionsChanged() {
    }
}
