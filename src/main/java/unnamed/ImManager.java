/*
 * IM start-up tied to the account. init sets up IM once and registers for account events. Every
 * later login runs TXIMManager.init2 again; logout leaves IM and then drops the per-campus
 * instances.
 */
package unnamed;

import android.content.Context;

/**
 * Start-up part of the IM module: sets up the IM session, logs IM in with each account login, and
 * on logout leaves IM and drops the per-campus IM services.
 */
public class ImManager implements ServiceListener, TXAccountManager.AccountStateListener {

    /**
     * Set once by getInstance; later calls return this object whatever context they pass.
     */
    public static ImManager instance;

    public Context context;

    public ImManager(Context context) {
        // Holds the application context, so the singleton keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized ImManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImManager(context);
        }
        return instance;
    }

    @Override
    public void init() {
        TXIMManager.getInstance().init2(context);
        // Registered after IM is set up, so account events never reach an IM that has not started.
        TXAccountManager.getInstance().addAccountStateListener(this);
    }

    @Override
    public void onLogin() {
        // Signed in (or switched campus): IM logs in as the account's campus user.
        TXIMManager.getInstance().init2(context);
    }

    @Override
    public void onLogout(int type) {
        TXIMManager.getInstance().logout();
        // Cleared after IM has logged out.
        CampusManager.clearInstances();
    }

    @Override
    public void onPermissionsChanged() {
    }
}
