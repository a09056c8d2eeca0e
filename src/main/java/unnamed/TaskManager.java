/*
 * Keeps one lazily created instance. Once init has registered it with TXAccountManager, it clears
 * the CampusInfoRepository and ChatManager instances on every logout, while login and permission
 * changes do nothing.
 */
package unnamed;

import android.content.Context;

/**
 * Start-up part of the net-school and live lesson modules: drops their per-campus caches on
 * logout so the next account does not see them.
 */
public class TaskManager implements ServiceListener, TXAccountManager.AccountStateListener {

    public static TaskManager instance;

    /**
     * The context argument is ignored; the class lock keeps two first callers from creating two
     * instances.
     */
    public static synchronized TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager();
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
        CampusInfoRepository.clearInstances();
        ChatManager.clearInstances();
    }

    @Override
    public void onPermissionsChanged() {
    }
}
